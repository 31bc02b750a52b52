/*
 * Gson-mapped button whose title, link and content are each nullable and private, so no outside
 * code reads them.
 */
package com.tortario.domain.entity.notification

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NotificationButton(
	@SerializedName("title") private val title: String?,
	@SerializedName("link") private val link: String?,
	@SerializedName("content") private val content: String?
) : Serializable
