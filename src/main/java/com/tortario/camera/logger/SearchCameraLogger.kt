package com.tortario.camera.logger

import com.tortario.qanda.log.ViewLogger
import javax.inject.Inject

/** The search camera's screen logger: its callers log through [viewLogger]. */
class SearchCameraLogger @Inject constructor(val viewLogger: ViewLogger)
