/*
 * Wraps one nullable Integer in a Realm object so that a single number can be stored where Realm
 * expects a model object.
 */
package com.tortario.qanda.data.model.realmModel;

import io.realm.RealmObject;

public class RealmInteger extends RealmObject {

    Integer value;

    /**
     * The no-argument constructor, which Realm needs, leaves value null.
     */
    public RealmInteger() {
    }


    public RealmInteger(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}
