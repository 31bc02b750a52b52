package com.tortario.punda.entity

/** The text of a local push. Its members come in with the screens that read them. */
class LocalPushData
