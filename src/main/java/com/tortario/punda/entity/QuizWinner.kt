package com.tortario.punda.entity

/** A winner of a past quiz. Its members come in with the screens that read them. */
class QuizWinner
