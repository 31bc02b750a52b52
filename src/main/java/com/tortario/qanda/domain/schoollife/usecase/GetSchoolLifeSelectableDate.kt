package com.tortario.qanda.domain.schoollife.usecase

import com.tortario.qanda.domain.schoollife.repository.SchoolLifeConfigRepository

class GetSchoolLifeSelectableDate(
    private val schoolLifeConfigRepository: SchoolLifeConfigRepository
)
