package com.tortario.qanda.design.logo

import graphics.DismissClickListener

/**
 * Exposed to Java as a plain static field; null until assigned.
 */
@JvmField
var _logo: DismissClickListener? = null
