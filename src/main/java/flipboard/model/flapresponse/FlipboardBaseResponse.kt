/*
 * success starts false, so a reply lacking that field reads as a failure.
 */
package flipboard.model.flapresponse

import unnamed.BaseModel

/** Outcome every server reply carries; errormessage says why when success is false. */
open class FlipboardBaseResponse : BaseModel() {
    var success: Boolean = false
    var errormessage: String? = null
}
