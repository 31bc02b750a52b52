/*
 * Holds a question's raw state code, its assigned teacher and its solve log list. The class is
 * Serializable, so Java serialization works only if QuestionSolveLog and MessageSourceUser are
 * serializable too.
 */
package com.tortario.domain.entity.chat;

import com.tortario.domain.entity.chat.source.MessageSourceUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionSolveInfo implements Serializable {
    String stateCode;
    MessageSourceUser teacher;
    ArrayList<QuestionSolveLog> solveLogs;

    /**
     * stateCode is kept as a raw string, so compare getStateCode() against a constant's code, for
     * example GIVE_UP.code is "give_up".
     */
    public enum QuestionSolveState {
        CREATING("creating"),
        WAITING("waiting"),
        FETCH("fetch"),
        PASSED("passed"),
        GIVE_UP("give_up"),
        MATCHED("matched"),
        ANSWERED("answered");

        public String code;

        QuestionSolveState(String code) {
            this.code = code;
        }
    }


    /**
     * Returns the stored ArrayList typed as a List, without copying.
     */
    public List<QuestionSolveLog> getSolveLogs() {
        return solveLogs;
    }

    public String getStateCode() {
        return stateCode;
    }

    public MessageSourceUser getTeacher() {
        return teacher;
    }

}
