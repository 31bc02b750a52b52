/*
 * Empty final class that declares no fields, constructors or methods to inject with.
 */
package com.tortario.timer.presentation.study_record;

public final class StudyRecordActivity_MembersInjector {
}
