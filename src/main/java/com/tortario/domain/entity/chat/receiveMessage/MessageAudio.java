/*
 * Audio message that adds a content URL, a preview image URL and a nullable duration.
 */
package com.tortario.domain.entity.chat.receiveMessage;

public class MessageAudio extends MessageBase {
    String originalContentUrl;
    String previewImageUrl;
    Integer duration;
}
