/*
 * An empty marker interface; implementing it only tags a type.
 */
package com.tortario.qanda.qnote.drawing.model

interface QNoteComponentEvent
