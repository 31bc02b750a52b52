/*
 * Caches at most one CachedMe row in the given Realm. putMe removes every row with a different id
 * before upserting, so getMe's findFirst returns that single row, or null when empty.
 */
package com.tortario.qanda.data.cache;

import android.support.annotation.Nullable;

import com.tortario.qanda.data.model.realmModel.account.CachedMe;

import io.realm.Realm;
import io.realm.RealmResults;

public class MeUserRealmStore {
    Realm realm;

    public MeUserRealmStore(Realm realm) {
        this.realm = realm;
    }

    @Nullable
    public CachedMe getMe() {
        return realm.where(CachedMe.class).findFirst();
    }

    public CachedMe putMe(CachedMe cachedMe) {
        realm.beginTransaction();
        realm.where(CachedMe.class)
                .notEqualTo("id", cachedMe.getId())
                .findAll()
                .deleteAllFromRealm();
        // copyToRealmOrUpdate matches on CachedMe's primary key and returns the managed copy,
        // which is what callers receive.
        CachedMe newObj = realm.copyToRealmOrUpdate(cachedMe);
        realm.commitTransaction();

        return newObj;
    }

    public boolean clear() {
        realm.beginTransaction();
        RealmResults<CachedMe> cachedUsers = realm.where(CachedMe.class).findAll();
        cachedUsers.removeAllChangeListeners();
        boolean result = cachedUsers.deleteAllFromRealm();
        realm.commitTransaction();
        return result;
    }
}
