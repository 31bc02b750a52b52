/*
 * Carousel template whose columns are teacher cards, each with HTML text, an image, a teacher and
 * a tap action.
 */
package com.tortario.domain.entity.chat.receiveMessage.template;

import java.util.List;

public class ChatTemplateTeacherInfoCarousel extends ChatTemplate {
    List<ChatTeacherInfoCarouselColumn> columns;

    public List<ChatTeacherInfoCarouselColumn> getColumns() {
        return columns;
    }
}
