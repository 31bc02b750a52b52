/*
 * Mutable recycler item pairing a curriculum name with an Int titleRes.
 */
package com.tortario.qanda.textsearch.conceptinfo.all.ui

import com.tortario.qanda.domain.common.model.BaseRecyclerItem

data class ConceptTitle(
    var curriculumName: String,
    var titleRes: Int,
) : BaseRecyclerItem(1)
