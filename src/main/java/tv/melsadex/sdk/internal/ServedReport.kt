package tv.melsadex.sdk.internal

import java.io.Serializable

import org.json.JSONObject

/**
 * Class to wrap the information needed to send the served report.
 */
@Suppress("EmptyFunctionBlock")
internal class ServedReport(jsonObject: JSONObject?) : Serializable {

    /**
     * Report served
     */
    val reportServed: String? = jsonObject?.optString("reportServed")

    /**
     * Empty. reportServed is null only without a jsonObject; a missing key yields an empty string.
     */
    companion object
}
