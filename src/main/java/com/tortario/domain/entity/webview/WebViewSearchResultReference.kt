/*
 * Holds one search result reference that Gson reads from JSON keys, Serializable so it can be
 * passed whole, and builds one display line from publisher and authors.
 */
package com.tortario.domain.entity.webview

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WebViewSearchResultReference(
    @SerializedName("ocrSearchRequestId")
    val ocrSearchRequestId: String,
    @SerializedName("qbaseQuestionId")
    val qBaseQuestionId: String?,
    @SerializedName("title")
    val title: String,
    @SerializedName("image")
    val image: String?,
    @SerializedName("authors")
    val authors: String?,
    @SerializedName("publisher")
    val publisher: String?,
    @SerializedName("buyLink")
    val buyLink: String?,
    @SerializedName("bookstoreIcon")
    val bookstoreIcon: String?,
    @SerializedName("bookstoreName")
    val bookstoreName: String?,
) : Serializable {
    val publisherAndAuthors: String
        get() = when {
            publisher != null && authors != null -> "$publisher / $authors"
            publisher == null && authors == null -> "-"
            else -> ((publisher ?: "") + (authors ?: ""))
        }
}
