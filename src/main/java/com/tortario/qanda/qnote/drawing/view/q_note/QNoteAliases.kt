/*
 * Aliases for ids; the compiler treats each one as a plain Long or Int.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

typealias PageId = Long
typealias LayerId = Int
typealias NodeId = Long
typealias StrokeId = Long
typealias QNoteId = Long
typealias OrderId = Long
typealias LectureId = Long
