package com.tortario.punda.entity

/** The genre the user studied last. Its members come in with the screens that read them. */
class RecentGenre
