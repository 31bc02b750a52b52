/*
 * Models a picker choice with optional nested choices.
 */
package com.tortario.domain.entity.question

data class TargetQuestionPickerChoice(
    var type: String? = null,
    var id: Int = 0,
    var name: String? = null,
    var isAllowed: Boolean = false,
    var pickerTitle: String? = null,
    var choices: List<TargetQuestionPickerChoice>? = null
) {
    fun getIntersectingKeyCount(ids: List<Int>): Int {
        // Counts its own id plus each direct child id found in ids; grandchildren are skipped, and
        // null choices yields 0 or 1.
        var i = if (ids.contains(id)) 1 else 0
        if (choices != null) {
            for (choice in choices!!) {
                if (ids.contains(choice.id)) i++
            }
        }
        return i
    }
}
