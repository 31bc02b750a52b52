// Stand-in for the Melsadex SDK's remote error reporter (not served by Maven): no reporter is set
// up here, so getLatestInstance gives null and nothing is sent.
package tv.melsadex.sdk.utils.sumologger

class SumoLogger private constructor() {
    fun logError(source: String, message: String, throwable: Throwable?) {}

    companion object {
        fun getLatestInstance(): SumoLogger? = null
    }
}
