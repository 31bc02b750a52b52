/*
 * Loads notice unique IDs from a private preferences file that is opened lazily on first use; the
 * IDs are stored as one JSON string array.
 */
package com.tortario.qanda.data.notice.source.local

import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import javax.inject.Inject

class NoticeLocalStore @Inject constructor(context: Context, val json: Json) {

    val sharedPref: SharedPreferences by lazy {
        context.getSharedPreferences(
            "LOCAL_DATA_NOTICE",
            Context.MODE_PRIVATE
        )
    }


    fun loadNoticeUniqueIds(): List<String> {
        // A missing key yields an empty list; otherwise the whole string is decoded, so ["a","b"]
        // gives two IDs.
        val noticeIds = sharedPref.getString(KEY_NOTICE_UNIQUE_ID, null)
        return if (noticeIds == null) {
            emptyList()
        } else {
            json.decodeFromString<List<String>>(noticeIds)
        }
    }


    companion object {
        private const val KEY_NOTICE_UNIQUE_ID = "KEY_NOTICE_UNIQUE_ID"
    }
}
