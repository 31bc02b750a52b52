/*
 * Holds a serializable body whose single field is a JSON event array.
 */
package com.tortario.qanda.data.notice.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray

@Serializable
class NoticeEventErrorBody(
    val event: JsonArray
)
