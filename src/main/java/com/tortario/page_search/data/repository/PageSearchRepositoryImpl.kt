/*
 * Wraps the image key in a one-entry map under image_key and returns the API's Single unchanged;
 * nothing is sent until the Single is subscribed to.
 */
package com.tortario.page_search.data.repository

import com.tortario.page_search.data.network.PageSearchRestApi
import com.tortario.page_search.domain.entity.PageSearchEntity
import com.tortario.page_search.domain.repository.PageSearchRepository
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class PageSearchRepositoryImpl @Inject constructor(private val api: PageSearchRestApi) : PageSearchRepository {
    override fun getPageSearchEntity(imageKey: String): Single<PageSearchEntity> =
        api.getPageSearchEntity(hashMapOf("image_key" to imageKey))
}
