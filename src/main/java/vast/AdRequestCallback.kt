/*
 * Implements OkHttp's Callback with empty bodies, so both failures and responses are ignored.
 */
package vast

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class AdRequestCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {}

    override fun onResponse(call: Call, response: Response) {}
}
