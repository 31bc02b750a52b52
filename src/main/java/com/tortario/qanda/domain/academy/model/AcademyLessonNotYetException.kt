/*
 * Exception with no message or cause, so its type alone marks the condition.
 */
package com.tortario.qanda.domain.academy.model

class AcademyLessonNotYetException : Exception()
