// Stand-in for the ad SDK: answers on the main thread with one of the kinds the request registered (the native ad,
// each custom format, the banner), picked from the ad unit id so that a unit always gets the same kind; no fill when
// none is registered.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdManagerAdRequest request) {
        List<Runnable> kinds = new ArrayList<>();
        if (builder.nativeListener != null) {
            kinds.add(() -> builder.nativeListener.onNativeAdLoaded(new NativeAd()));
        }
        builder.customFormats.values().forEach(listener -> kinds.add(() -> listener.onCustomFormatAdLoaded(new NativeCustomFormatAd() {})));
        if (builder.viewListener != null && builder.sizes.length > 0) {
            kinds.add(() -> {
                AdManagerAdView view = new AdManagerAdView(builder.context);
                view.setAdUnitId(builder.unitId);
                view.setAdSizes(builder.sizes[0]);
                builder.viewListener.onAdManagerAdViewLoaded(view);
            });
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!kinds.isEmpty()) {
                kinds.get(Math.floorMod(builder.unitId.hashCode(), kinds.size())).run();
            } else if (builder.adListener != null) {
                builder.adListener.onAdFailedToLoad(new LoadAdError(3, "No fill"));
            }
        });
    }

    public static final class Builder {
        final Context context;
        final String unitId;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        OnAdManagerAdViewLoadedListener viewListener;
        final Map<String, NativeCustomFormatAd.OnCustomFormatAdLoadedListener> customFormats = new LinkedHashMap<>();
        AdSize[] sizes = new AdSize[0];
        AdListener adListener;

        public Builder(Context context, String unitId) {
            this.context = context;
            this.unitId = unitId;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder forCustomFormatAd(String formatId, NativeCustomFormatAd.OnCustomFormatAdLoadedListener listener,
                NativeCustomFormatAd.OnCustomClickListener clickListener) {
            customFormats.put(formatId, listener);
            return this;
        }

        public Builder forAdManagerAdView(OnAdManagerAdViewLoadedListener listener, AdSize... sizes) {
            viewListener = listener;
            this.sizes = sizes;
            return this;
        }

        public Builder withAdManagerAdViewOptions(AdManagerAdViewOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
