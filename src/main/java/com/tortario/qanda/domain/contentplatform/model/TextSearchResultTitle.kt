package com.tortario.qanda.domain.contentplatform.model

import com.tortario.qanda.domain.common.model.BaseRecyclerItem

/** A section title of the text search's list; type 6 offers "delete all", type 5 does not. */
class TextSearchResultTitle(val title: String, type: Int) : BaseRecyclerItem(type)
