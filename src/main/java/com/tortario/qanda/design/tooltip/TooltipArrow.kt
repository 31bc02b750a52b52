/*
 * Declares arrowShape as a lateinit top-level property, so reading it before assignment throws.
 */
package com.tortario.qanda.design.tooltip

import k2.c_2

lateinit var arrowShape: c_2
