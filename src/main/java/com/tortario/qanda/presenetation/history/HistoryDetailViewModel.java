/*
 * Describes one row for the history list adapters: either a date header built from a time string,
 * or a history entry classified by the content it carries. The fields are package-private and are
 * read directly by other classes in this package; HistorySelectActivity, for example, checks
 * viewtype. VIEWTYPE maps each row kind to an int and back.
 */
package com.tortario.qanda.presenetation.history;

import com.tortario.domain.entity.history.History;

public class HistoryDetailViewModel {

    public HistoryDetailViewModel(History history) {
        this.history = history;
        // A history with a question or an OCR result becomes a QUESTION row. One with neither and
        // no formula gets no view type.
        if (history.getQuestion() != null) {
            if (history.getQuestion().getQuestionImageKey() != null) {
                this.viewtype = VIEWTYPE.QUESTION;
            }
            else {
                this.viewtype = VIEWTYPE.QUESTION;
            }
        } else if (history.getOcrSearchResult() != null) {
            this.viewtype = VIEWTYPE.QUESTION;
        } else if (history.getInputFormula() != null) {
            this.viewtype = VIEWTYPE.INPUT_FORMULA;
        } else {
            this.viewtype = null;
        }
    }

    /**
     * For a header row, history stays null, so readers must check viewtype before using history.
     */
    public HistoryDetailViewModel(String time){
        this.time = time;
        this.viewtype = VIEWTYPE.HEADER;
    }

    History history;
    String time;
    /**
     * Null when a history entry has no question, no OCR result and no formula.
     * HistorySelectActivity drops such rows.
     */
    VIEWTYPE viewtype;

    public enum VIEWTYPE {
        HEADER(0),
        QUESTION(1),
        INPUT_FORMULA(2);

        private int viewType;

        VIEWTYPE(int viewType) {
            this.viewType = viewType;
        }

        public int getViewType() {
            return viewType;
        }

        /**
         * Reverse of getViewType. Any unknown int, for example 7, falls back to HEADER instead of
         * throwing.
         */
        public static VIEWTYPE getViewType(int viewType) {
            if (viewType == VIEWTYPE.HEADER.getViewType()) {
                return HEADER;
            } else if (viewType == VIEWTYPE.QUESTION.getViewType()) {
                return QUESTION;
            }  else if (viewType == VIEWTYPE.INPUT_FORMULA.getViewType()){
                return INPUT_FORMULA;
            }else {
                return HEADER;
            }
        }
    }

}
