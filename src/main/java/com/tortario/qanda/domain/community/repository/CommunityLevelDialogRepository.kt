/*
 * Suspending contract that fetches the LevelDialog, taking no arguments.
 */
package com.tortario.qanda.domain.community.repository

import com.tortario.qanda.domain.community.model.LevelDialog

interface CommunityLevelDialogRepository {
    suspend fun getLevelDialog(): LevelDialog
}
