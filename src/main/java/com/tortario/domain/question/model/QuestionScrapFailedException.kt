/*
 * Exception type with no message or cause, named for a failed question scrap.
 */
package com.tortario.domain.question.model

class QuestionScrapFailedException: Exception()
