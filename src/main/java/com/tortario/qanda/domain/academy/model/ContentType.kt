package com.tortario.qanda.domain.academy.model

enum class ContentType {
    UNSPECIFIED, TEST, CLINIC, CIRCUIT, HOMEWORK, SPRINT_POINTER
}
