/*
 * Template for a native ad slot, carrying only an integer height.
 */
package com.tortario.domain.entity.chat.receiveMessage.template;

public class ChatTemplateFBNativeAds extends ChatTemplate {

    int height;

    public int getHeight() {
        return height;
    }

}
