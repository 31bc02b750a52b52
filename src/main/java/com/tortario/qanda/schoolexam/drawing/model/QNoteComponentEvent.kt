/*
 * A sealed marker with no members, so its implementations must sit in this package and module.
 */
package com.tortario.qanda.schoolexam.drawing.model

sealed interface QNoteComponentEvent
