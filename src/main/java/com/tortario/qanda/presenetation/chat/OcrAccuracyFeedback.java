/*
 * Lists the two answers a user can give about OCR accuracy, each with a numeric match type, a
 * choice string and a label string resource. getOcrFeedbackList turns both into check-box items
 * keyed by match type, and getChoiceFromId maps a chosen key back to its choice string.
 */
package com.tortario.qanda.presenetation.chat;

import android.content.Context;

import com.tortario.baseapp.view.CheckBoxItem;
import com.tortario.qanda.R;

import java.util.ArrayList;

public enum OcrAccuracyFeedback {
    CORRECT(1, "same", R.string.ocr_feedback_correct),
    DIFFERENT(3, "different", R.string.ocr_feedback_another);

    public int matchType;
    public String choice;
    public int reasonStrId;

    OcrAccuracyFeedback(int matchType, String choice, int reasonStrId) {
        this.matchType = matchType;
        this.choice = choice;
        this.reasonStrId = reasonStrId;
    }

    public int getReasonStrId() {
        return reasonStrId;
    }

    /**
     * Any id other than CORRECT's 1 returns "different": 3 does, and so does an unknown id such as
     * 0.
     */
    public static String getChoiceFromId(int id) {
        if (id == CORRECT.matchType) {
            return CORRECT.choice;
        } else {
            return DIFFERENT.choice;
        }
    }

    public static ArrayList<CheckBoxItem> getOcrFeedbackList(Context context) {
        ArrayList<CheckBoxItem> boxItems = new ArrayList<>();
        // Items are added in declaration order, CORRECT first, with the match type as each item's
        // key.
        boxItems.add(new CheckBoxItem(CORRECT.matchType, context.getString(CORRECT.getReasonStrId())));
        boxItems.add(new CheckBoxItem(DIFFERENT.matchType, context.getString(DIFFERENT.getReasonStrId())));

        return boxItems;
    }
}
