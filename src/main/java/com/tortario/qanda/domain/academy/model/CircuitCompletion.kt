package com.tortario.qanda.domain.academy.model

data class CircuitCompletion(val name: String, val completion: Completion) {
    enum class Completion {
        UNSPECIFIED, NOT_COMPLETED, PARTIAL_COMPLETED, COMPLETED
    }
}
