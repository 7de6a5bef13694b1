/*
 * Composable plumbing that runs a lowered composable lambda inside a replace group. It also
 * defines a no-op content block that can travel in a Modifier chain as an element.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** The block [ContentWrapper] remembers once per slot and hands on with its modifier. */
object ContentBlock : (Any?) -> Unit {
  override fun invoke(target: Any?) = Unit
}

/** A modifier element that carries a content block. */
class ContentBlockElement(val block: Function1<*, *>) : Modifier.Element

fun Modifier.withContentBlock(block: Function1<*, *>): Modifier = then(ContentBlockElement(block))

/**
 * Runs [content] inside its own group; [modifier] is carried with it. [content] is a composable
 * lambda in its lowered form, (Composer, Int) -> Unit: it is typed Any so that no cast to the
 * unlowered () -> Unit is made on the way in.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun ContentHost(modifier: Modifier, content: Any, composer: Composer, changed: Int) {
  // Opens a replaceable group under a fixed key. It must be closed by the endReplaceGroup below,
  // or the composer's group stack is left unbalanced.
  composer.startReplaceGroup(0x4f6e7401)
  (content as (Composer, Int) -> Unit).invoke(composer, (changed shr 3) and 14)
  composer.endReplaceGroup()
}
