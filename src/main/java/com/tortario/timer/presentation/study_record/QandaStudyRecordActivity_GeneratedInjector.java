package com.tortario.timer.presentation.study_record;

/**
 * q0()'s result is cast to this type; the method takes no activity argument.
 */
public interface QandaStudyRecordActivity_GeneratedInjector {
    void injectQandaStudyRecordActivity();
}
