/*
 * Checks that the picture, large icon and summary text set through BigPictureStyleCompat on a
 * NotificationBuilder end up in the extras of the notification that the builder builds, read under
 * Robolectric.
 */
package unnamed

import android.app.Notification
import android.graphics.Bitmap
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BigPictureStyleCompatTest {
    @Test fun styleFillsBuiltNotification() {
        val builder = NotificationBuilder(RuntimeEnvironment.getApplication(), "news")
        builder.setSmallIcon(android.R.drawable.star_on)
        val style = BigPictureStyleCompat(builder)
        style.setBigPicture(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888))
        // A null large icon is still written: the key is present with a null value, as the asserts
        // below check.
        style.setLargeIcon(null)
        // The summary text is set together with hasSummaryText, and the test expects it in
        // EXTRA_SUMMARY_TEXT.
        style.hasSummaryText = true
        style.summaryText = "summary"
        val extras = builder.build().extras
        assertEquals(4, (extras.get(Notification.EXTRA_PICTURE) as Bitmap).width)
        assertTrue(extras.containsKey(Notification.EXTRA_LARGE_ICON_BIG))
        assertNull(extras.get(Notification.EXTRA_LARGE_ICON_BIG))
        assertEquals("summary", extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString())
    }
}
