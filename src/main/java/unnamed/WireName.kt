package unnamed

/** The name a field or enum constant has on the wire; Gson writes and reads it. */
typealias WireName = com.google.gson.annotations.SerializedName
