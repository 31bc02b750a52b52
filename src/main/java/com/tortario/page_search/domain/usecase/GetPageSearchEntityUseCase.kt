/*
 * Hands the image key straight to the injected PageSearchRepository and returns its Single
 * unchanged, adding no caching, retry or scheduler of its own.
 */
package com.tortario.page_search.domain.usecase

import com.tortario.page_search.domain.entity.PageSearchEntity
import com.tortario.page_search.domain.repository.PageSearchRepository
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetPageSearchEntityUseCase @Inject constructor(private val repository: PageSearchRepository) {
    fun execute(imageKey: String): Single<PageSearchEntity> = repository.getPageSearchEntity(imageKey)
}
