/*
 * Realm-stored record of one step in a flow. It holds the step name, a login token, a user id, a
 * creation time kept as free text and extra text, and it offers a JSON-like toString for output.
 */
package com.tortario.qanda.data.model.realmModel;

import io.realm.RealmObject;

public class DebugLog extends RealmObject {


    String step;
    String loginToken;
    int userId;
    String createdAt;
    String extra;

    /**
     * userId is set to 0 explicitly, so a log built without a user still reads back a defined id.
     */
    public DebugLog() {
        setUserId(0);
    }


    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The string is built by plain concatenation with values inserted as they are, and extra is
     * left out. A null text field prints as null inside quotes: step "login", a null token and
     * userId 5 give {"step" : "login","loginToken" : "null","userId" : 5,...}.
     */
    @Override
    public String toString() {
        return "{" +
                "\"step\" : \"" + step + "\"" +
                ",\"loginToken\" : \"" + loginToken + "\"" +
                ",\"userId\" : " + userId +
                ",\"createdAt\" : \"" + createdAt + "\"" +
                '}';
    }
}
