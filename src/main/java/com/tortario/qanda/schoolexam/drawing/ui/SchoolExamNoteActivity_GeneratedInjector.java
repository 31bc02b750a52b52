/*
 * Contract the activity component fulfils to inject a note activity's members.
 */
package com.tortario.qanda.schoolexam.drawing.ui;

public interface SchoolExamNoteActivity_GeneratedInjector {
  void injectSchoolExamNoteActivity(SchoolExamNoteActivity schoolExamNoteActivity);
}
