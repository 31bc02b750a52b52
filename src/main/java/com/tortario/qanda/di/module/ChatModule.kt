/*
 * Builds the per-activity chat graph. A ChatRestApi comes from the Retrofit qualified "retrofit".
 * Two chat repositories are fed by that API, by LocalStore and by the @Named device values from
 * ApplicationModule. A ChatDialogUtils sits over ChatRepositoryImpl, and ChatViewHolderFactory
 * instances are keyed by integer. Every binding is @PerActivity, so one instance of each lives per
 * activity-scoped component and is shared inside it. Dagger multibinding gathers the factories
 * into a single Map<Int, ChatViewHolderFactory>, and whoever injects that map picks a factory by
 * its key.
 */
package com.tortario.qanda.di.module

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory
import com.tortario.baseapp.chat.viewholder.LeftAnimationViewHolder
import com.tortario.baseapp.chat.viewholder.LeftButtonsChatViewHolder
import com.tortario.baseapp.chat.viewholder.LeftCarouselChatViewHolder
import com.tortario.baseapp.chat.viewholder.LeftImageChatViewHolder
import com.tortario.baseapp.chat.viewholder.LeftLottieChatViewHolder
import com.tortario.baseapp.chat.viewholder.LeftMatchedProfileViewHolder
import com.tortario.baseapp.chat.viewholder.LeftTeacherListProfileViewHolder
import com.tortario.baseapp.chat.viewholder.LeftTextChatViewHolder
import com.tortario.baseapp.chat.viewholder.LeftUnknownChatViewHolder
import com.tortario.baseapp.chat.viewholder.MsgHeaderViewHolder
import com.tortario.baseapp.chat.viewholder.RatingBarViewHolder
import com.tortario.baseapp.chat.viewholder.RightDeletableImageChatViewHolder
import com.tortario.baseapp.chat.viewholder.RightDeletableTextChatViewHolder
import com.tortario.baseapp.chat.viewholder.RightImageChatViewHolder
import com.tortario.baseapp.chat.viewholder.RightTextChatViewHolder
import com.tortario.baseapp.chat.viewholder.TimeHeaderViewHolder
import com.tortario.qanda.data.cache.LocalStore
import com.tortario.qanda.data.network.ChatRestApi
import com.tortario.qanda.data.repositoryImpl.ImageLoadRepositoryImpl
import com.tortario.qanda.data.repositoryImpl.chat.ChatRepositoryImpl
import com.tortario.qanda.data.repositoryImpl.chat.NewChatRepositoryImpl
import com.tortario.qanda.di.PerActivity
import com.tortario.qanda.presenetation.chat.ChatDialogUtils
import com.tortario.qanda.presenetation.chat.LeftNativeAdChatViewHolder
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntKey
import dagger.multibindings.IntoMap
import javax.inject.Named
import retrofit2.Retrofit

@Module
class ChatModule {
    /**
     * Retrofit.create returns a generated implementation of the interface; the scope keeps one per
     * component, so both repositories below receive the same API object.
     */
    @Provides
    @PerActivity
    fun provideChatRestApi(@Named("retrofit") retrofit: Retrofit): ChatRestApi {
        return retrofit.create(ChatRestApi::class.java)
    }

    /**
     * Each named parameter must carry exactly the qualifier string used in ApplicationModule, or
     * Dagger looks for a different binding; apMacAddress may be null and is passed through
     * unchanged.
     */
    @Provides
    @PerActivity
    fun provideChatRepositoryImpl(localStore: LocalStore, chatRestApi: ChatRestApi,
                                  @Named("deviceId") deviceId: String,
                                  @Named("appVersion") appVersion: Int,
                                  @Named("packageName") packageName: String,
                                  @Named("screenWidth") screenWidth: Int,
                                  @Named("apMacAddress") apMacAddress: String?): ChatRepositoryImpl {
        return ChatRepositoryImpl(localStore, chatRestApi, deviceId, appVersion,
                packageName, screenWidth, apMacAddress)
    }

    /**
     * Takes the same values plus ImageLoadRepositoryImpl. This constructor lists chatRestApi
     * before localStore, unlike ChatRepositoryImpl, so each call follows its own constructor's
     * parameter order.
     */
    @Provides
    @PerActivity
    fun provideNewChatRepositoryImpl(localStore: LocalStore, chatRestApi: ChatRestApi, imageLoadRepository: ImageLoadRepositoryImpl,
                                     @Named("deviceId") deviceId: String,
                                     @Named("appVersion") appVersion: Int,
                                     @Named("packageName") packageName: String,
                                     @Named("screenWidth") screenWidth: Int,
                                     @Named("apMacAddress") apMacAddress: String?): NewChatRepositoryImpl {
        return NewChatRepositoryImpl(chatRestApi, localStore, imageLoadRepository, deviceId, appVersion, packageName,
                screenWidth, apMacAddress)
    }

    /**
     * Receives the scoped ChatRepositoryImpl, so this helper and any other injector in the same
     * component share one repository.
     */
    @Provides
    @PerActivity
    fun provideChatDialogUtils(chatRepository: ChatRepositoryImpl): ChatDialogUtils {
        return ChatDialogUtils(chatRepository)
    }

    @IntoMap
    @IntKey(0)
    @Provides
    @PerActivity
    fun provideHeaderViewHolderFactory(): ChatViewHolderFactory {
        return TimeHeaderViewHolder.ChatFactory()
    }

    @IntoMap
    @IntKey(1)
    @Provides
    @PerActivity
    fun provideLeftTextChatViewHolderFactory(): ChatViewHolderFactory {
        return LeftTextChatViewHolder.ChatFactory()
    }

    @IntoMap
    @IntKey(2)
    @Provides
    @PerActivity
    fun provideLeftImageChatViewHolderrFactory(): ChatViewHolderFactory {
        return LeftImageChatViewHolder.ChatFactory()
    }

    @IntoMap
    @IntKey(3)
    @Provides
    @PerActivity
    fun provideLeftLottieChatViewHolderFactory(): ChatViewHolderFactory {
        return LeftLottieChatViewHolder.ChatFactory()
    }

    @IntoMap
    @IntKey(10)
    @Provides
    @PerActivity
    fun provideLeftButtonsChatViewHolderFactory(): ChatViewHolderFactory {
        return LeftButtonsChatViewHolder.ChatFactory()
    }

    /**
     * Declaration order has no effect on the map; only the key decides the slot, so 200 placed
     * among the low keys is still just key 200.
     */
    @IntoMap
    @IntKey(200)
    @Provides
    @PerActivity
    fun provideLeftUnknownChatViewHolderFactory(): ChatViewHolderFactory {
        return LeftUnknownChatViewHolder.ChatFactory()
    }

    @IntoMap
    @IntKey(11)
    @Provides
    @PerActivity
    fun provideLeftCarouselChatViewHolderFactory(): ChatViewHolderFactory {
        return LeftCarouselChatViewHolder.ChatFactory()
    }

    @IntoMap
    @IntKey(12)
    @Provides
    @PerActivity
    fun provideLeftAnimationViewHolderFactory(): ChatViewHolderFactory {
        return LeftAnimationViewHolder.ChatFactory()
    }

    @IntoMap
    @IntKey(13)
    @Provides
    @PerActivity
    fun provideLeftMatchedProfileViewHolderFactory(): ChatViewHolderFactory {
        return LeftMatchedProfileViewHolder.ChatFactory()
    }

    @IntoMap
    @IntKey(31)
    @Provides
    @PerActivity
    fun provideRightTextChatViewHolderFactory(): ChatViewHolderFactory {
        return RightTextChatViewHolder.ChatFactory()
    }

    @IntoMap
    @IntKey(32)
    @Provides
    @PerActivity
    fun provideRightImageChatViewHolderFactory(): ChatViewHolderFactory {
        return RightImageChatViewHolder.ChatFactory()
    }

    @IntoMap
    @IntKey(41)
    @Provides
    @PerActivity
    fun provideRightDeletableTextChatViewHolderFactory(): ChatViewHolderFactory {
        return RightDeletableTextChatViewHolder.ChatFactory()
    }

    @IntoMap
    @IntKey(42)
    @Provides
    @PerActivity
    fun provideRightDeletableImageChatViewHolderFactory(): ChatViewHolderFactory {
        return RightDeletableImageChatViewHolder.ChatFactory()
    }

    @IntoMap
    @IntKey(100)
    @Provides
    @PerActivity
    fun provideRatingBarViewHolderFactory(): ChatViewHolderFactory {
        return RatingBarViewHolder.ChatFactory()
    }

    /**
     * Dagger reads only the annotations, so this method's name has no effect on the binding it
     * contributes for key 14.
     */
    @IntoMap
    @IntKey(14)
    @Provides
    @PerActivity
    fun profileLeftTeacherListProfileViewHolderFactory(): ChatViewHolderFactory {
        return LeftTeacherListProfileViewHolder.ChatFactory()
    }

    @IntoMap
    @IntKey(4)
    @Provides
    @PerActivity
    fun profileMsgHeaderViewHolderFactory(): ChatViewHolderFactory {
        return MsgHeaderViewHolder.ChatFactory()
    }
    /**
     * This factory comes from the app's own presentation package, unlike the others, yet it joins
     * the same map under key 300.
     */
    @IntoMap
    @IntKey(300)
    @Provides
    @PerActivity
    fun provideLeftNativeAdChatViewHolderFactory(): ChatViewHolderFactory {
        return LeftNativeAdChatViewHolder.ChatFactory()
    }
}
