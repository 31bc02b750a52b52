package com.tortario.qanda.domain.study.usecase

import com.tortario.qanda.domain.academy.model.AcademyClassState

class ActivateTimeDescendingComparator : Comparator<AcademyClassState> {
    override fun compare(o1: AcademyClassState, o2: AcademyClassState): Int {
        return compareValues(o2.activateTime, o1.activateTime)
    }
}
