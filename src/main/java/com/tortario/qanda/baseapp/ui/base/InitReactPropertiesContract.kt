/*
 * Declares a memberless marker interface that both React base classes implement.
 */
package com.tortario.qanda.baseapp.ui.base

interface InitReactPropertiesContract
