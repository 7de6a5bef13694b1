/*
 * A feed entry with public fields that the JSON mapping fills. type picks its kind, and the
 * is-methods test it against fixed strings. Ad state hangs off it: a loaded custom format ad and
 * the AdHolder.
 */
package flipboard.model;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import java.util.List;

import flipboard.service.FeedService;
import unnamed.BaseModel;

public class FeedItem extends BaseModel {
    public String type;
    public String id;
    public String dfp_unit_id;
    public String title;
    public String image;
    /** When the item was posted, in milliseconds. */
    public long time;
    /** The section the item belongs to, or the one it leads to. */
    public TocSection sectionLink;
    public FeedItem refersTo;
    public List<FeedItem> items;
    public FeedSection section;
    public ItemRenderHints itemRenderHints;
    public ItemCustomizer customizer;
    /**
     * transient keeps both ad fields out of Gson and Java serialization, so a parsed or restored
     * item starts with them null.
     */
    public transient NativeCustomFormatAd dfpNativeCustomTemplateAd;
    private transient FeedService.AdHolder adHolder;
    private boolean hideCaretIcon;

    public FeedItem() {
    }

    public FeedItem(String type) {
        this.type = type;
    }

    public FeedService.AdHolder getAdHolder() {
        return adHolder;
    }

    public void setAdHolder(FeedService.AdHolder adHolder) {
        this.adHolder = adHolder;
    }

    public boolean getHideCaretIcon() {
        return hideCaretIcon;
    }

    public void setHideCaretIcon(boolean hideCaretIcon) {
        this.hideCaretIcon = hideCaretIcon;
    }

    /**
     * Constant-first equals, so a null type answers false rather than throwing.
     */
    public boolean isGroup() {
        return "group".equals(type);
    }

    public boolean isVideoAd() {
        return "video".equals(type);
    }

    public boolean isMraidAd() {
        return "mraid".equals(type);
    }

    public boolean isMraidAdx() {
        return "mraidx".equals(type);
    }
}
