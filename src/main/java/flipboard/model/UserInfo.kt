/*
 * Empty model type with nothing beyond what BaseModel declares.
 */
package flipboard.model

import unnamed.BaseModel

class UserInfo : BaseModel()
