/*
 * Stores one SprintPointerTimer per caller-chosen key in a private SharedPreferences file, as JSON
 * written by putSprintPointerTimer and read back by getSprintPointerTimer. A missing or blank
 * entry reads as null, and fields absent from stored JSON take the zero defaults of the data
 * class.
 */
package com.tortario.qanda.data.academy.source.local

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class SprintPointerTimerPreference @Inject constructor(
    @ApplicationContext context: Context,
) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("preferences.sprint_pointer_timer", Context.MODE_PRIVATE)

    fun getSprintPointerTimer(
        key: String,
    ): SprintPointerTimer? {
        // A missing key and a blank stored string both end as null, so no decode is tried on them.
        val sprintPointerString = preferences.getString(key, "").takeUnless { it.isNullOrBlank() }
        if (sprintPointerString.isNullOrBlank()) return null

        // Stored text that is not valid JSON for SprintPointerTimer makes decodeFromString throw
        // rather than return null.
        return Json.decodeFromString(SprintPointerTimer.serializer(), sprintPointerString)
    }

    fun putSprintPointerTimer(
        key: String,
        sprintPointerTimer: SprintPointerTimer,
    ) {
        val edit = preferences.edit()

        edit.putString(
            key,
            Json.encodeToString(SprintPointerTimer.serializer(), sprintPointerTimer)
        )

        edit.commit()
        edit.apply()
    }

    @Serializable
    data class SprintPointerTimer(
        val page: Int = 0,
        val time: Long = 0L,
        val duration: Long = 0L,
    )
}
