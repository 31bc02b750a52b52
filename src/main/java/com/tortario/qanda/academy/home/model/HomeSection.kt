package com.tortario.qanda.academy.home.model

enum class HomeSection {
    WHOLE,
    LESSON,
    CONTENT,
}
