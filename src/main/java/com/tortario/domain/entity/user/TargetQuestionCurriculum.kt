/*
 * Identifies a curriculum by id and required name, flagging extracurricular ones.
 */
package com.tortario.domain.entity.user

data class TargetQuestionCurriculum(
  var id: Int = 0,
  var name: String,
  var isExtracurricular: Boolean = false
)
