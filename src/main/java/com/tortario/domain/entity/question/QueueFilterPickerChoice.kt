/*
 * Describes one filter picker entry that may hold nested sub-choices, and counts how many keys
 * from a list it matches.
 */
package com.tortario.domain.entity.question

data class QueueFilterPickerChoice(var type: String? = null,
                                   var key: String? = null,
                                   var name: String? = null,
                                   var pickerTitle: String? = null,
                                   var choices: List<QueueFilterPickerChoice>? = null) {

    /**
     * Counts this entry's own key plus each direct child whose key is in the list; grandchildren
     * are not visited, and null choices add nothing.
     */
    fun getIntersectingKeyCount(keys: List<String>): Int {
        var count = 0
        if (keys.contains(key)) {
            count++
        }

        choices?.apply {
            for (filter in this)
                if (keys.contains(filter.key))
                    ++count
        }
        return count
    }
}
