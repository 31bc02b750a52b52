/*
 * Gson parses an outer object whose nested notice object becomes Notice, and both levels are
 * Java-serializable so the whole tree passes as one.
 */
package com.tortario.domain.entity.notice

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AdNotice(
	@SerializedName("notice") val notice: Notice,
	@SerializedName("type") private val type: String
) : Serializable {
	data class Notice(
		@SerializedName("hidden_available") val hiddenAvailable: Boolean,
		@SerializedName("id") val id: Int,
		@SerializedName("image_url") val imageUrl: String?,
		@SerializedName("link") val link: String?,
		@SerializedName("mediation") private val mediation: String?,
		@SerializedName("priority") private val priority: Int
	) : Serializable
}
