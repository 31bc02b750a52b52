/*
 * Declares nothing: this final class has no fields or methods at all.
 */
package com.tortario.timer.presentation.study_record_share;

public final class StudyRecordShareActivity_MembersInjector {
}
