package com.tortario.qanda.schoolexam.answer;

public final class AnswerExplanationViewModel_HiltModules_KeyModule_ProvideFactory implements gp.a_2 {
    @Override
    public final Object get() {
        return "com.tortario.qanda.schoolexam.answer.AnswerExplanationViewModel";
    }

    public static final class InstanceHolder {
        static {
            new AnswerExplanationViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }
}
