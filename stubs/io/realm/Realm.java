// Stand-in for Realm (not available here): the app's objects in one list, kept by Java serialization in the
// file "default.realm" of the app's files dir, where Realm keeps its database.
package io.realm;

import android.app.ActivityThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Realm {
    private final File file;
    private final List<RealmObject> objects;

    private Realm(File file, List<RealmObject> objects) {
        this.file = file;
        this.objects = objects;
    }

    @SuppressWarnings("unchecked")
    public static Realm getDefaultInstance() {
        File file = new File(ActivityThread.currentApplication().getFilesDir(), "default.realm");
        if (!file.exists()) {
            return new Realm(file, new ArrayList<>());
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return new Realm(file, (List<RealmObject>) in.readObject());
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(objects, clazz);
    }

    /**
     * Empty in this stub, unlike Realm, which starts a write transaction here.
     */
    public void beginTransaction() {
    }

    /**
     * Returns the object given, unlike Realm, which returns a managed copy.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Object id = RealmQuery.field(object, "id");
        objects.removeIf(o -> o.getClass() == object.getClass() && Objects.equals(RealmQuery.field(o, "id"), id));
        objects.add(object);
        return object;
    }

    public void commitTransaction() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(objects);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void close() {
    }
}
