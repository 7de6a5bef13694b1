// Stand-in for the ad SDK: only the members the app calls.
package com.google.android.gms.ads;

public final class VideoOptions {
    public final boolean customControlsRequested;

    private VideoOptions(boolean customControlsRequested) {
        this.customControlsRequested = customControlsRequested;
    }

    public static final class Builder {
        private boolean customControlsRequested;

        public Builder setCustomControlsRequested(boolean requested) {
            customControlsRequested = requested;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(customControlsRequested);
        }
    }
}
