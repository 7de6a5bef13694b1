package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * Function object taking a Composer and change flags, which hands the latest content from
 * contentState to ContentHost each time it runs.
 */
internal class ContentWrapper(private val contentState: State<@Composable () -> Unit>) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

  override fun invoke(
    c: Composer,
    changed: Int,
  ) {
    // Runs the body unless the low two bits of changed equal 2 and the composer agrees to skip.
    if (c.shouldExecute(changed and 3 != 2, changed and 1)) {
      // Remembered once per composition slot, then reused.
      var remembered = c.rememberedValue()
      if (remembered == Composer.Empty) {
        remembered = ContentBlock
        c.updateRememberedValue(remembered)
      }
      val block = remembered as Function1<*, *>
      // Reading contentState.value here passes the current content on each run.
      ContentHost(Modifier.withContentBlock(block), contentState.value, c, 0)
    } else {
      // A skipped run keeps the output of the previous run.
      c.skipToGroupEnd()
    }
  }
}
