/*
 * Declares an empty class with no members, state or behavior.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.di

class DatabaseModule
