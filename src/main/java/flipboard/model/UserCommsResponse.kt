/*
 * A bare BaseModel subclass that declares no fields or methods.
 */
package flipboard.model

import unnamed.BaseModel

class UserCommsResponse : BaseModel()
