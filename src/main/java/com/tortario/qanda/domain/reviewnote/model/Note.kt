package com.tortario.qanda.domain.reviewnote.model

import datetime.KotlinLocalDateTime

data class Note(
    val name: String,
    val displayName: String,
    val cover: Cover,
    val notePageCount: Int,
    val initPageCount: Int,
    val createTime: KotlinLocalDateTime,
    val updateTime: KotlinLocalDateTime
) {
    /**
     * The colour is a raw string, and no format is checked here.
     */
    data class Cover(
        val backgroundColor: String
    )
}
