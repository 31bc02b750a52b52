package com.tortario.qanda.mainV2.mypage.di

/**
 * Declares no members and no annotations.
 */
class HistoryModule
