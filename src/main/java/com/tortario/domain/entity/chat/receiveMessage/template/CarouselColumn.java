/*
 * One column of a carousel, holding text, a thumbnail image URL, a list of actions and loose extra
 * JSON from which an optional caption is read on demand.
 */
package com.tortario.domain.entity.chat.receiveMessage.template;

import android.support.annotation.Nullable;

import com.google.gson.JsonObject;

import java.util.List;

public class CarouselColumn {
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
     * Returns null when extras is missing or lacks a "caption" key; otherwise the value is read as
     * a string, so {"caption":"Hi"} yields "Hi".
     */
    @Nullable
    public String getCaption() {
        if (extras != null && extras.has("caption")) {
            return extras.get("caption").getAsString();
        }
        return null;
    }

}
