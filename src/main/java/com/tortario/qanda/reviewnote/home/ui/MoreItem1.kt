/*
 * A no-op click callback that does nothing when invoked.
 */
package com.tortario.qanda.reviewnote.home.ui

private val onClick: () -> Unit = { }
