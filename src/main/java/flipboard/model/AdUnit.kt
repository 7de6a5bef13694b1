/*
 * Mutable ad-unit model holding a nullable id, type and key-value map.
 */
package flipboard.model

import unnamed.BaseModel

class AdUnit : BaseModel() {
    var unit_id: String? = null
    var type: String? = null
    var kvs: Map<String, Any>? = null
}
