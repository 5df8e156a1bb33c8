/*
 * Lists every saved login in the default Realm, wrapping each row in a LocalLoginDataWrapper.
 */
package com.alritra.gamesdk.login;

import com.alritra.gamesdk.login.model.LocalLoginData;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;

import java.util.ArrayList;

import io.realm.Realm;

public class LocalDataManager {
    private static final LocalDataManager ins = new LocalDataManager();

    public static LocalDataManager getIns() {
        return ins;
    }

    public ArrayList<LocalLoginDataWrapper> getLocalList() {
        ArrayList<LocalLoginDataWrapper> list = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        for (LocalLoginData data : realm.where(LocalLoginData.class).findAll()) {
            LocalLoginDataWrapper wrapper = new LocalLoginDataWrapper();
            // Each row is read into its wrapper before the Realm closes, because managed Realm
            // objects cannot be read after that.
            wrapper.read(data);
            list.add(wrapper);
        }
        realm.close();
        return list;
    }
}
