package com.tortario.punda.entity

/** The number of questions a track being made would hold. Its members come in with the screens that read them. */
class QuestionCount
