/*
 * Generic holder of one nullable list of T; null means no list.
 */
package flipboard.model

import unnamed.BaseModel

/** Activity (commentary) on a list of items. */
class CommentaryResult<T> : BaseModel() {
    var items: List<T>? = null
}
