package com.tortario.qanda.domain.schoollife.usecase

import com.tortario.qanda.domain.schoollife.model.SchoolLifeConfig
import com.tortario.qanda.domain.schoollife.repository.SchoolLifeConfigRepository
import javax.inject.Inject

class GetSchoolLifeSelectableDate @Inject constructor(
    private val schoolLifeConfigRepository: SchoolLifeConfigRepository
) {
    /** The range of dates the school life calendar lets the user pick. */
    operator fun invoke(): SchoolLifeConfig.SelectableDate = schoolLifeConfigRepository.getSelectableDate()
}
