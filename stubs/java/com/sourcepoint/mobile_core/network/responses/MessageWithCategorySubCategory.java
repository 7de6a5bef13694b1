// Stand-in for the consent SDK's message response, with only what the app calls.
package com.sourcepoint.mobile_core.network.responses;

public final class MessageWithCategorySubCategory {
    public int category;
    public int subCategory;

    /** A new message with no category set. */
    public static Object b() {
        return new MessageWithCategorySubCategory();
    }
}
