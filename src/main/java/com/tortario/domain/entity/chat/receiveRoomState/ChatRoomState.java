/*
 * A named room-state event with a JSON payload: the name says which kind it is, and each isX check
 * pairs with a getter that reads that kind's key from data. Check the kind first, because each
 * payload getter reads data directly and throws NullPointerException when data is null.
 */
package com.tortario.domain.entity.chat.receiveRoomState;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tortario.domain.entity.chat.receiveMessage.template.ChatAction;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomState {

    String name;
    JsonObject data;

    public String getName() {
        return name;
    }

    public JsonObject getData() {
        return data;
    }

    public boolean isQuestion() {
        return name != null && name.equals("question");
    }

    /**
     * Yields 0 when "id" is absent, JSON null, or the string "null"; otherwise getAsInt parses it,
     * so {"id":"42"} and {"id":42} both give 42.
     */
    public int getQuestionId() {
        if (data.has("id") && !data.get("id").isJsonNull() &&
                !"null".equals(data.get("id").getAsString())) {
            return data.get("id").getAsInt();
        }
        return 0;
    }

    public boolean isQuestionState() {
        return name != null && name.equals("question_state");
    }

    public String getQuestionState() {
        if (data.has("state_code")) {
            return data.get("state_code").getAsString();
        }
        return null;
    }

    public boolean isAnswerState() {
        return name != null && name.equals("answer_state");
    }

    public String getAnswerState() {
        if (data.has("answer_state")) {
            return data.get("answer_state").getAsString();
        }
        return null;
    }

    public boolean isChatInputType() {
        return name != null && name.equals("chat_input_type");
    }

    public String getChatInputType() {
        if (data.has("input_type")) {
            return data.get("input_type").getAsString();
        }
        return null;
    }


    /**
     * Builds a Gson per call with snake_case field naming, so keys such as "message_code",
     * "confirm_message" and "is_hidden" fill messageCode, confirmMessage and isHidden. Returns
     * null, not an empty list, when "actions" is absent.
     */
    public List<ChatAction> getChatActions() {
        if (data.has("actions")) {
            Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .serializeNulls()
                    .create();
            return gson.fromJson(data.get("actions").getAsJsonArray(), new TypeToken<ArrayList<ChatAction>>() {
            }.getType());
        }
        return null;
    }

    public String getChatActionPostback() {
        if (data.has("postback")) {
            return data.get("postback").getAsString();
        }
        return null;
    }

    public boolean isToolbarTitle() {
        return name != null && name.equals("toolbar");
    }

    public String getToolbarTitle() {
        if (data.has("title")) {
            return data.get("title").getAsString();
        }
        return null;
    }

    public boolean isBackPressedHandler() {
        return name != null && name.equals("back_button_handler");
    }

    /**
     * Reads the "name" key inside data, which is separate from this object's own name field (that
     * field holds "back_button_handler" for this kind).
     */
    public String getBackPressedHandler() {
        if (data.has("name")) {
            return data.get("name").getAsString();
        }
        return null;
    }
}
