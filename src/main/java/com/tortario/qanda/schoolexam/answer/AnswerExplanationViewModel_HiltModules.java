package com.tortario.qanda.schoolexam.answer;

public final class AnswerExplanationViewModel_HiltModules {
    public static final class KeyModule {
    }

    public abstract static class BindsModule {
    }
}
