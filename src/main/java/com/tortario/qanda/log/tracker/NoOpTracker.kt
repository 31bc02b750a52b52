package com.tortario.qanda.log.tracker

/**
 * 아무 동작도 하지 않는 기본 Tracker입니다.
 */
internal class NoOpTracker : Tracker()
