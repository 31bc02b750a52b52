package com.tortario.qanda.community.ui

import com.tortario.qanda.data.community.source.local.CommunityPreference

/**
 * Keeps the CommunityPreference it receives at construction private.
 */
class WritingGuideChecker(
        private val communityPreference: CommunityPreference
)
