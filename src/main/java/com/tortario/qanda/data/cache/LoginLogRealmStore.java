/*
 * Stores DebugLog records in the Realm passed in: it adds one per transaction, lists them all, or
 * deletes them all. Every call must run on the thread that owns that Realm instance.
 */
package com.tortario.qanda.data.cache;

import android.support.annotation.Nullable;

import com.tortario.qanda.data.model.realmModel.DebugLog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class LoginLogRealmStore {
    Realm realm;

    public LoginLogRealmStore(Realm realm) {
        this.realm = realm;
    }

    /**
     * Returns all logs in query order, but returns null as soon as any record's step is
     * checkNeedTutorial, discarding what was gathered; the list holds managed objects tied to this
     * Realm.
     */
    @Nullable
    public ArrayList<DebugLog> getAllLoginLog() {
        RealmResults<DebugLog> debugLogs = realm.where(DebugLog.class).findAll();
        ArrayList<DebugLog> debugLogArrayList = new ArrayList<>();

        for (DebugLog log : debugLogs) {
            debugLogArrayList.add(log);
            if (log.getStep().equals("checkNeedTutorial")) {
                debugLogArrayList.clear();
                return null;
            }
        }

        return debugLogArrayList;
    }

    public void putLoginLog(DebugLog log) {
        realm.beginTransaction();
        realm.copyToRealm(log);
        realm.commitTransaction();
    }

    public boolean clearAll() {
        realm.beginTransaction();
        RealmResults<DebugLog> debugLogs = realm.where(DebugLog.class).findAll();
        debugLogs.removeAllChangeListeners();
        boolean result = debugLogs.deleteAllFromRealm();
        realm.commitTransaction();
        return result;
    }
}
