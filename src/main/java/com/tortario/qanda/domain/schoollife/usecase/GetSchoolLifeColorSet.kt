/*
 * Wraps the config repository's theme lookup in a Result for callers choosing timetable colors.
 */
package com.tortario.qanda.domain.schoollife.usecase

import com.tortario.qanda.domain.schoollife.model.SchoolLifeConfig
import com.tortario.qanda.domain.schoollife.repository.SchoolLifeConfigRepository
import javax.inject.Inject

/**
 * 시간표 등록 컬러(테마) 목록을 가져온다.
 */
class GetSchoolLifeColorSet @Inject constructor(private val configRepository: SchoolLifeConfigRepository) {

    fun getColorSet(): kotlin.Result<List<SchoolLifeConfig.Theme>> {
        // Catches every Throwable, errors included, and returns it as a failure instead of
        // throwing it.
        return try {
            val colorSet = configRepository.getThemes()
            Result.success(colorSet)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
