/*
 * Holds a nullable top-level ImageVector, exposed to Java as a plain static field.
 */
package com.tortario.qanda.design.logo

import androidx.compose.ui.graphics.vector.ImageVector

@JvmField
var _logo: ImageVector? = null
