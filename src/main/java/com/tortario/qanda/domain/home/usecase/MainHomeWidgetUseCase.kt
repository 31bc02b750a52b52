/*
 * Fetches home widgets and returns only their item list; when the repository returns null, this
 * returns null rather than an empty list.
 */
package com.tortario.qanda.domain.home.usecase

import com.tortario.qanda.domain.home.model.HomeWidget
import com.tortario.qanda.domain.home.repository.HomeRepository
import javax.inject.Inject

class MainHomeWidgetUseCase @Inject constructor(
    private val homeRepository: HomeRepository
){
    suspend operator fun invoke(killSwitch: Boolean): List<HomeWidget>? {
        return homeRepository.getHomeWidgets(killSwitch)?.items
    }

}
