/*
 * Wraps one command: a code string naming the action, a Gson params object with its arguments, and
 * a postback code. Callers test code with the is* predicates, each an exact, case-sensitive match,
 * then read arguments with the paired getter, such as isSetLockTimer with getLockTimerReaming.
 * Each argument getter checks for its key first and falls back to a fixed default, so a missing
 * key never throws, but a null params object does.
 */
package com.tortario.domain.entity.chat.receiveMessage;

import com.google.gson.JsonObject;

public class ChatCommand {
    String code;
    JsonObject params;
    String postbackMessageCode;

    /**
     * This public name field is separate from the enum's built-in name() method: DEFAULT.name is
     * "default" while DEFAULT.name() is "DEFAULT".
     */
    public enum QuestionConfigurationStyle {
        DEFAULT("default"),
        CURRICULUM_ONLY ("curriculum_only")
        ;

        public String name;

        QuestionConfigurationStyle(String name) {
            this.name = name;
        }
    }

    /**
     * Like most predicates here, this calls equals on code directly, so a null code throws
     * NullPointerException; only isViewAskQuestionActivity checks for null.
     */
    public boolean isDeepLink() {
        return code.equals("start_deeplink");
    }

    /**
     * Returns null when there is no uri key. A uri that is present but not a JSON primitive, such
     * as a JSON null, makes getAsString throw.
     */
    public String getDeepLinkUriString() {
        String uriString = null;
        if (params.has("uri")) {
            uriString = params.get("uri").getAsString();
        }

        return uriString;

    }

    public boolean isViewAskQuestionActivity() {
        // Returns false rather than throwing when code is null.
        return code != null && code.equals("start_question_configuration");
    }

    /**
     * Defaults to "default" when style is absent. Any other string is passed through unchecked and
     * may match no QuestionConfigurationStyle constant.
     */
    public String getQuestionConfigurationStyle() {
        String style = QuestionConfigurationStyle.DEFAULT.name;
        if (params.has("style")) {
            style = params.get("style").getAsString();
        }

        return style;
    }

    public boolean isTextPostback() {
        return code.equals("request_text_postback");
    }

    /**
     * A missing hint yields an empty string, not null.
     */
    public String getTextPostbackInputHint() {
        String inputHint = "";
        if (params.has("input_hint")) {
            inputHint = params.get("input_hint").getAsString();
        }
        return inputHint;
    }

    public boolean isSetLockTimer() {
        return code.equals("set_lock_timer");
    }

    /**
     * Reads the same remaining key as getRoomExpirationTime. With params {"remaining": 45} it
     * returns 45, and it returns 0 when the key is absent. A non-numeric string makes getAsInt
     * throw.
     */
    public int getLockTimerReaming() {
        int value = 0;
        if (params.has("remaining")) {
            value = params.get("remaining").getAsInt();
        }
        return value;
    }

    public boolean isStartTeacherProfileDialog() {
        return code.equals("start_teacher_profile_dialog");
    }

    /**
     * Returns 0 when teacher_id is missing, so a missing id cannot be told apart from an id of 0.
     */
    public int getTeacherId() {
        int teacherId = 0;
        if (params.has("teacher_id")) {
            teacherId = params.get("teacher_id").getAsInt();
        }
        return teacherId;
    }

    public boolean isRoomExpirationTimer() {
        return code.equals("set_room_expiration_timer");
    }

    /**
     * Uses the same remaining key and 0 default as getLockTimerReaming.
     */
    public int getRoomExpirationTime() {
        int expirationTime = 0;
        if (params.has("remaining")) {
            expirationTime = params.get("remaining").getAsInt();
        }
        return expirationTime;
    }

    public boolean isClearRoomExpirationTimer() {
        return code.equals("clear_room_expiration_timer");
    }

    public boolean isInvalidateProfile() {
        return code.equals("invalidate_profile");
    }

    public boolean isInvalidateHistory() {
        return code.equals("invalidate_history");
    }

    public boolean isInvalidateSolveLogs() {
        return code.equals("invalidate_solve_logs");
    }


    public boolean isClearLockTimer() {
        return code.equals("clear_lock_timer");
    }

    public boolean isStartOcrSourceFeedback() {
        return code.equals("start_ocr_source_feedback");
    }

    public boolean isCloseWindow() {
        return code.equals("close_window");
    }

    public boolean isStartQuestionDetailStatus() {
        return code.equals("start_question_detail_status");
    }

    public boolean isOcrRestart() {
        return code.equals("restart_ocr_search");
    }

    public boolean isOcrRestartDialog() {
        return code.equals("dialog_restart_ocr_search");
    }

    @Deprecated
    public boolean isQuestCleared() {
        return code.equals("quest_cleared");
    }

    public boolean isSimpleImageDialog() {
        return code.equals("dialog_simple_image");
    }

    /**
     * The postback code is stored apart from code and params, so any command may carry one.
     */
    public String getPostbackMessageCode() {
        return postbackMessageCode;
    }

    public String getCommandCode() {
        return code;
    }

    /**
     * Returns the live JsonObject, so callers can read keys that have no getter, and any change
     * they make is seen by every getter here.
     */
    public JsonObject getParams() {
        return params;
    }

    //
    // Deprecated commands
    //
    @Deprecated
    public boolean isQuestionStateCode() {
        // The deprecated predicates match the current ones: an exact comparison on code that
        // throws when code is null.
        return code.equals("question_state_code");
    }

    @Deprecated
    public boolean isAnswerStateCode() {
        return code.equals("answer_state_code");
    }

    @Deprecated
    public boolean isChangeAcceptButtonVisibility() {
        return code.equals("change_accept_button_visibility");
    }

    @Deprecated
    public boolean isChangeChatInputVisibility() {
        return code.equals("change_chat_input_visibility");
    }

    @Deprecated
    public boolean isChangeDirectQuestionVisibility() {
        return code.equals("change_direct_question_visibility");
    }

    @Deprecated
    public boolean isEnableAnswerEditor() {
        return code.equals("enable_answer_editor");
    }

    @Deprecated
    public boolean isDisableAnswerEditor() {
        return code.equals("disable_answer_editor");
    }

    @Deprecated
    public boolean isChatUiStatus() {
        return code.equals("chat_ui_status");
    }

    @Deprecated
    public boolean isUpdateChatSolveLog() {
        return code.equals("update_chat_solve_log");
    }

    @Deprecated
    public boolean isUpdateToolbarTitle() {
        return code.equals("update_toolbar_title");
    }

    @Deprecated
    public boolean isDialogCreditGarnetHowto() {
        return code.equals("dialog_credit_garnet_howto");
    }

    @Deprecated
    public boolean isUpdateOcrLog() {
        return code.equals("update_ocr_log");
    }

    @Deprecated
    public boolean isNeedOcrAccuracyFeedback() {
        return code.equals("need_ocr_accuracy_feedback");
    }
}
