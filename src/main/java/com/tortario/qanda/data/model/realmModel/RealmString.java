/*
 * Wraps one nullable String in a Realm object so that a single text value can be stored where
 * Realm expects a model object.
 */
package com.tortario.qanda.data.model.realmModel;

import io.realm.RealmObject;

public class RealmString extends RealmObject {

    String value;

    /**
     * The no-argument constructor, which Realm needs, leaves value null.
     */
    public RealmString() {
    }


    public RealmString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
