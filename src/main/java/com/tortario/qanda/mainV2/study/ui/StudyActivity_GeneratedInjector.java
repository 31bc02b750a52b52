package com.tortario.qanda.mainV2.study.ui;

/**
 * Type the study activity's generated component is cast to; it is empty.
 */
public interface StudyActivity_GeneratedInjector {
}
