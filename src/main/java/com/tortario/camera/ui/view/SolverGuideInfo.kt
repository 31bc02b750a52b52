package com.tortario.camera.ui.view

import com.tortario.qanda.data.common.source.local.LocalStore

/** Whether the solver guide shows its extra information line: a stored flag, off until set. */
fun LocalStore.isSolverGuideInfoEnabled(): Boolean = getBoolean("is_solver_guide_info_enabled", false)
