/*
 * Passes an image key to the feedback web page by calling its updateImageKey script with the key
 * JSON-quoted.
 */
package com.tortario.qanda.presenetation.qandaSearch.sourceFeedback

import org.json.JSONObject

class ImageKeyCallback(private val activity: SourceFeedbackActivity) : (String) -> Unit {
    override fun invoke(key: String) {
        activity.binding.sourceFeedbackWebview.evaluateScript("updateImageKey(${JSONObject.quote(key)})")
    }
}
