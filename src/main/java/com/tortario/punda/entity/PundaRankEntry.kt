package com.tortario.punda.entity

/** An entry of the punda rank. Its members come in with the screens that read them. */
class PundaRankEntry
