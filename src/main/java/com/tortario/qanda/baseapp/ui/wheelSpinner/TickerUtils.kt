/*
 * Empty class whose empty companion object can receive companion extensions.
 */
package com.tortario.qanda.baseapp.ui.wheelSpinner

class TickerUtils {
    companion object
}
