package com.tortario.qanda.common.di.appModule

/**
 * Has no members; only its default constructor is available here.
 */
class RemoteConfigsModule
