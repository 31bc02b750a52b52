/*
 * Serializable error payload: integer code, message text, optional detail.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunityErrorBody(
  val code: Int,
  val message: String,
  val detail: String?
)
