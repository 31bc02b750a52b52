package com.tortario.punda.entity

/** A quiz's answers as they are submitted. Its members come in with the screens that read them. */
class QuizSolveRequest
