/*
 * Serializable copy of a stored local account, so it can be passed in an Intent. read copies the
 * five values from a Realm record; the getters expose id, password, token and user name, and
 * setPhone replaces the phone.
 */
package com.alritra.gamesdk.login.model.data;

import com.alritra.gamesdk.login.model.LocalLoginData;

import java.io.Serializable;

public class LocalLoginDataWrapper implements Serializable {
    private String id, pwd, token, userName, phone;

    /**
     * Takes a snapshot of the record's values; later changes to the record do not reach the
     * wrapper.
     */
    public void read(LocalLoginData data) {
        id = data.id;
        pwd = data.pwd;
        token = data.token;
        userName = data.userName;
        phone = data.phone;
    }

    public String getId() {
        return id;
    }

    public String getPwd() {
        return pwd;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
