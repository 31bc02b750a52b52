/*
 * A no-argument failure callback that runs no code when invoked.
 */
package com.tortario.qanda.reviewnote.home.ui

private val onFail: () -> Unit = {
}
