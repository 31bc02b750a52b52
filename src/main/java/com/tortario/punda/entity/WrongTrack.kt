package com.tortario.punda.entity

/** A track with questions the user got wrong. Its members come in with the screens that read them. */
class WrongTrack
