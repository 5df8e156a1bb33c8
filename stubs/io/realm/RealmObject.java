// Stand-in for Realm (not available here): the base of stored objects; they are plain serializable objects.
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements Serializable {
    // Objects are read whole, so there is nothing left to load.
    public final boolean load() {
        return true;
    }
}
