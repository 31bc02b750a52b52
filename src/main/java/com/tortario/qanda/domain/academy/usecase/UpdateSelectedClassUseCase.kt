/*
 * Stores a chosen class name among the repository's display names, matched by the academy id
 * parsed from each name.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import javax.inject.Inject

class UpdateSelectedClassUseCase @Inject constructor(private val repository: AcademyRepository) {
    fun updateSelectedClass(className: String) {
        // Failures are discarded: an unparsable name ends the update with nothing saved and
        // nothing reported.
        runCatching {
            // Replace the stored entry of the same academy, or prepend a new one.
            val academyId = AcademyParams.parse(className).academyId
            val namesSelected = repository.getDisplayNames()
            // Stored [a, b] with b in className's academy becomes [a, className]; with no match,
            // className goes first.
            val index = namesSelected.indexOfFirst {
                AcademyParams.parse(it).academyId == academyId
            }
            if (index != -1) {
                val newList = repository.getDisplayNames().toMutableList().apply {
                    this[index] = className
                }
                repository.saveDisplayNames(newList)
            } else {
                val names = repository.getDisplayNames()
                repository.saveDisplayNames(listOf(className) + names)
            }
        }
    }
}
