package com.tortario.timer.di

/**
 * Has no members, so it declares no providers or bindings.
 */
class StudyRecordModule
