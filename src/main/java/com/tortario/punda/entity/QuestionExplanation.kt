package com.tortario.punda.entity

/** A question's explanation. Its members come in with the screens that read them. */
class QuestionExplanation
