/*
 * Returns a suspend coroutine block that emits Unit on gradeTypeEvents when run.
 */
package com.tortario.qanda.community.ui.viewmodel

import kotlinx.coroutines.CoroutineScope

fun MainCommunityViewModel.setProblemSolutionTabAcceptIdsBlock(): suspend CoroutineScope.() -> Unit = {
                gradeTypeEvents.emit(Unit)
            }
