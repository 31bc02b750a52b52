/*
 * A no-argument success callback that runs no code when invoked.
 */
package com.tortario.qanda.reviewnote.home.ui

private val onSuccess: () -> Unit = {

}
