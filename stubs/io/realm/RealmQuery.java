// Stand-in for Realm (not available here): a query over the stored objects of one class.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final List<E> found = new ArrayList<>();

    RealmQuery(List<RealmObject> objects, Class<E> clazz) {
        for (RealmObject o : objects) {
            if (clazz.isInstance(o)) {
                found.add(clazz.cast(o));
            }
        }
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        found.removeIf(o -> !Objects.equals(field(o, fieldName), value));
        return this;
    }

    public E findFirst() {
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Returns a plain list, unlike Realm, which returns live RealmResults.
     */
    public List<E> findAll() {
        return found;
    }

    static Object field(Object o, String name) {
        try {
            return o.getClass().getField(name).get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
    }
}
