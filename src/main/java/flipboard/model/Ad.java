/*
 * Public mutable fields; item is where a loaded custom format ad is stored.
 */
package flipboard.model;

import unnamed.BaseModel;

public class Ad extends BaseModel {
    public String ad_type;
    public String sub_type;
    public FeedItem item;
}
