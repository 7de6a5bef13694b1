/*
 * sections may be null; showResults lists them only when success is true.
 */
package flipboard.model

import flipboard.model.flapresponse.FlipboardBaseResponse

/** A section search reply: the sections found, each with its remote id and title. */
class SearchResultStream : FlipboardBaseResponse() {
    var sections: List<TocSection>? = null
}
