/*
 * Groups recent and favorite teachers, total rankings and a staff-picked teacher.
 */
package com.tortario.domain.entity.user

data class TeacherPortal(
  var lastActiveTeachers: List<User>,
  var favoriteTeachers: List<User>,
  var totalRanking: List<TotalRanking>,
  var staffPickTeacher: StaffPickTeacher
)
