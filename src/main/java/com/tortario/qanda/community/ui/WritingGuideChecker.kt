/*
 * Holds an injected CommunityPreference as a public property, with no logic.
 */
package com.tortario.qanda.community.ui

import com.tortario.qanda.data.community.source.local.CommunityPreference
import javax.inject.Inject

class WritingGuideChecker @Inject constructor(
        val communityPreference: CommunityPreference
)
