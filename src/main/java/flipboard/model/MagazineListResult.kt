/*
 * No fields or methods beyond those BaseModel gives it.
 */
package flipboard.model

import unnamed.BaseModel

class MagazineListResult : BaseModel()
