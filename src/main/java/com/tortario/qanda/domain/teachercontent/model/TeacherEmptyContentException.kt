/*
 * Declares a bare exception type that carries no message or cause.
 */
package com.tortario.qanda.domain.teachercontent.model

/**
 * Catch by type, since the exception carries no data to inspect.
 */
class TeacherEmptyContentException : Exception()
