package flipboard.service;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import flipboard.model.Ad;
import unnamed.Logger;

public class FeedService {
    public static final Logger log = new Logger("feed");

    /**
     * An ad and what its load delivered: a native ad, a custom format ad or a banner view.
     */
    public static class AdHolder {
        public final Ad ad;
        public NativeAd nativeAd;
        public NativeCustomFormatAd customFormatAd;
        public AdManagerAdView adView;

        public AdHolder(Ad ad) {
            this.ad = ad;
        }
    }
}
