package com.tortario.qanda.design

import androidx.compose.ui.graphics.Color

// The plain badge's text and background (the academy's sprint pointer list), written from its caller.
val DefaultBadgeTextColor = Color(0xFF616161)
val DefaultBadgeBackgroundColor = Color(0xFFF5F5F5)
