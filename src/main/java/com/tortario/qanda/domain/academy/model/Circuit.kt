package com.tortario.qanda.domain.academy.model

data class Circuit(
    val name: String,
    val index: Int,
    val assignments: List<String>,
    val title: String,
    val completion: CircuitCompletion.Completion
)
