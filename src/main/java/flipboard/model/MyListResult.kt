/*
 * An empty model type; it adds nothing to BaseModel itself.
 */
package flipboard.model

import unnamed.BaseModel

class MyListResult : BaseModel()
