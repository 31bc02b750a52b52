/*
 * Carousel template whose columns each hold their own text, thumbnail, actions and caption; it is
 * the only template here with a setter.
 */
package com.tortario.domain.entity.chat.receiveMessage.template;

import java.util.List;

public class ChatTemplateCarousel extends ChatTemplate {
    List<CarouselColumn> columns;

    public List<CarouselColumn> getColumns() {
        return columns;
    }

    public void setColumns(List<CarouselColumn> columns) {
        this.columns = columns;
    }
}
