/*
 * Image message that adds a preview image URL and a full content URL to the shared message fields.
 */
package com.tortario.domain.entity.chat.receiveMessage;

public class MessageImage extends MessageBase {
    String previewImageUrl;
    String originalContentUrl;

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public String getOriginalContentUrl() {
        return originalContentUrl;
    }
}
