/*
 * Registers one ChatViewHolderFactory per chat row kind into a Dagger map keyed by integer,
 * installed in the activity component. Each @Provides method builds a new ChatFactory for one
 * view-holder class, and @IntoMap with @IntKey puts it under that key. Dagger rejects duplicate
 * keys in the same map when the graph is built. None of the methods is scoped, so each request for
 * the map builds new factory instances.
 */
package com.tortario.qanda.chat.ui

import com.tortario.qanda.chat.ui.viewholder.ChatViewHolderFactory
import com.tortario.qanda.chat.ui.viewholder.LeftAnimationViewHolder
import com.tortario.qanda.chat.ui.viewholder.LeftButtonsChatViewHolder
import com.tortario.qanda.chat.ui.viewholder.LeftCarouselChatViewHolder
import com.tortario.qanda.chat.ui.viewholder.LeftImageChatViewHolder
import com.tortario.qanda.chat.ui.viewholder.LeftLottieChatViewHolder
import com.tortario.qanda.chat.ui.viewholder.LeftMatchedProfileViewHolder
import com.tortario.qanda.chat.ui.viewholder.LeftTeacherListProfileViewHolder
import com.tortario.qanda.chat.ui.viewholder.LeftTextChatNoticeViewHolder
import com.tortario.qanda.chat.ui.viewholder.LeftTextChatViewHolder
import com.tortario.qanda.chat.ui.viewholder.LeftUnknownChatViewHolder
import com.tortario.qanda.chat.ui.viewholder.MsgHeaderViewHolder
import com.tortario.qanda.chat.ui.viewholder.RatingBarViewHolder
import com.tortario.qanda.chat.ui.viewholder.RightDeletableImageChatViewHolder
import com.tortario.qanda.chat.ui.viewholder.RightDeletableTextChatViewHolder
import com.tortario.qanda.chat.ui.viewholder.RightImageChatViewHolder
import com.tortario.qanda.chat.ui.viewholder.RightTextChatViewHolder
import com.tortario.qanda.chat.ui.viewholder.TimeHeaderViewHolder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.multibindings.IntKey
import dagger.multibindings.IntoMap

/**
 * The chat screens' row factories, keyed by the view type ChatViewItemModel (or the provider)
 * gives each row: 0 date header, 1 to 14 left-side rows, 31 to 42 right-side rows, 100 rating,
 * 200 unknown, 401 notice. A new factory needs a key not used here.
 */
@Module
@InstallIn(ActivityComponent::class)
object ChatActivityModule {

    @IntoMap
    @IntKey(0)
    @Provides
    fun provideHeaderViewHolderFactory(): ChatViewHolderFactory = TimeHeaderViewHolder.ChatFactory()

    @IntoMap
    @IntKey(1)
    @Provides
    fun provideLeftTextChatViewHolderFactory(): ChatViewHolderFactory = LeftTextChatViewHolder.ChatFactory()

    @IntoMap
    @IntKey(2)
    @Provides
    fun provideLeftImageChatViewHolderrFactory(): ChatViewHolderFactory = LeftImageChatViewHolder.ChatFactory()

    @IntoMap
    @IntKey(3)
    @Provides
    fun provideLeftLottieChatViewHolderFactory(): ChatViewHolderFactory = LeftLottieChatViewHolder.ChatFactory()

    /**
     * Dagger binds by annotations and return type, so the method name has no effect; key 4 is a
     * message header, separate from the time header under key 0.
     */
    @IntoMap
    @IntKey(4)
    @Provides
    fun profileMsgHeaderViewHolderFactory(): ChatViewHolderFactory = MsgHeaderViewHolder.ChatFactory()

    /**
     * Keys 5 to 9 are not bound, so a view type among them has no factory in this map.
     */
    @IntoMap
    @IntKey(10)
    @Provides
    fun provideLeftButtonsChatViewHolderFactory(): ChatViewHolderFactory = LeftButtonsChatViewHolder.ChatFactory()

    @IntoMap
    @IntKey(11)
    @Provides
    fun provideLeftCarouselChatViewHolderFactory(): ChatViewHolderFactory = LeftCarouselChatViewHolder.ChatFactory()

    @IntoMap
    @IntKey(12)
    @Provides
    fun provideLeftAnimationViewHolderFactory(): ChatViewHolderFactory = LeftAnimationViewHolder.ChatFactory()

    @IntoMap
    @IntKey(13)
    @Provides
    fun provideLeftMatchedProfileViewHolderFactory(): ChatViewHolderFactory = LeftMatchedProfileViewHolder.ChatFactory()

    @IntoMap
    @IntKey(14)
    @Provides
    fun profileLeftTeacherListProfileViewHolderFactory(): ChatViewHolderFactory =
        LeftTeacherListProfileViewHolder.ChatFactory()

    /**
     * Right-side keys begin at 31, and 33 to 40 are unbound.
     */
    @IntoMap
    @IntKey(31)
    @Provides
    fun provideRightTextChatViewHolderFactory(): ChatViewHolderFactory = RightTextChatViewHolder.ChatFactory()

    @IntoMap
    @IntKey(32)
    @Provides
    fun provideRightImageChatViewHolderFactory(): ChatViewHolderFactory = RightImageChatViewHolder.ChatFactory()

    /**
     * Deletable variants sit ten above their plain counterparts: text goes from 31 to 41 and image
     * from 32 to 42.
     */
    @IntoMap
    @IntKey(41)
    @Provides
    fun provideRightDeletableTextChatViewHolderFactory(): ChatViewHolderFactory =
        RightDeletableTextChatViewHolder.ChatFactory()

    @IntoMap
    @IntKey(42)
    @Provides
    fun provideRightDeletableImageChatViewHolderFactory(): ChatViewHolderFactory =
        RightDeletableImageChatViewHolder.ChatFactory()

    @IntoMap
    @IntKey(100)
    @Provides
    fun provideRatingBarViewHolderFactory(): ChatViewHolderFactory = RatingBarViewHolder.ChatFactory()

    /**
     * Key 200 is bound like any other; the map itself does not send unmatched view types to this
     * factory.
     */
    @IntoMap
    @IntKey(200)
    @Provides
    fun provideLeftUnknownChatViewHolderFactory(): ChatViewHolderFactory = LeftUnknownChatViewHolder.ChatFactory()

    /**
     * Notice rows use key 401, outside the left range 1 to 14 even though the holder is a
     * left-side one.
     */
    @IntoMap
    @IntKey(401)
    @Provides
    fun provideLeftTextChatNoticeViewHolderFactory(): ChatViewHolderFactory = LeftTextChatNoticeViewHolder.ChatFactory()
}
