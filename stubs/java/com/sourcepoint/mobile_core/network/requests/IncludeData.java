// Stand-in for the consent SDK's request data, with only what the app calls.
package com.sourcepoint.mobile_core.network.requests;

public final class IncludeData {
    /** A yes / no / not-applicable flag. */
    public enum MspaTernaryFlag {
        YES, NO, NOT_APPLICABLE;

        /** The flag's values. */
        public static Object a() {
            return values();
        }
    }
}
