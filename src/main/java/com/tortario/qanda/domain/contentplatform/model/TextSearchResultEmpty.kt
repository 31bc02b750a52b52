package com.tortario.qanda.domain.contentplatform.model

import com.tortario.qanda.R
import com.tortario.qanda.domain.common.model.BaseRecyclerItem

/** The text search list's empty row (type 7), with the message it shows. */
class TextSearchResultEmpty(val infoResId: Int = R.string.text_search_empty) : BaseRecyclerItem(7)
