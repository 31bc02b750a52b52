package com.tortario.qanda.mainV2.mainFeed.punda.di

/**
 * Declares no members; the class body is empty.
 */
class PundaModule
