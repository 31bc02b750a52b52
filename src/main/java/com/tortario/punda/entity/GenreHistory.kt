package com.tortario.punda.entity

/** The user's history in a question genre. Its members come in with the screens that read them. */
class GenreHistory
