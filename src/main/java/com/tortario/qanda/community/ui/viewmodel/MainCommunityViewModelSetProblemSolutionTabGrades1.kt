/*
 * Returns a suspend block signalling gradeTypeEvents with Unit; nothing runs until launched.
 */
package com.tortario.qanda.community.ui.viewmodel

import kotlinx.coroutines.CoroutineScope

fun MainCommunityViewModel.setProblemSolutionTabGradesBlock(): suspend CoroutineScope.() -> Unit = {
                gradeTypeEvents.emit(Unit)
            }
