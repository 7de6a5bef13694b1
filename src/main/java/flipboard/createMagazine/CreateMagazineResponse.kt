/*
 * Adds no fields or behaviour of its own to BaseModel.
 */
package flipboard.createMagazine

import unnamed.BaseModel

class CreateMagazineResponse : BaseModel()
