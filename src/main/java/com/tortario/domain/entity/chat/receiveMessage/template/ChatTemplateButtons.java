/*
 * Button template with text, a thumbnail URL, a list of actions and extra JSON, laid out like a
 * carousel column but also carrying the inherited template type.
 */
package com.tortario.domain.entity.chat.receiveMessage.template;

import android.support.annotation.Nullable;

import com.google.gson.JsonObject;

import java.util.List;

public class ChatTemplateButtons extends ChatTemplate {
    String text;
    String thumbnailImageUrl;
    List<ChatAction> actions;
    JsonObject extras;

    public String getText() {
        return text;
    }

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public List<ChatAction> getActions() {
        return actions;
    }

    /**
     * Yields null unless extras exists and holds "caption"; a present value is read as a string.
     */
    @Nullable
    public String getCaption() {
        if (extras != null && extras.has("caption")) {
            return extras.get("caption").getAsString();
        }
        return null;
    }
}
