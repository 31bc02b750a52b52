package com.tortario.punda.entity

/** An exam track's composition. Its members come in with the screens that read them. */
class CompositionData
