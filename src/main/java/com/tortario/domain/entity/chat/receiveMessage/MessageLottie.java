/*
 * Lottie emoji message that adds only the animation URL.
 */
package com.tortario.domain.entity.chat.receiveMessage;

public class MessageLottie extends MessageBase {
    String lottieEmojiUrl;

    public String getLottieEmojiUrl() {
        return lottieEmojiUrl;
    }
}
