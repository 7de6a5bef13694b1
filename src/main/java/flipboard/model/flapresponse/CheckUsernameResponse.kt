/*
 * Declares no fields; it holds only the inherited success outcome.
 */
package flipboard.model.flapresponse

class CheckUsernameResponse : FlipboardBaseResponse()
