/*
 * An empty BaseModel subclass, declaring no fields or methods.
 */
package flipboard.model

import unnamed.BaseModel

class UserState : BaseModel()
