/*
 * Scrap count wrapped as a recycler list item, with no serialization annotation.
 */
package com.tortario.qanda.domain.contentplatform.model

import com.tortario.qanda.domain.common.model.BaseRecyclerItem

data class ConetntPlatformScrapCount constructor(
    var count: Int
) : BaseRecyclerItem(0)
