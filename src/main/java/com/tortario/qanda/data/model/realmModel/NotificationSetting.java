/*
 * Realm-stored notification preferences: a master switch, a vibration mode, a sound flag and four
 * category switches (answer, contact, shop, event). A new instance starts with every switch on and
 * vibration set to VIBRATE_ALWAYS. Turning the master switch off also turns the four category
 * switches off, while turning it on leaves them as they are.
 */
package com.tortario.qanda.data.model.realmModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class NotificationSetting extends RealmObject {

    /**
     * These are the vibration modes kept in vibrateOn; setVibrateOn does not check that a value is
     * one of these three.
     */
    public static final int VIBRATE_ALWAYS = 0;
    public static final int VIBRATE_MANNER = 1;
    public static final int VIBRATE_NONE = 2;

    /**
     * This is the primary key; the constructor sets it to 0 and its setter is private, so every
     * instance built here carries key 0.
     */
    @PrimaryKey
    int id;
    boolean notifcationOn;

    int vibrateOn;
    boolean soundOn;

    boolean notiAnswer;
    boolean notiContact;
    boolean notiShop;
    boolean notiEvent;


    /**
     * The master switch is set before the categories; because it is set to true it clears nothing,
     * and each category is then switched on.
     */
    public NotificationSetting() {
        setId(0);
        setNotifcationOn(true);
        setVibrateOn(VIBRATE_ALWAYS);
        setSoundOn(true);
        setNotiAnswer(true);
        setNotiContact(true);
        setNotiShop(true);
        setNotiEvent(true);
    }

    private void setId(int id) {
        this.id = id;
    }

    public boolean isNotifcationOn() {
        return notifcationOn;
    }

    public void setNotifcationOn(boolean notifcationOn) {
        this.notifcationOn = notifcationOn;

        // The cascade runs only when disabling: false clears notiAnswer, notiContact, notiShop and
        // notiEvent, and a later true leaves them false until each setter is called again.
        if (notifcationOn == false) {
            setNotiAnswer(false);
            setNotiContact(false);
            setNotiShop(false);
            setNotiEvent(false);
        }
    }

    public void setVibrateOn(int vibrateOn) {
        this.vibrateOn = vibrateOn;
    }

    public int getVibrateOn() {
        return vibrateOn;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public boolean isNotiAnswer() {
        return notiAnswer;
    }

    public void setNotiAnswer(boolean notiAnswer) {
        this.notiAnswer = notiAnswer;
    }

    public boolean isNotiContact() {
        return notiContact;
    }

    public void setNotiContact(boolean notiContact) {
        this.notiContact = notiContact;
    }

    public boolean isNotiShop() {
        return notiShop;
    }

    public void setNotiShop(boolean notiShop) {
        this.notiShop = notiShop;
    }

    public boolean isNotiEvent() {
        return notiEvent;
    }

    public void setNotiEvent(boolean notiEvent) {
        this.notiEvent = notiEvent;
    }
}
