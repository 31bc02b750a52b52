package com.tortario.qanda.domain.contentplatform.model

import com.tortario.qanda.domain.common.model.BaseRecyclerItem
import kotlinx.serialization.Serializable

/**
 * A concept or formula of the text search (resultType "concept" or "formula"), shown in the popular, recent and result
 * lists; the recent ones are kept as JSON.
 */
@Serializable
data class TextSearchResult(
    val resultType: String,
    val resultId: String,
    val resultName: String?,
    val curriculum: String?,
) : BaseRecyclerItem()
