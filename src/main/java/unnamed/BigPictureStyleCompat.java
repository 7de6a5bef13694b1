package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

/**
 * Applies the big-picture settings held here to a platform Notification.BigPictureStyle built on
 * the params' builder.
 */
public final class BigPictureStyleCompat extends NotificationStyle {
    public IconCompat bigPicture;
    public boolean hasLargeIcon;
    public IconCompat largeIcon;

    public BigPictureStyleCompat(NotificationBuilder builder) {
        setBuilder(builder);
    }

    public BigPictureStyleCompat() {
    }

    @Override
    public final void applyTo(NotificationParams params) {
        Context context = params.context;
        Notification.Builder builder = params.builder;
        Notification.BigPictureStyle bigContentTitle = new Notification.BigPictureStyle(builder).setBigContentTitle(null);
        IconCompat iconCompat = this.bigPicture;
        if (iconCompat != null) {
            // From API 31 any icon type is passed as an Icon. Below 31, only getType() == 1
            // produces a big picture; other types leave it unset.
            if (Build.VERSION.SDK_INT >= 31) {
                Api31Helper.setBigPicture(bigContentTitle, iconCompat.toIcon(context));
            } else if (iconCompat.getType() == 1) {
                IconCompat iconCompat2 = this.bigPicture;
                int i = iconCompat2.mType;
                Bitmap bitmap = null;
                // For -1, a bitmap results only if the stored object is already a Bitmap;
                // otherwise null is passed on.
                if (i == -1) {
                    Object obj = iconCompat2.getBitmap();
                    if (obj instanceof Bitmap) {
                        bitmap = (Bitmap) obj;
                    }
                } else if (i == 1) {
                    bitmap = iconCompat2.getBitmap();
                } else if (i == 5) {
                    bitmap = iconCompat2.getBitmap();
                } else {
                    // This early return also skips the large icon, the summary text and the API 31
                    // settings below.
                    LogUtils.warn(iconCompat2, "called getBitmap() on ");
                    return;
                }
                bigContentTitle.bigPicture(bitmap);
            }
        }
        // hasLargeIcon separates "never set" from "set to null". A null large icon is still
        // applied, clearing it in the expanded view.
        if (this.hasLargeIcon) {
            IconCompat iconCompat3 = this.largeIcon;
            if (iconCompat3 == null) {
                bigContentTitle.bigLargeIcon((Bitmap) null);
            } else {
                LargeIconHelper.setBigLargeIcon(bigContentTitle, iconCompat3.toIcon(context));
            }
        }
        if (this.hasSummaryText) {
            bigContentTitle.setSummaryText(this.summaryText);
        }
        // On API 31+, the big picture is never shown when collapsed, and the content description
        // is cleared.
        if (Build.VERSION.SDK_INT >= 31) {
            Api31Helper.showBigPictureWhenCollapsed(bigContentTitle, false);
            Api31Helper.setContentDescription(bigContentTitle, null);
        }
    }

    @Override
    public final String getStyleClassName() {
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }

    /**
     * A null bitmap still marks the large icon as set, so applyTo clears it.
     */
    public final void setLargeIcon(Bitmap bitmap) {
        IconCompat icon = null;
        if (bitmap != null) {
            icon = IconCompat.createWithBitmap(bitmap);
        }
        this.largeIcon = icon;
        this.hasLargeIcon = true;
    }

    public final void setBigPicture(Bitmap bitmap) {
        IconCompat icon = null;
        if (bitmap != null) {
            icon = IconCompat.createWithBitmap(bitmap);
        }
        this.bigPicture = icon;
    }

    /**
     * These call platform methods added in API 31; applyTo calls them only behind the SDK_INT >=
     * 31 check.
     */
    public static final class Api31Helper {
        public static void setBigPicture(Notification.BigPictureStyle bigPictureStyle, Icon icon) {
            bigPictureStyle.bigPicture(icon);
        }

        public static void setContentDescription(Notification.BigPictureStyle bigPictureStyle, CharSequence charSequence) {
            bigPictureStyle.setContentDescription(charSequence);
        }

        public static void showBigPictureWhenCollapsed(Notification.BigPictureStyle bigPictureStyle, boolean z) {
            bigPictureStyle.showBigPictureWhenCollapsed(z);
        }
    }

    public static final class LargeIconHelper {
        public static void setBigLargeIcon(Notification.BigPictureStyle bigPictureStyle, Icon icon) {
            bigPictureStyle.bigLargeIcon(icon);
        }
    }
}
