/*
 * Reads stored notice ids from a private preferences file, where they are kept as one JSON array
 * string.
 */
package com.tortario.qanda.data.cache

import android.content.Context
import android.content.SharedPreferences
import b.j.f.s.a_2
import com.google.gson.Gson

class NoticeLocalStore(context: Context) {
    /**
     * The preferences file is opened on first access, not at construction.
     */
    val sharedPref: SharedPreferences by lazy {
        context.getSharedPreferences("LOCAL_DATA_NOTICE", Context.MODE_PRIVATE)
    }

    /**
     * A missing key gives an empty list rather than null. Gson parses the string with the list
     * type taken from NoticeIdListType.
     */
    fun getNoticeIds(): List<String> = sharedPref
        .getString(KEY_NOTICE_UNIQUE_ID, null)
        ?.let {
            Gson().fromJson<List<String>>(it, NoticeIdListType().type)
        }
        ?: emptyList()

    private class NoticeIdListType: a_2<List<String>>()

    companion object {
        private const val KEY_NOTICE_UNIQUE_ID = "KEY_NOTICE_UNIQUE_ID"
    }
}
