/*
 * Exception with no message or cause, signalling that unscrapping a question failed.
 */
package com.tortario.domain.entity.question

class QuestionUnScrapFailedException : Exception()
