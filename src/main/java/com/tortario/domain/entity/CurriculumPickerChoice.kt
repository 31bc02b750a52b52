/*
 * One selectable option whose own choices list can nest further options; extraGarnet defaults to
 * zero.
 */
package com.tortario.domain.entity

data class CurriculumPickerChoice(
	var type: String? = null, var name: String? = null,
	var cuid: String? = null, var pickerTitle: String? = null, var pickerDescription: String? = null,
	var extraGarnet: Int = 0, var choices: List<CurriculumPickerChoice>? = null)
