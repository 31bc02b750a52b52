/*
 * Base for chat templates, holding only the type string; each constant of the nested enum pairs a
 * template name with its type string, such as ChatTemplateCarousel with "carousel".
 */
package com.tortario.domain.entity.chat.receiveMessage.template;

public class ChatTemplate {
    String type;

    public enum ChatTemplateType {
        ChatTemplateButtons("buttons"),
        ChatTemplateCarousel("carousel"),
        ChatTemplateTeacherSolveInfo("teacher_solve_info"),
        ChatTemplateTeacherInfoCarousel("teacher_info_carousel"),
        ChatTemplateHeader("header"),
        ChatTemplateFBNativeAds("facebook_native_ad");

        private String type;

        ChatTemplateType(String value) {
            this.type = value;
        }

        public String getType() {
            return type;
        }
    }
}
