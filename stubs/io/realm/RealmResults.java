// Stand-in for Realm's RealmResults: the stored objects a RealmQuery found, in query order.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm mRealm;
    private final List<E> mObjects;

    RealmResults(Realm realm, List<E> objects) {
        mRealm = realm;
        mObjects = objects;
    }

    @Override
    public E get(int index) {
        return mObjects.get(index);
    }

    @Override
    public int size() {
        return mObjects.size();
    }

    /**
     * Removes these objects from the Realm (inside a transaction) and empties the results.
     * Returns false when there was nothing to delete.
     */
    public boolean deleteAllFromRealm() {
        if (mObjects.isEmpty()) {
            return false;
        }
        mRealm.delete(mObjects);
        mObjects.clear();
        return true;
    }
}
