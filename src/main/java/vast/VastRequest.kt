package vast

/**
 * One Covi VAST ad request: the query parameters sent to the ad server (age, gender and adid only
 * when set) and how long, in ms, the caller waits for the ad.
 */
class VastRequest(
    val type: String,
    val pcode: String,
    val category: String,
    val dty: String,
    val browser: Int,
    val age: Int,
    val gender: String,
    val adid: String,
    val playType: String,
    val offTimer: Long,
)
