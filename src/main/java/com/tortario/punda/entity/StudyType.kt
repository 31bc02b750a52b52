package com.tortario.punda.entity

/** The user's Q-learning study type. Its members come in with the screens that read them. */
class StudyType
