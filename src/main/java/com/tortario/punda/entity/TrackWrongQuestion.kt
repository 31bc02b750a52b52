package com.tortario.punda.entity

/** A question of a track's report that the user got wrong. Its members come in with the screens that read them. */
class TrackWrongQuestion
