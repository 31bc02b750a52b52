package com.tortario.punda.entity

/** A section of today's tracks. Its members come in with the screens that read them. */
class TodaySection
