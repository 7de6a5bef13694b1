/*
 * A distinct model type that declares nothing beyond what BaseModel provides.
 */
package flipboard.model

import unnamed.BaseModel

class CommunityListResult : BaseModel()
