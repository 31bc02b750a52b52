/*
 * Builds an AttemptsRequestDto whose assignment and student paths both use id 0.
 */
package com.tortario.qanda.data.academy.repository

import com.tortario.qanda.data.academy.model.AttemptsRequestDto
import com.tortario.qanda.domain.academy.model.Attempts

suspend fun AcademyRepositoryImpl.postAttempts(): Attempts {
  // Data Layer DTO 생성
  AttemptsRequestDto("academies/0/assignments/0", "academies/0/students/0")
  throw NullPointerException()
}
