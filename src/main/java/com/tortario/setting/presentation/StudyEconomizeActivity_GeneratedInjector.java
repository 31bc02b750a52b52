/*
 * Declares the callback Hilt_StudyEconomizeActivity casts its component to for injection.
 */
package com.tortario.setting.presentation;

public interface StudyEconomizeActivity_GeneratedInjector {
  void injectStudyEconomizeActivity(StudyEconomizeActivity studyEconomizeActivity);
}
