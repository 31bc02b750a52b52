package com.tortario.punda.entity

/** The user's own solution of a question. Its members come in with the screens that read them. */
class MySolution
