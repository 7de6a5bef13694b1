package flipboard.model

import unnamed.BaseModel

class FeedItemStream : BaseModel()
