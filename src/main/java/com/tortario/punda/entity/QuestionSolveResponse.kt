package com.tortario.punda.entity

/** The server's answer to a question solve. Its members come in with the screens that read them. */
class QuestionSolveResponse
