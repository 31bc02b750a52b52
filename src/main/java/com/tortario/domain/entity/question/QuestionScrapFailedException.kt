/*
 * Exception with no message or cause, signalling that scrapping a question failed.
 */
package com.tortario.domain.entity.question

class QuestionScrapFailedException : Exception()
