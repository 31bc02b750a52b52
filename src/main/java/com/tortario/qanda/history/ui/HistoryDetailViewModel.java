/*
 * Wraps either a history item or a plain header string as one list row. The row carries a VIEWTYPE
 * whose int code, 0 to 3, tells row kinds apart. Item rows take their type from which part of the
 * item is non-null, and header-string rows always use HEADER.
 */
package com.tortario.qanda.history.ui;

import historydata.HistoryItem;

public class HistoryDetailViewModel {

    public enum VIEWTYPE {
        HEADER(0), QUESTION(1),
        INPUT_FORMULA(2), // 수식 입력
        TRANSLATION(3); // 번역

        VIEWTYPE(int viewType) {
            this.viewType = viewType;
        }

        private int viewType;

        public int getViewType() {
            return viewType;
        }
    }

    public VIEWTYPE viewType;
    public String text;
    public HistoryItem item;

    /**
     * Checks question, then answer, formula and translation, and the first non-null part decides.
     * For example, an item with both a question and a formula becomes QUESTION. If all four are
     * null the row becomes HEADER with text left null. A null historyItem throws at the first
     * getter.
     */
    public HistoryDetailViewModel(HistoryItem historyItem) {
        item = historyItem;
        if(historyItem.getQuestion() != null) {
            if(historyItem.getQuestion() != null && !historyItem.getQuestion().getContent().isEmpty()) {
                this.viewType = VIEWTYPE.QUESTION;
            } else {
                this.viewType = VIEWTYPE.QUESTION;
            }
        } else if(historyItem.getAnswer() != null) {
            // An answer with no question also shows as a QUESTION row.
            this.viewType = VIEWTYPE.QUESTION;
        } else if(historyItem.getFormula() != null) {
            this.viewType = VIEWTYPE.INPUT_FORMULA;
        } else if(historyItem.getTranslation() != null) {
            this.viewType = VIEWTYPE.TRANSLATION;
        } else {
            this.viewType = VIEWTYPE.HEADER;
        }

    }

    /**
     * Header rows leave item null, so readers should check viewType before using item.
     */
    public HistoryDetailViewModel(String header) {
        this.text = header;
        this.viewType = VIEWTYPE.HEADER;
    }
}
