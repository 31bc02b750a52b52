package com.tortario.punda.entity

/** The user's tutorial progress. Its members come in with the screens that read them. */
class TutorialProgress
