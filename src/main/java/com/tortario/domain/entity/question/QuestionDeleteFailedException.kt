/*
 * Exception with no message or cause, signalling a failed question deletion.
 */
package com.tortario.domain.entity.question

class QuestionDeleteFailedException : Exception()
