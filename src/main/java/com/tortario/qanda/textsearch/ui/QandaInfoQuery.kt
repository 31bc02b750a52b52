package com.tortario.qanda.textsearch.ui

data class QandaInfoQuery(
    val conceptType: ConceptType,
    val page: Int,
    val orderType: Int
) {
    override fun toString(): String =
        "QandaInfoQuery(conceptType=" + conceptType + "" + page + ", orderType=" + orderType + ")"
}
