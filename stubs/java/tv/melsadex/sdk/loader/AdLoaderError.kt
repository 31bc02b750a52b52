// Stand-in for the Melsadex SDK's ad-loader failure reasons (not served by Maven).
package tv.melsadex.sdk.loader

object AdLoaderError {
    const val NETWORK_ERROR = "NETWORK_ERROR"
    const val SERVER_ERROR = "SERVER_ERROR"
    const val NOT_FILLED = "NOT_FILLED"
    const val FRAUD = "FRAUD"
}
