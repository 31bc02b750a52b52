package com.tortario.qanda.mainV2.mainFeed.all.ui

/**
 * Declares no members or bindings of its own.
 */
internal class MyFeedListActivityModule
