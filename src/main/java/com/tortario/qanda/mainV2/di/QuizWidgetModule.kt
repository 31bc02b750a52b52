package com.tortario.qanda.mainV2.di

/**
 * Declares no members, so it holds no bindings or state.
 */
class QuizWidgetModule
