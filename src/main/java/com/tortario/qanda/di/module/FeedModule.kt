/*
 * Builds the per-activity feed graph. One FeedRestApi from the Retrofit qualified "retrofit" is
 * shared by a FeedRepositoryImpl and two paginators. FeedViewHolderFactory instances are gathered
 * into a map keyed by integer. Both paginators receive the same version number and type list,
 * taken from this module's properties.
 */
package com.tortario.qanda.di.module

import com.tortario.qanda.data.network.FeedRestApi
import com.tortario.qanda.data.paginator.FeedPaginator
import com.tortario.qanda.data.paginator.MyFeedPaginator
import com.tortario.qanda.data.repositoryImpl.FeedRepositoryImpl
import com.tortario.qanda.di.PerActivity
import com.tortario.qanda.presenetation.feed.FeedViewHolderFactory
import com.tortario.qanda.presenetation.feed.viewholder.FeedActiveTeacherListViewHolder
import com.tortario.qanda.presenetation.feed.viewholder.FeedAdvertisingViewHolder
import com.tortario.qanda.presenetation.feed.viewholder.FeedCategoryTeacherListViewHolder
import com.tortario.qanda.presenetation.feed.viewholder.FeedQuestionViewHolder
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntKey
import dagger.multibindings.IntoMap
import javax.inject.Named
import retrofit2.Retrofit

@Module
class FeedModule {

    /**
     * Plain instance properties, not Dagger bindings; changing either one alters what both
     * FeedPaginator and MyFeedPaginator receive.
     */
    val FEED_VERSION = 1
    /**
     * A single comma-separated string with four entries, handed to the paginators as is rather
     * than split into a list.
     */
    val FEED_TYPES = "qanda_question,active_teachers,category_teachers,advertising"

    @Provides
    @PerActivity
    fun provideFeedRestApi(@Named("retrofit") retrofit: Retrofit): FeedRestApi {
        return retrofit.create(FeedRestApi::class.java)
    }

    @Provides
    @PerActivity
    fun provideFeedRepository(feedRestApi: FeedRestApi): FeedRepositoryImpl {
        return FeedRepositoryImpl(feedRestApi)
    }

    @Provides
    @PerActivity
    fun provideFeedPaginator(feedRestApi: FeedRestApi): FeedPaginator {
        // Receives the same scoped FeedRestApi as the repository and MyFeedPaginator, so all three
        // share one generated API object per component.
        return FeedPaginator(feedRestApi, FEED_VERSION, FEED_TYPES)
    }

    @Provides
    @PerActivity
    fun provideMyFeedPaginator(feedRestApi: FeedRestApi): MyFeedPaginator {
        return MyFeedPaginator(feedRestApi, FEED_VERSION, FEED_TYPES)
    }

    /**
     * These entries form a Map<Int, FeedViewHolderFactory>, a different map type from the chat
     * factories. Keys 10 and 31 also used in ChatModule therefore do not clash. Within this map,
     * keys 10, 20, 21 and 31 must stay unique, or Dagger fails at compile time.
     */
    @Provides
    @IntoMap
    @IntKey(10)
    @PerActivity
    fun provideFeedQuestionViewHolderFactory(): FeedViewHolderFactory {
        return FeedQuestionViewHolder.FeedFactory()
    }

    @Provides
    @IntoMap
    @IntKey(20)
    @PerActivity
    fun provideFeedActiveTeacherListViewHolderFactory(): FeedViewHolderFactory {
        return FeedActiveTeacherListViewHolder.FeedFactory()
    }

    @Provides
    @IntoMap
    @IntKey(21)
    @PerActivity
    fun provideFeedCategoryTeacherListViewHolderFeedFactory(): FeedViewHolderFactory {
        return FeedCategoryTeacherListViewHolder.FeedFactory()
    }

    @Provides
    @IntoMap
    @IntKey(31)
    @PerActivity
    fun provideFeedAdvertisingViewHolderFactory(): FeedViewHolderFactory {
        return FeedAdvertisingViewHolder.FeedFactory()
    }
}
