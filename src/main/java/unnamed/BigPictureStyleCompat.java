/*
 * Copies stored big-picture settings onto a platform Notification.BigPictureStyle when applyTo
 * receives NotificationParams holding a Context and a Notification.Builder. The picture and the
 * large icon are kept as IconCompat, and the Bitmap setters wrap non-null bitmaps or store null.
 * hasLargeIcon records that setLargeIcon was called, so a null largeIcon still reaches
 * bigLargeIcon, while the summary text uses the hasSummaryText and summaryText fields of
 * NotificationStyle. Platform calls that exist only from API 31 go through the nested helper
 * classes.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

public final class BigPictureStyleCompat extends NotificationStyle {
    public IconCompat bigPicture;
    public boolean hasLargeIcon;
    public IconCompat largeIcon;

    /**
     * Calls the inherited setBuilder to tie this style to the given builder.
     */
    public BigPictureStyleCompat(NotificationBuilder builder) {
        setBuilder(builder);
    }

    public BigPictureStyleCompat() {
    }

    @Override
    public final void applyTo(NotificationParams params) {
        Context context = params.context;
        Notification.Builder builder = params.builder;
        // Building the style from the platform builder attaches it to that builder, and the
        // expanded title is set to null.
        Notification.BigPictureStyle style = new Notification.BigPictureStyle(builder).setBigContentTitle(null);
        IconCompat iconCompat = this.bigPicture;
        if (iconCompat != null) {
            // From API 31 any icon type is passed as an Icon. Below 31, only TYPE_BITMAP
            // produces a big picture; other types leave it unset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Api31Helper.setBigPicture(style, iconCompat.toIcon(context));
            } else if (iconCompat.getType() == IconCompat.TYPE_BITMAP) {
                // Reads the raw mType field, although the outer check already required getType()
                // to report TYPE_BITMAP.
                int type = iconCompat.mType;
                Bitmap bitmap = null;
                // For TYPE_UNKNOWN, a bitmap results only if the stored object is already a Bitmap;
                // otherwise null is passed on.
                if (type == IconCompat.TYPE_UNKNOWN) {
                    Object obj = iconCompat.getBitmap();
                    if (obj instanceof Bitmap) {
                        bitmap = (Bitmap) obj;
                    }
                } else if (type == IconCompat.TYPE_BITMAP) {
                    bitmap = iconCompat.getBitmap();
                } else if (type == IconCompat.TYPE_ADAPTIVE_BITMAP) {
                    bitmap = iconCompat.getBitmap();
                } else {
                    LogUtils.warn(iconCompat, "called getBitmap() on ");
                    return;
                }
                style.bigPicture(bitmap);
            }
        }
        if (this.hasLargeIcon) {
            IconCompat iconCompat3 = this.largeIcon;
            if (iconCompat3 == null) {
                // The Bitmap cast selects the bigLargeIcon(Bitmap) overload, because a bare null
                // would match both the Bitmap and the Icon overloads.
                style.bigLargeIcon((Bitmap) null);
            } else {
                LargeIconHelper.setBigLargeIcon(style, iconCompat3.toIcon(context));
            }
        }
        if (this.hasSummaryText) {
            style.setSummaryText(this.summaryText);
        }
        // On API 31 and up, the collapsed view is told not to show the big picture, and the
        // content description is set to null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Api31Helper.showBigPictureWhenCollapsed(style, false);
            Api31Helper.setContentDescription(style, null);
        }
    }

    @Override
    public final String getStyleClassName() {
        // Returns the compat style's binary class name, with $ before the nested class, as
        // Class.getName would report it.
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }

    /**
     * Sets hasLargeIcon even for a null bitmap, so applyTo then passes null to bigLargeIcon
     * instead of skipping the call.
     */
    public final void setLargeIcon(Bitmap bitmap) {
        IconCompat icon = null;
        if (bitmap != null) {
            icon = IconCompat.createWithBitmap(bitmap);
        }
        this.largeIcon = icon;
        this.hasLargeIcon = true;
    }

    /**
     * For a null bitmap this stores null, and applyTo then leaves the big picture unset.
     */
    public final void setBigPicture(Bitmap bitmap) {
        IconCompat icon = null;
        if (bitmap != null) {
            icon = IconCompat.createWithBitmap(bitmap);
        }
        this.bigPicture = icon;
    }

    /**
     * Each method wraps a BigPictureStyle call that exists only from API 31, and applyTo reaches
     * them only after its SDK_INT check.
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

    /**
     * Holds the call to the bigLargeIcon(Icon) overload, used only when largeIcon is non-null.
     */
    public static final class LargeIconHelper {
        public static void setBigLargeIcon(Notification.BigPictureStyle bigPictureStyle, Icon icon) {
            bigPictureStyle.bigLargeIcon(icon);
        }
    }
}
