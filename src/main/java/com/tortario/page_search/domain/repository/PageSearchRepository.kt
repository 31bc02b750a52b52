package com.tortario.page_search.domain.repository

import com.tortario.page_search.domain.entity.PageSearchEntity
import io.reactivex.rxjava3.core.Single

interface PageSearchRepository {
    /** The page search's answer for the uploaded page picture with this image key. */
    fun getPageSearchEntity(imageKey: String): Single<PageSearchEntity>
}
