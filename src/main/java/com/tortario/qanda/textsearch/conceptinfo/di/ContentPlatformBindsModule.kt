package com.tortario.qanda.textsearch.conceptinfo.di

/**
 * Abstract and without members, so it is never instantiated directly.
 */
abstract class ContentPlatformBindsModule
