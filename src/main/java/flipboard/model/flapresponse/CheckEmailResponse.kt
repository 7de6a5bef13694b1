/*
 * Inherits success and errormessage and declares nothing more.
 */
package flipboard.model.flapresponse

class CheckEmailResponse : FlipboardBaseResponse()
