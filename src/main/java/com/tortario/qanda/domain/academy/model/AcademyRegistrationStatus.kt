package com.tortario.qanda.domain.academy.model

enum class AcademyRegistrationStatus {
    NONE, ACTIVE, INACTIVE
}
