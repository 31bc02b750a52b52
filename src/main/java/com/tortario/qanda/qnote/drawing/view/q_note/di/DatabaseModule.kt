package com.tortario.qanda.qnote.drawing.view.q_note.di

/**
 * Declares no members, so this class supplies nothing by itself.
 */
class DatabaseModule
