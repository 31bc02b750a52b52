package com.tortario.qanda.domain.academy.model

enum class CircuitTrainingLevel {
    NONE,
    ASSIGNMENT1, ASSIGNMENT2, ASSIGNMENT3, ASSIGNMENT4
}
