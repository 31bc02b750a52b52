/*
 * Signals a failed question unscrap, with no message or cause.
 */
package com.tortario.qanda.domain.qna.model

class QuestionUnScrapFailedException : Exception()
