/*
 * Carries a student's grade, like and reject counts, and availability timing.
 */
package com.tortario.domain.entity.user

import java.util.Date

data class StudentStatisticsProfile(
  var grade: Int?,
  var likeCount: Int = 0,
  var rejectCount: Int = 0,
  var available: Boolean?,
  var availableAt: Date?
)
