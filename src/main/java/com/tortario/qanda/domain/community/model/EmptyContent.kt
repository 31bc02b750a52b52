/*
 * A Content with no data, carrying an error code that defaults to zero.
 */
package com.tortario.qanda.domain.community.model

data class EmptyContent(val errorCode: Int = 0) : Content
