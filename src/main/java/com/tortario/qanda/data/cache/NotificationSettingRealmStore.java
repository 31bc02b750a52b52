/*
 * Keeps one stored NotificationSetting row in Realm and exposes its switches as plain getters and
 * setters. Every call goes through getNotificationSetting, which creates a default row the first
 * time, so no caller has to seed the store. Getters read straight from the managed object. Each
 * setter edits a detached copy and writes it back inside its own transaction, so callers never
 * open a transaction themselves. All methods use the same Realm instance passed to the
 * constructor.
 */
package com.tortario.qanda.data.cache;

import com.tortario.qanda.data.model.realmModel.NotificationSetting;

import io.realm.Realm;

public class NotificationSettingRealmStore {
    /**
     * The one Realm instance that every read and write uses. All calls must come from a thread
     * where this instance may be used.
     */
    Realm realm;

    public NotificationSettingRealmStore(Realm realm) {
        this.realm = realm;
    }

    /**
     * Returns the first stored setting, or creates one from the default constructor when none
     * exists. The getters and setters therefore never see null, even on an empty store.
     */
    private NotificationSetting getNotificationSetting() {
        NotificationSetting getNSetting = realm.where(NotificationSetting.class).findFirst();
        if (getNSetting == null) {
            //first time, and then create notifcationsetting
            realm.beginTransaction();
            // The managed object returned here is kept, so later reads see what was written and
            // not the unmanaged template.
            getNSetting = realm.copyToRealmOrUpdate(new NotificationSetting());
            realm.commitTransaction();
        }
        return getNSetting;
    }

    public boolean isNotificationOn() {
        return getNotificationSetting().isNotifcationOn();
    }

    /**
     * Vibration is held as an int, not a boolean, and is passed through as stored.
     */
    public int getNotificationVibrateOn() {
        return getNotificationSetting().getVibrateOn();
    }

    public boolean isNotificationSoundOn() {
        return getNotificationSetting().isSoundOn();
    }

    public boolean isNotificationAnswerOn() {
        return getNotificationSetting().isNotiAnswer();
    }

    public boolean isNotificationContactOn() {
        return getNotificationSetting().isNotiContact();

    }

    public boolean isNotificationShopOn() {
        return getNotificationSetting().isNotiShop();
    }

    public boolean isNotificationEventOn() {
        return getNotificationSetting().isNotiEvent();
    }

    public void setNotificationOn(boolean isOn) {
        // Realm only lets managed objects change inside a write transaction, so the setting is
        // detached with copyFromRealm and edited outside one. A transaction is opened only for the
        // write-back.
        NotificationSetting getNSetting = realm.copyFromRealm(getNotificationSetting());
        getNSetting.setNotifcationOn(isOn);

        realm.beginTransaction();
        // Writes the edited copy back over the stored row. The other switches on the copy are
        // unchanged, so they are stored again as they were.
        realm.copyToRealmOrUpdate(getNSetting);
        realm.commitTransaction();
    }

    /**
     * Takes an int to match the stored vibration field, and stores it without checking its range.
     */
    public void setNotificationVibrationOn(int isOn) {
        NotificationSetting getNSetting = realm.copyFromRealm(getNotificationSetting());
        getNSetting.setVibrateOn(isOn);

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(getNSetting);
        realm.commitTransaction();
    }

    public void setNotificationSoundOn(boolean isOn) {
        NotificationSetting getNSetting = realm.copyFromRealm(getNotificationSetting());
        getNSetting.setSoundOn(isOn);

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(getNSetting);
        realm.commitTransaction();
    }

    public void setNotificationAnswerOn(boolean isOn) {
        NotificationSetting getNSetting = realm.copyFromRealm(getNotificationSetting());
        getNSetting.setNotiAnswer(isOn);

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(getNSetting);
        realm.commitTransaction();
    }

    public void setNotificationContactOn(boolean isOn) {
        NotificationSetting getNSetting = realm.copyFromRealm(getNotificationSetting());
        getNSetting.setNotiContact(isOn);

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(getNSetting);
        realm.commitTransaction();
    }

    public void setNotificationShopOn(boolean isOn) {
        NotificationSetting getNSetting = realm.copyFromRealm(getNotificationSetting());
        getNSetting.setNotiShop(isOn);

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(getNSetting);
        realm.commitTransaction();
    }

    public void setNotificationEventOn(boolean isOn) {
        NotificationSetting getNSetting = realm.copyFromRealm(getNotificationSetting());
        getNSetting.setNotiEvent(isOn);

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(getNSetting);
        realm.commitTransaction();
    }

}
