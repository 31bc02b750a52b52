package com.tortario.domain.advertisement.recentsearch.usecase

import com.tortario.qanda.domain.advertisement.recentsearch.repository.RecentSearchRepository
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

class IsAdViewPassed1DayUseCase(
    private val recentSearchRepository: RecentSearchRepository,
) {
    // carousel ID 별 광고 노출 종료 시각(ms)을 저장하는 변수
    val endDateMap: HashMap<Long, Long> by lazy {
        // Loaded from the repository on first access, then changed in memory and saved back whole.
        HashMap(recentSearchRepository.getEndDateMap())
    }

    /**
     * 광고가 보여지고 1일이 지났는지 여부를 판단합니다.
     * @param carouselId 광고 ID
     * @return 종료 시각이 지났거나 저장된 기록이 없으면 true, 아니면 false
     */
    fun isPassed1Day(carouselId: Long): Boolean {
        val endDate = endDateMap[carouselId]
        return if (endDate != null && System.currentTimeMillis() <= endDate) {
            // Strictly after: at exactly the stored millisecond the day has not passed.
            false
        } else {
            // 다음 날 0시(시스템 시간대)를 종료 시각으로 저장
            endDateMap[carouselId] = Date.from(
                LocalDate.now().plusDays(1L).atStartOfDay(ZoneId.systemDefault()).toInstant()
            ).time
            recentSearchRepository.saveEndDates(endDateMap)
            // An unseen carousel counts as passed and starts its window. First seen at 15:00, it
            // passes after 00:00 the next day.
            return true
        }
    }
}
