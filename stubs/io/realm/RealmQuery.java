// Stand-in for Realm's RealmQuery: filters and sorts the objects the in-memory Realm holds.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {

    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<Predicate<E>> mConditions = new ArrayList<>();
    private Comparator<E> mOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        final Field field = Realm.field(mClass, fieldName);
        mConditions.add(object -> Objects.equals(Realm.readField(field, object), value));
        return this;
    }

    /**
     * Sorts on a Comparable field; objects whose value is null come first in ascending order.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        final Field field = Realm.field(mClass, fieldName);
        Comparator<E> ascending = (a, b) -> {
            Comparable first = (Comparable) Realm.readField(field, a);
            Comparable second = (Comparable) Realm.readField(field, b);
            if (first == null || second == null) {
                return first == second ? 0 : (first == null ? -1 : 1);
            }
            return first.compareTo(second);
        };
        mOrder = sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
        return this;
    }

    /**
     * Builds a one-time snapshot by filtering and sorting the stored objects when called, unlike
     * Realm, whose findAll returns live results that update as the Realm changes.
     */
    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (E object : mRealm.storedObjects(mClass)) {
            if (matchesAll(object)) {
                matches.add(object);
            }
        }
        if (mOrder != null) {
            Collections.sort(matches, mOrder);
        }
        return new RealmResults<>(mRealm, matches);
    }

    /**
     * Null when no object matches.
     */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private boolean matchesAll(E object) {
        for (Predicate<E> condition : mConditions) {
            if (!condition.test(object)) {
                return false;
            }
        }
        return true;
    }
}
