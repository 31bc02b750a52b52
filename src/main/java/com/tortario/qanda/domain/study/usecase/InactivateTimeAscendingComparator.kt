package com.tortario.qanda.domain.study.usecase

import com.tortario.qanda.domain.academy.model.AcademyClassState

class InactivateTimeAscendingComparator : Comparator<AcademyClassState> {
    override fun compare(o1: AcademyClassState, o2: AcademyClassState): Int {
        return compareValues(o1.inactivateTime, o2.inactivateTime)
    }
}
