package com.tortario.punda.entity

/** The current quiz. Its members come in with the screens that read them. */
class QuizInfo
