package com.tortario.punda.entity

/** A grade cut of an exam track. Its members come in with the screens that read them. */
class TrackGradeCut
