/*
 * Another empty BaseModel subclass; it has no fields or methods.
 */
package flipboard.model

import unnamed.BaseModel

class ConfigContentGuide : BaseModel()
