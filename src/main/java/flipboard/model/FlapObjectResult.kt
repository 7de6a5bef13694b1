/*
 * Adds one nullable result of type T to the success outcome.
 */
package flipboard.model

import flipboard.model.flapresponse.FlipboardBaseResponse

/** A reply whose payload is one [result]. */
class FlapObjectResult<T> : FlipboardBaseResponse() {
    var result: T? = null
}
