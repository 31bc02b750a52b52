/*
 * Turns one chat row into a view type plus the data that row needs, so a chat list adapter can
 * pick a layout. The public constructor classifies a received message. Text and image from a
 * listed user go right. Other messages and templates map to left-side or header types, and
 * anything unmatched becomes LEFT_UNKNOWN. The static factories build rows that have no received
 * message; each sets its own type and only the fields it uses, so the other fields stay null.
 */
package com.tortario.baseapp.chat;

import android.text.TextUtils;

import com.tortario.domain.entity.chat.receiveMessage.MessageBase;
import com.tortario.domain.entity.chat.receiveMessage.MessageImage;
import com.tortario.domain.entity.chat.receiveMessage.MessageLottie;
import com.tortario.domain.entity.chat.receiveMessage.MessageTemplate;
import com.tortario.domain.entity.chat.receiveMessage.MessageText;
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplate;
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplateButtons;
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplateCarousel;
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplateFBNativeAds;
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplateHeader;
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplateTeacherInfoCarousel;
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplateTeacherSolveInfo;
import com.tortario.domain.entity.chat.source.MessageSource;

import java.util.List;

public class ChatViewModel {

    /**
     * Codes stored in viewtype. The int field defaults to 0, which is TIME_HEADER, so a row whose
     * type is never assigned reads as a time header.
     */
    public static final int TIME_HEADER = 0;
    public static final int MSG_HEADER = 4;


    public static final int RATING_BAR = 100;
    public static final int RIGHT_TEXT = 31;
    public static final int RIGHT_IMAGE = 32;

    /**
     * Deletable right-side rows are made only by the two factories below, from a local text or an
     * image key rather than from a received message.
     */
    public static final int RIGHT_TEXT_DELETABLE = 41;
    public static final int RIGHT_IMAGE_DELETABLE = 42;

    public static final int LEFT_TEXT = 1;
    public static final int LEFT_IMAGE = 2;
    public static final int LEFT_LOTTIE = 3;
    public static final int LEFT_BUTTONS = 10;
    public static final int LEFT_CAROUSEL = 11;
    public static final int LEFT_TYPING_ANIMATION = 12;
    public static final int LEFT_TEACHER_SOLVE_INFO = 13;
    public static final int LEFT_TEACHER_INFO = 14;

    public static final int LEFT_FB_NATIVE_ADS = 300;

    public static final int LEFT_UNKNOWN = 200;


    /**
     * Chosen once when the row is built; there is no setter, so a row's type does not change
     * afterwards.
     */
    int viewtype;

    /**
     * Set by the public constructor and by createMatchedTeacherViewModel; null on the other
     * factory rows.
     */
    MessageBase messageBase;
    /**
     * Only typing-animation rows carry a source here; message rows read the source from
     * messageBase instead.
     */
    MessageSource messageSource;
    public String deletableText;
    String deletableImageKey;
    String timeHeader;
    String msgHeader;
    String ratingString;
    Integer rate;

    /**
     * Used only by the factories, which fill in viewtype and the fields their row type needs.
     */
    private ChatViewModel() {
    }

    /**
     * A text or image message goes right only when its source type equals the USER type and that
     * user's id is in rightMessageUsers. For example, user 7 with list [7, 9] gives RIGHT_TEXT,
     * while user 8 gives LEFT_TEXT. For these two kinds the source must be non-null, and
     * rightMessageUsers must be non-null whenever the source is a user.
     */
    public ChatViewModel(MessageBase chatMessageBase, List<Integer> rightMessageUsers) {
        this.messageBase = chatMessageBase;
        if (messageBase instanceof MessageText) {
            MessageSource source = chatMessageBase.getSource();
            if (source.getType().equals(MessageSource.MessageSourceType.USER.getType()) && rightMessageUsers.contains(source.getUser().getId())) {
                viewtype = RIGHT_TEXT;
            } else {
                viewtype = LEFT_TEXT;
            }
        } else if (messageBase instanceof MessageImage) {
            MessageSource source = chatMessageBase.getSource();
            if (source.getType().equals(MessageSource.MessageSourceType.USER.getType()) && rightMessageUsers.contains(source.getUser().getId())) {
                viewtype = RIGHT_IMAGE;
            } else {
                viewtype = LEFT_IMAGE;
            }
        } else if (messageBase instanceof MessageTemplate) {
            // Template messages never go right; the template's class alone picks the type, and a
            // header template becomes MSG_HEADER rather than a bubble.
            ChatTemplate template = ((MessageTemplate) messageBase).getTemplate();

            if (template instanceof ChatTemplateButtons) {
                viewtype = LEFT_BUTTONS;
            } else if (template instanceof ChatTemplateCarousel) {
                viewtype = LEFT_CAROUSEL;
            } else if (template instanceof ChatTemplateTeacherSolveInfo) {
                viewtype = LEFT_TEACHER_SOLVE_INFO;
            } else if (template instanceof ChatTemplateTeacherInfoCarousel) {
                viewtype = LEFT_TEACHER_INFO;
            } else if (template instanceof ChatTemplateHeader) {
                viewtype = MSG_HEADER;
            } else if (template instanceof ChatTemplateFBNativeAds) {
                viewtype = LEFT_FB_NATIVE_ADS;
            } else {
                viewtype = LEFT_UNKNOWN;
            }
        } else if (messageBase instanceof MessageLottie) {
            viewtype = LEFT_LOTTIE;
        } else {
            viewtype = LEFT_UNKNOWN;
        }
    }

    public static ChatViewModel createDeletableTextChatViewModel(String text) {
        ChatViewModel chatViewModel = new ChatViewModel();
        chatViewModel.viewtype = RIGHT_TEXT_DELETABLE;
        chatViewModel.deletableText = text;
        return chatViewModel;
    }

    public static ChatViewModel createDeletableImageChatViewModel(String key) {
        ChatViewModel chatViewModel = new ChatViewModel();
        chatViewModel.viewtype = RIGHT_IMAGE_DELETABLE;
        chatViewModel.deletableImageKey = key;
        return chatViewModel;
    }

    /**
     * When the string is null or empty, timeHeader stays null and viewtype is left at its default.
     */
    public static ChatViewModel createTimeHeaderViewModel(String korStr) {
        ChatViewModel chatViewModel = new ChatViewModel();
        if (!TextUtils.isEmpty(korStr)) {
            chatViewModel.viewtype = TIME_HEADER;
            chatViewModel.timeHeader = korStr;
        }
        return chatViewModel;
    }

    /**
     * The typing row has no message, so only the source is kept.
     */
    public static ChatViewModel createTypingAnimationViewModel(MessageSource source) {
        ChatViewModel chatViewModel = new ChatViewModel();
        chatViewModel.viewtype = LEFT_TYPING_ANIMATION;
        chatViewModel.messageSource = source;
        return chatViewModel;
    }

    /**
     * Both values are stored as given, with no range check on rate.
     */
    public static ChatViewModel createRatingAnimationViewModel(String string, Integer rate) {
        ChatViewModel chatViewModel = new ChatViewModel();
        chatViewModel.viewtype = RATING_BAR;
        chatViewModel.ratingString = string;
        chatViewModel.rate = rate;
        return chatViewModel;
    }

    /**
     * Sets the teacher-solve-info type for any message, without the template check that the public
     * constructor does.
     */
    public static ChatViewModel createMatchedTeacherViewModel(MessageBase messageBase) {
        ChatViewModel chatViewModel = new ChatViewModel();
        chatViewModel.viewtype = LEFT_TEACHER_SOLVE_INFO;
        chatViewModel.messageBase = messageBase;
        return chatViewModel;
    }

    public int getViewtype() {
        return viewtype;
    }

    public MessageBase getMessageBase() {
        return messageBase;
    }

    public MessageSource getMessageSource() {
        return messageSource;
    }

    public String getDeletableText() {
        return deletableText;
    }

    public String getDeletableImageKey() {
        return deletableImageKey;
    }

    public String getTimeHeader() {
        return timeHeader;
    }

    public String getMsgHeader() {
        return msgHeader;
    }

    public String getRatingString() {
        return ratingString;
    }

    public Integer getRate() {
        return rate;
    }
}
