package com.tortario.qanda.common.di

/**
 * Empty class body with no members or bindings declared.
 */
class QandaShortLinkModule
