package com.tortario.qanda.mainV2.home.ui

/** Empty block handed to observeInLifecycle in onViewCreated. */
private val observeInLifecycle3: suspend (Any?) -> Unit = {}
