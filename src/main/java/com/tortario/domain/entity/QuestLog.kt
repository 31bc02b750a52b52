package com.tortario.domain.entity

import com.google.gson.JsonObject
import java.util.Date

/**
 * A no-argument QuestLog has null conditions.
 */
data class QuestLog(
   var id: Int = 0,
   var questType: String? = null,
   var dueDate: Date? = null,
   var isQuestComplete: Boolean = false,
   var conditions: JsonObject? = null

) {

    // The tutorial can be shown only while its view condition exists and is not yet satisfied.
    fun availableShowTutorial(): Boolean {

        // Throws if conditions is null; a missing key yields null and no tutorial.
        return when(conditions!!.get("condition_tutorial_view") != null) {
            true -> !conditions!!.get("condition_tutorial_view").asBoolean
            false -> false
        }

    }

}
