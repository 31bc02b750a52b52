/*
 * Smallest contract shared by every ad view loader here: clearing.
 */
package com.tortario.qanda.advertisement.common.ui

interface AdViewLoader {
    fun clear()
}
