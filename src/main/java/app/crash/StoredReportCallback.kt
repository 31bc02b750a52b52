/*
 * Receives each stored report upload's outcome: failures are logged with the exception's text, and
 * responses are ignored.
 */
package app.crash

import http.NetworkCall
import http.NetworkResponse
import network.NetworkCallback
import tv.melsadex.sdk.utils.logger.MelsadexLog

class StoredReportCallback : NetworkCallback {
    override fun onFailure(e: Exception) {
        MelsadexLog.e("StoredReportProcessor", "$e")
    }

    override fun onResponse(networkCall: NetworkCall, networkResponse: NetworkResponse) {
    }
}
