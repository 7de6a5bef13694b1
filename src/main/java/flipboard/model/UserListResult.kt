/*
 * Declares no members of its own on top of BaseModel.
 */
package flipboard.model

import unnamed.BaseModel

class UserListResult : BaseModel()
