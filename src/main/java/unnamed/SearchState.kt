/*
 * Search-screen state held in Compose MutableState, so composables that read a field recompose
 * when it is written. Results and error are set separately, so a new reply leaves an old error in
 * place.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import flipboard.model.SearchResultStream

/** The search screen's state: flags, and the last query with its reply. */
class SearchState {
    @JvmField val searchActive: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val resultsShown: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val query: MutableState<String?> = mutableStateOf(null)
    @JvmField val results: MutableState<SearchResultStream?> = mutableStateOf(null)
    @JvmField val error: MutableState<Throwable?> = mutableStateOf(null)
}
