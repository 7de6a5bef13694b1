/*
 * Holds the feed logger, which other classes log to, and the AdHolder type that the ad listeners
 * fill.
 */
package flipboard.service;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.nativead.NativeAd;

import flipboard.model.Ad;
import unnamed.Logger;

public class FeedService {
    public static final Logger log = new Logger("feed");

    /**
     * An ad and what its load delivered: a native ad or a banner view; a custom format ad goes to
     * the ad's item.
     */
    public static class AdHolder {
        public final Ad ad;
        /**
         * Both start null; a listener sets whichever one its load produced.
         */
        public NativeAd nativeAd;
        public AdManagerAdView adView;

        public AdHolder(Ad ad) {
            this.ad = ad;
        }
    }
}
