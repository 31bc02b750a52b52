/*
 * Mutable holder whose fields, including the choices list, all default to null.
 */
package com.tortario.domain.entity.question

data class QueueFilterPicker(
    var pickerTitle: String? = null,
    var type: String? = null,
    var name: String? = null,
    var choices: MutableList<QueueFilterPickerChoice>? = null
)
