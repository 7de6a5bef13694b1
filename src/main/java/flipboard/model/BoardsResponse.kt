/*
 * Wraps a list of TocSection results, defaulting to an empty list.
 */
package flipboard.model

import unnamed.BaseModel

class BoardsResponse (
    val results: List<TocSection> = emptyList()
) : BaseModel()
