/*
 * An empty subclass of BaseModel with no fields of its own.
 */
package flipboard.model

import unnamed.BaseModel

class ListStoryboardsResponse : BaseModel()
