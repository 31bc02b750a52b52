/*
 * An IllegalStateException subtype with no message or cause, told apart only by its type.
 */
package com.tortario.qanda.domain.academy.model

class NotePageBitmapCreationException : IllegalStateException()
