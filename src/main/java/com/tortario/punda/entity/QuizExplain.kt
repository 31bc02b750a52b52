package com.tortario.punda.entity

/** A line of the quiz rules. Its members come in with the screens that read them. */
class QuizExplain
