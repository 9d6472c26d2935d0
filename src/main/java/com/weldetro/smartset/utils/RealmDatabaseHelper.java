/*
 * Persists DMC groups in the default Realm and tells registered listeners when the stored set
 * changes. Every method uses one shared Realm instance that is opened when the class loads. A
 * write opens a transaction, either changes managed objects or copies detached ones in, and
 * commits; most writes then call updateListeners so that screens can reload through
 * getAllSavedDMCGroups. Before storing a group, saveGroup chooses its display name: it reuses the
 * stored name for a known id or picks the first free numbered default. Realm instances are bound
 * to the thread that opened them, so every call must come from the thread that first touched this
 * class.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCGroupModel;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnRealmDMCDatabaseUpdateListener;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RealmDatabaseHelper {

    /**
     * Opened once during class initialization and never closed here; every query and transaction
     * in this class goes through it.
     */
    private static Realm dmcRealmDatabase = Realm.getDefaultInstance();
    /**
     * Listeners are notified in the order they registered, and addDmcDatabaseUpdateListener keeps
     * the entries unique.
     */
    private static List<OnRealmDMCDatabaseUpdateListener> mDmcDatabaseUpdateListeners = new ArrayList<>();

    public static Realm getRealmInstanceDMCGroups() {
        return dmcRealmDatabase;
    }

    public static void saveGroup(DMCGroupModel group, Context context) {

        // Groups for which DMCUtils.checkIfGroupNameOnlySomeCharacter reports true with '0' or
        // with 'F' are ignored without notice, as are groups with zero capacity, and no listener
        // is notified in those cases.
        if (!DMCUtils.checkIfGroupNameOnlySomeCharacter(group.getName(), '0') &&
                !DMCUtils.checkIfGroupNameOnlySomeCharacter(group.getName(), 'F')) {

            if (group.getCapacity() != 0) {
                dmcRealmDatabase.beginTransaction();

                //If group not exists create default name,
                // else give him a name that allready saved in the database
                if (getGroupWithId(group.getId()) == null) {
                    group.setName(getDefaultGroupName(group.getName(), context));
                } else
                    group.setName(getGroupWithId(group.getId()).getName());

                // Inserts a new row or overwrites every field of the row with the same primary
                // key, so every incoming value except the name chosen above replaces what was
                // stored.
                dmcRealmDatabase.copyToRealmOrUpdate(group);
                dmcRealmDatabase.commitTransaction();
                Log.e("Realm", "DMC Group " + group.getHeader()
                        + " was written to Realm or updated. Rider ids: " +
                        group.getHeader().getRiderIds().toString());
                updateListeners();
            }
        }
    }

    /**
     * The newest lastActiveDate comes first; the copy is a plain list, but its elements are still
     * live Realm objects tied to this instance.
     */
    public static ArrayList<DMCGroupModel> getAllSavedDMCGroups() {
        RealmQuery<DMCGroupModel> query = dmcRealmDatabase.where(DMCGroupModel.class)
                .sort("lastActiveDate", Sort.DESCENDING);

        return new ArrayList<>(query.findAll());
    }

    public static DMCGroupModel getGroupWithId(String id) {
        RealmQuery<DMCGroupModel> query = dmcRealmDatabase.where(DMCGroupModel.class).
                equalTo("id", id);

        // Returns null when no group has this id, and the other methods here use that null as
        // their existence check.
        return query.findFirst();

    }

    /**
     * Listeners are notified even when no group with this id existed.
     */
    public static void removeGroupWithId(String id) {
        if (getGroupWithId(id) != null) {
            dmcRealmDatabase.beginTransaction();
            RealmQuery<DMCGroupModel> query = dmcRealmDatabase.where(DMCGroupModel.class).
                    equalTo("id", id);
            query.findAll().deleteAllFromRealm();
            dmcRealmDatabase.commitTransaction();
        }
        updateListeners();
    }

    /**
     * All deletions share one transaction, so listeners get a single update; only the ids of the
     * passed models are read, and ids with no stored row are skipped without error.
     */
    public static void removeSelectedGroupsFromDatabase(List<DMCGroupModel> groupModelIdsListForRemove) {
        dmcRealmDatabase.beginTransaction();
        for (DMCGroupModel groupModel : groupModelIdsListForRemove) {
            RealmQuery<DMCGroupModel> query = dmcRealmDatabase.where(DMCGroupModel.class).
                    equalTo("id", groupModel.getId());
            query.findAll().deleteAllFromRealm();
        }
        dmcRealmDatabase.commitTransaction();
        updateListeners();
    }

    /**
     * Listeners are not notified here, so an open list keeps its old order by date until some
     * other write triggers an update.
     */
    public static void updateLastUsedDateForDMCGroup(String id, Date newLastUserDate) {
        DMCGroupModel groupModel = getGroupWithId(id);

        if (groupModel != null) {
            dmcRealmDatabase.beginTransaction();
            groupModel.updateLastUsedDate(newLastUserDate);
            dmcRealmDatabase.copyToRealmOrUpdate(groupModel);
            dmcRealmDatabase.commitTransaction();
        }
    }

    public static void addDmcDatabaseUpdateListener(OnRealmDMCDatabaseUpdateListener listener) {
        if (!mDmcDatabaseUpdateListeners.contains(listener)) {
            mDmcDatabaseUpdateListeners.add(listener);
        }
    }

    public static void removeDmcDatabaseUpdateListener(OnRealmDMCDatabaseUpdateListener listener) {
        if (mDmcDatabaseUpdateListeners.contains(listener)) {
            mDmcDatabaseUpdateListeners.remove(listener);
        }
    }

    private static void updateListeners() {
        for (OnRealmDMCDatabaseUpdateListener updateListener : mDmcDatabaseUpdateListeners) {
            updateListener.onRealmDatabaseUpdated();
        }
    }

    /**
     * Tries indices from 1 up to the saved-group count plus one and returns the formatted default
     * name for the first index that no saved group uses. For example, with two saved groups whose
     * names equal the formatted names for 1 and 3, index 1 is taken and the name for index 2 is
     * returned. The incoming name is returned only if every tried index is taken.
     */
    private static String getDefaultGroupName(String groupName, Context context) {
        for (int i = 0; i < getAllSavedDMCGroups().size() + 1; i++) {
            if (!defaultGroupNameWithSpecifiedIndexExists(i + 1, context)) {
                return String.format(Locale.getDefault(), context.getString(R.string.dmcGroupManagerMiscGroupDefaultName), (i + 1));
            }
        }
        return groupName;
    }

    private static boolean defaultGroupNameWithSpecifiedIndexExists(int i, Context context) {
        for (DMCGroupModel groupModel : getAllSavedDMCGroups()) {
            if (groupModel.getName().equals(String.format(Locale.getDefault(), context.getString(R.string.dmcGroupManagerMiscGroupDefaultName), (i)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The managed object is changed inside the transaction, so the new name is stored without
     * copying; an unknown id does nothing and notifies nobody.
     */
    public static void updateGroupName(String groupId, String groupName) {
        if (getGroupWithId(groupId) != null) {
            dmcRealmDatabase.beginTransaction();
            getGroupWithId(groupId).setName(groupName);
            dmcRealmDatabase.commitTransaction();
            updateListeners();
        }
    }

    public static void setNewPrivateChatRiderBluetoothAdressForGroup(String groupId, String privateChatRiderAdress) {
        DMCGroupModel groupModel = getGroupWithId(groupId);
        if (groupModel != null) {
            dmcRealmDatabase.beginTransaction();
            groupModel.setPrivateChatRiderBluetoothAdress(privateChatRiderAdress);
            dmcRealmDatabase.commitTransaction();
            updateListeners();
        }
    }

    public static void updateListOfRidersInDmcGroup(String groupId, List<Rider> ridersList) {
        DMCGroupModel groupModel = getGroupWithId(groupId);
        if (groupModel != null) {
            dmcRealmDatabase.beginTransaction();
            // The stored riders are replaced as a whole, so passing an empty list clears the
            // group's riders.
            groupModel.getRidersList().clear();
            groupModel.getRidersList().addAll(ridersList);
            dmcRealmDatabase.commitTransaction();
            updateListeners();
        }
    }

    /**
     * If no group has this id, findFirst yields null, the resulting exception is caught, and an
     * empty list is returned; the result is always a fresh list that callers may change.
     */
    public static List<Rider> getRidersList(String currentGroupId) {
        List<Rider> ridersList = new ArrayList<>();
        try {
            ridersList.addAll(dmcRealmDatabase.where(DMCGroupModel.class).equalTo("id", currentGroupId).findFirst().getRidersList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ridersList;
    }

    /**
     * Uses the same empty-list fallback as getRidersList, but copies the model's own filtered
     * rider list.
     */
    public static List<Rider> getRidersListWithoutMe(String currentGroupId) {
        List<Rider> ridersList = new ArrayList<>();
        try {
            ridersList.addAll(dmcRealmDatabase.where(DMCGroupModel.class).equalTo("id", currentGroupId).findFirst().getRidersListWithoutMySelf());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ridersList;
    }

}
