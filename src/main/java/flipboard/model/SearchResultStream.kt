package flipboard.model

import unnamed.BaseModel

class SearchResultStream : BaseModel()
