/*
 * Fetches an attempt from academyApi and maps the returned DTO field by field into the domain
 * Attempts model.
 */
package com.tortario.qanda.data.academy.repository

import com.tortario.qanda.data.academy.model.AttemptsDto
import com.tortario.qanda.domain.academy.model.Attempts
import retrofit2.await

suspend fun AcademyRepositoryImpl.getAttempt(): Attempts {
  // Retrofit's await suspends until the call finishes and throws on an HTTP error.
  val dto: AttemptsDto = academyApi.getAttempt(0, 0).await()

  return Attempts(dto.name, dto.assignment, dto.academyStudent, dto.submitTime, dto.finishTime)
}
