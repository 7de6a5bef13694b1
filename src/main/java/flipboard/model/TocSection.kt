/*
 * Both are nullable; a section picked from search must carry a remoteid.
 */
package flipboard.model

import unnamed.BaseModel

class TocSection : BaseModel() {
    var remoteid: String? = null
    var title: String? = null
}
