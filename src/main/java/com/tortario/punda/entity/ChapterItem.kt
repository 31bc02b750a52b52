package com.tortario.punda.entity

/** A chapter of the learning range. Its members come in with the screens that read them. */
class ChapterItem
