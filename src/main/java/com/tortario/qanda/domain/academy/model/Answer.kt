package com.tortario.qanda.domain.academy.model

import com.tortario.qanda.domain.schoolexam.model.Image

data class Answer(
    val values: List<String>,
    val image: Image?,
)
