package com.tortario.qanda.schoolexam.answer;

public final class ExamReportViewModel_HiltModules_KeyModule_ProvideFactory implements gp.a_2 {
    @Override
    public final Object get() {
        return "com.tortario.qanda.schoolexam.answer.ExamReportViewModel";
    }

    public static final class InstanceHolder {
        static {
            new ExamReportViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }
}
