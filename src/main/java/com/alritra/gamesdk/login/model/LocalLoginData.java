/*
 * Realm-stored record of one local account: id, password, token, user name and phone.
 */
package com.alritra.gamesdk.login.model;

import io.realm.RealmObject;

public class LocalLoginData extends RealmObject {
    public String id, pwd, token, userName, phone;
}
