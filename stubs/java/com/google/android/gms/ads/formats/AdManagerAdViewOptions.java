// Stand-in for the ad SDK: only the members the app calls.
package com.google.android.gms.ads.formats;

public final class AdManagerAdViewOptions {
    public static final class Builder {
        public AdManagerAdViewOptions build() {
            return new AdManagerAdViewOptions();
        }
    }
}
