/*
 * Empty class with no members, so it performs no injection itself.
 */
package com.tortario.qanda.schoolexam.drawing.ui;

public final class SchoolExamNoteActivity_MembersInjector {
}
