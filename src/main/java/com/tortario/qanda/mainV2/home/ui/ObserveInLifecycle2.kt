package com.tortario.qanda.mainV2.home.ui

/** Empty block handed to observeInLifecycle in onViewCreated. */
private val observeInLifecycle2: suspend (Any?) -> Unit = {}
