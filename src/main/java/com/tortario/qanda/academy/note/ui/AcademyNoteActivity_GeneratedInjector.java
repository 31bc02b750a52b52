/*
 * Declares the injection hook, which takes the AcademyNoteActivity to fill in.
 */
package com.tortario.qanda.academy.note.ui;

public interface AcademyNoteActivity_GeneratedInjector {
    void injectAcademyNoteActivity(AcademyNoteActivity academyNoteActivity);
}
