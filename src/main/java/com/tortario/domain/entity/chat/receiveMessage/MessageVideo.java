/*
 * Video message that adds preview and content URLs and a nullable duration.
 */
package com.tortario.domain.entity.chat.receiveMessage;

public class MessageVideo extends MessageBase {
    String previewImageUrl;
    String originalContentUrl;
    Integer duration;
}
