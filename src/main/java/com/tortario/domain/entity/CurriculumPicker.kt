/*
 * Mutable picker record; every field, including its list of choices, defaults to null.
 */
package com.tortario.domain.entity

data class CurriculumPicker(
	var pickerTitle: String? = null, var pickerDescription: String? = null,
	var type: String? = null, var name: String? = null,
	var choices: List<CurriculumPickerChoice>? = null)
