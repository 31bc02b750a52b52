package com.tortario.qanda.domain.advertisement.recentsearch.model

sealed class Payload {
    data class Day(val targetDate: String) : Payload()
    object All : Payload()
    object Check : Payload()
    object UnCheck : Payload()
}
