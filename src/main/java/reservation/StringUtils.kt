package reservation

/** The pre-reservation (typeform) link that the original list opens. */
data class StringUtils(val url: String)
