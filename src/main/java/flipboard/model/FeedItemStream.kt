/*
 * items may be null; FeedActivity treats that as empty through orEmpty.
 */
package flipboard.model

import unnamed.BaseModel

/** A feed reply: the items of the sections asked for. */
class FeedItemStream : BaseModel() {
    var items: List<FeedItem>? = null
}
