/*
 * Declares no members; everything it has comes from BaseModel.
 */
package flipboard.model

import unnamed.BaseModel

class LengthenURLResponse : BaseModel()
