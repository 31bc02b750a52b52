package com.tortario.punda.entity

/** A user solving the quiz. Its members come in with the screens that read them. */
class QuizSolvingUser
