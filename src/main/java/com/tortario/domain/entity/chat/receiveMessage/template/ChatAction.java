/*
 * Describes one tappable action: a kind string, a label, a hidden flag, an optional confirmation
 * prompt, free-form params, and a payload that depends on the kind (a message code for postback
 * actions, a URI for uri actions). Plain getters and setters expose each field, and the nested
 * enum holds the two kind strings to compare against.
 */
package com.tortario.domain.entity.chat.receiveMessage.template;

import com.google.gson.JsonObject;

public class ChatAction {
    /*
    postback
    uri
     */
    String type;

    String label;
    /*  for type 'postback'  */
    String messageCode;
    /*  for type 'uri'  */
    String uri;
    boolean isHidden;

    String confirmMessage;
    /**
     * Untyped extra arguments kept as raw JSON; no accessor here interprets them.
     */
    JsonObject params;

    /**
     * The type field is a plain string rather than this enum, so compare it against a constant's
     * string, as in "postback".equals(POSTBACK.getType()).
     */
    public enum ChatActionType {
        POSTBACK("postback"),
        URI("uri");

        private String type;

        ChatActionType(String value) {
            this.type = value;
        }

        public String getType() {
            return type;
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getConfirmMessage() {
        return confirmMessage;
    }

    public void setConfirmMessage(String confirmMessage) {
        this.confirmMessage = confirmMessage;
    }

    public JsonObject getParams() {
        return params;
    }

    public void setParams(JsonObject params) {
        this.params = params;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }


}
