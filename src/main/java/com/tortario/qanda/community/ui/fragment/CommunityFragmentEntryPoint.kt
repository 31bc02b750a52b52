package com.tortario.qanda.community.ui.fragment

import com.tortario.qanda.community.ui.CommunityAnyAdLoader
import com.tortario.qanda.data.community.source.local.CommunityPreference
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Gives the fragment singleton-scoped dependencies through EntryPointAccessors instead of field
 * injection.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface CommunityFragmentEntryPoint {
    /**
     * The qualifier picks the Firebase-bound Tracker binding.
     */
    @get:FirebaseEvent
    val firebaseTracker: Tracker
    val viewLogger: ViewLogger
    val communityPreference: CommunityPreference

    /**
     * A new loader on every read, so each feed list keeps its own ad queue.
     */
    val communityAnyAdLoader: CommunityAnyAdLoader
}
