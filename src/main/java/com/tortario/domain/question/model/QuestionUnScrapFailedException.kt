/*
 * Exception type with no message or cause, named for a failed question unscrap.
 */
package com.tortario.domain.question.model

class QuestionUnScrapFailedException: Exception()
