package com.tortario.qanda.schoolexam.answer;

public final class ExamReportViewModel_HiltModules {
    public static final class KeyModule {
    }

    public abstract static class BindsModule {
    }
}
