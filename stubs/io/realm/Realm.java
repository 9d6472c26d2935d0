// Stand-in for Realm (io.realm): an in-memory object store that lives as long as the process.
// Objects are kept per class and keyed by their @PrimaryKey field. Query results are the stored
// objects themselves, so changes made to them inside a transaction stay in the store.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes go through copyToRealmOrUpdate between beginTransaction and commitTransaction. Each write
 * deep-copies the model by reflection into a per-class map, and delete removes entries by object
 * identity. Unlike Realm, every change takes effect at the moment it is made rather than at
 * commit.
 */
public class Realm {

    private static final Realm sDefaultInstance = new Realm();

    private final Map<Class<?>, Map<Object, RealmModel>> mStore = new HashMap<>();
    private boolean mInTransaction;

    private Realm() {
    }

    /**
     * Nothing to open: the store is created with the class.
     */
    public static void init(Context context) {
    }

    /**
     * The same instance is returned to every thread and caller, with no need for Realm.init or
     * close. In Realm, instances are confined to a thread and reference-counted.
     */
    public static Realm getDefaultInstance() {
        return sDefaultInstance;
    }

    /**
     * One flag is shared by all threads, so a transaction open on one thread makes
     * beginTransaction on another thread throw, where Realm would block until the write lock is
     * free.
     */
    public void beginTransaction() {
        if (mInTransaction) {
            throw new IllegalStateException("A transaction is already in progress");
        }
        mInTransaction = true;
    }

    public void commitTransaction() {
        if (!mInTransaction) {
            throw new IllegalStateException("No transaction in progress");
        }
        mInTransaction = false;
    }

    /**
     * Stores a copy of the object, or, when an object with the same primary key is stored, copies
     * the values into that one. Returns the stored object.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Field keyField = primaryKeyField(object.getClass());
        if (keyField == null) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no @PrimaryKey field");
        }
        Map<Object, RealmModel> objects = objectsOf(object.getClass());
        Object key = readField(keyField, object);
        RealmModel stored = objects.get(key);
        if (stored == null) {
            stored = copyOf(object);
            objects.put(key, stored);
        } else if (stored != object) {
            copyValues(object, stored);
        }
        return (E) stored;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    @SuppressWarnings("unchecked")
    <E extends RealmModel> List<E> storedObjects(Class<E> clazz) {
        return new ArrayList<>((Collection<E>) objectsOf(clazz).values());
    }

    void delete(Collection<? extends RealmModel> objects) {
        checkInTransaction();
        for (RealmModel object : objects) {
            objectsOf(object.getClass()).values().removeIf(stored -> stored == object);
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' not found in " + clazz.getSimpleName());
    }

    static Object readField(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void checkInTransaction() {
        if (!mInTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    private Map<Object, RealmModel> objectsOf(Class<?> clazz) {
        Map<Object, RealmModel> objects = mStore.get(clazz);
        if (objects == null) {
            objects = new LinkedHashMap<>();
            mStore.put(clazz, objects);
        }
        return objects;
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static RealmModel copyOf(RealmModel source) {
        try {
            Constructor<? extends RealmModel> constructor = source.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            RealmModel copy = constructor.newInstance();
            copyValues(source, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + source.getClass().getSimpleName(), e);
        }
    }

    /**
     * Copies every instance field; models and RealmLists inside are copied too, so the stored
     * object shares no model with the one it was copied from.
     */
    private static void copyValues(RealmModel source, RealmModel target) {
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int modifiers = f.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                    continue;
                }
                f.setAccessible(true);
                try {
                    f.set(target, copyValue(f.get(source)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static Object copyValue(Object value) {
        if (value instanceof RealmModel) {
            return copyOf((RealmModel) value);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copyValue(element));
            }
            return list;
        }
        return value;
    }
}
