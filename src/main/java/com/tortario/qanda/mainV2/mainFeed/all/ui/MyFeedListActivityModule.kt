package com.tortario.qanda.mainV2.mainFeed.all.ui

import com.tortario.qanda.mainV2.mainFeed.all.ui.viewholder.FeedQuestionViewHolder
import com.tortario.qanda.mainV2.mainFeed.all.ui.viewholder.FeedViewHolderFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.multibindings.IntKey
import dagger.multibindings.IntoMap

/**
 * The row factories of MyFeedListActivity's list, keyed by view type: FeedAdapter gives every row
 * view type 10, the question row.
 */
@Module
@InstallIn(ActivityComponent::class)
internal class MyFeedListActivityModule {
    @Provides
    @IntoMap
    @IntKey(10)
    fun provideFeedQuestionViewHolderFactory(): FeedViewHolderFactory = FeedQuestionViewHolder.FeedFactory()
}
