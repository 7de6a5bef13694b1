package unnamed

/** What the user typed into the search field. */
class QueryInput(val text: String)
