/*
 * One tracking event: its offset, its URL and a send count starting at zero.
 */
package vast.model

data class Tracking(
    var event: String,
    var offset: Double,
    var url: String = "",
    var sendCount: Int = 0
)
