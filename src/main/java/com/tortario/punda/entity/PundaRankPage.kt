package com.tortario.punda.entity

/** A page of the punda rank. Its members come in with the screens that read them. */
class PundaRankPage
