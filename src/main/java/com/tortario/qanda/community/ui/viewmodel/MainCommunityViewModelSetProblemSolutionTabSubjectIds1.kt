/*
 * Supplies a suspend block that, once launched, emits a single Unit on gradeTypeEvents.
 */
package com.tortario.qanda.community.ui.viewmodel

import kotlinx.coroutines.CoroutineScope

fun MainCommunityViewModel.setProblemSolutionTabSubjectIdsBlock(): suspend CoroutineScope.() -> Unit = {
                gradeTypeEvents.emit(Unit)
            }
