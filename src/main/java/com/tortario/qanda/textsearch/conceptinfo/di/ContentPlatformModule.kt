package com.tortario.qanda.textsearch.conceptinfo.di

/**
 * Declares no members or constructor parameters.
 */
class ContentPlatformModule
