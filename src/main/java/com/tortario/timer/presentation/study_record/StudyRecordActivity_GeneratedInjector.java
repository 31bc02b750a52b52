package com.tortario.timer.presentation.study_record;

/**
 * q0()'s result is cast to this type; the method takes the activity to fill in.
 */
public interface StudyRecordActivity_GeneratedInjector {
    void injectStudyRecordActivity(StudyRecordActivity studyRecordActivity);
}
