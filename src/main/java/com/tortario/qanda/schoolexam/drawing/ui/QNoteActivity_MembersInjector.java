/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.tortario.qanda.schoolexam.drawing.ui;

public final class QNoteActivity_MembersInjector {
}
