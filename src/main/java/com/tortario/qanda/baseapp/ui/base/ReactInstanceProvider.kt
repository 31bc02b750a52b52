package com.tortario.qanda.baseapp.ui.base

/**
 * Marker interface; it declares no members.
 */
interface ReactInstanceProvider
