package com.tortario.qanda.academy.nfc.ui

/**
 * 아카데미 NFC 태그 데이터
 */
data class NfcData(
    val academyId: String,
    val url: String
)
