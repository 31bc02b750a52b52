package com.tortario.punda.entity

/** One past quiz of the user. Its members come in with the screens that read them. */
class QuizHistory
