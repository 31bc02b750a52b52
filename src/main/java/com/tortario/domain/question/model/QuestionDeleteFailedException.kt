/*
 * Exception type with no message or cause, named for a failed question deletion.
 */
package com.tortario.domain.question.model

class QuestionDeleteFailedException: Exception()
