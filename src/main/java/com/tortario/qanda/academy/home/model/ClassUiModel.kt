package com.tortario.qanda.academy.home.model

data class ClassUiModel(val title: String, val teacher: String, val period: String, val iteration: String)
