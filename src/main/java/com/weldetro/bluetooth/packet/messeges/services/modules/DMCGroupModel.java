/*
 * Realm-persisted record of a rider group, keyed by the group name taken from its GroupHeader. The
 * two full constructors differ only in how the private-chat partner is kept: as a Rider object or
 * as a Bluetooth address string. Manager status and the rider limit are fixed from the header when
 * the record is built. After that, only the name, the last active date and the private-chat fields
 * have setters.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import com.weldetro.bluetooth.packet.messeges.services.GroupHeader;
import com.weldetro.bluetooth.packet.messeges.services.Rider;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

/**
 * Realm builds instances through the public no-argument constructor, which leaves every field at
 * its default.
 */
@RealmClass
public class DMCGroupModel implements RealmModel {

    @PrimaryKey
    private String id;
    private String name;
    private GroupHeader header;
    private Rider privateChatRider;
    private RealmList<Rider> ridersList;
    private int maxRiders;
    private boolean isManager;
    private Date lastActiveDate;
    private String privateChatRiderBluetoothAdress;

    public DMCGroupModel(){}

    /**
     * This constructor leaves privateChatRiderBluetoothAdress null.
     */
    public DMCGroupModel(GroupHeader header, Date date, Rider privateChatRider, RealmList<Rider> ridersList) {
        this.header = header;
        // id and name start equal, but setName changes only name, so the key keeps the original
        // name.
        this.id = header.getName();
        this.lastActiveDate = date;
        this.maxRiders = header.getMaxNumber();
        this.privateChatRider = privateChatRider;
        this.name = header.getName();
        // A header member ID of 0 marks this device as the manager. The value is fixed here and
        // not recomputed.
        this.isManager = header.getMemberID() == 0;
        this.ridersList = ridersList;

    }
    /**
     * This constructor leaves privateChatRider null, so callers must read the partner through the
     * address getter.
     */
    public DMCGroupModel(GroupHeader header, Date date, String privateChatRiderBluetoothAddress,RealmList<Rider> ridersList){
        this.header = header;
        this.id = header.getName();
        this.lastActiveDate = date;
        this.maxRiders = header.getMaxNumber();
        this.privateChatRiderBluetoothAdress = privateChatRiderBluetoothAddress;
        this.name = header.getName();
        this.isManager = header.getMemberID() == 0;
        this.ridersList = ridersList;
    }

    public String getName() {
        return name;
    }

    public boolean isManager() {
        return isManager;
    }

    /**
     * Counts the riders currently in the list, while getMaxRiders gives the header limit. Example:
     * 3 riders under a limit of 8 gives 3 and 8.
     */
    public int getCapacity() {
        return ridersList.size();
    }

    public String getId() {
        return id;
    }

    public Date getLastActiveDate() {
        return lastActiveDate;
    }

    public int getMaxRiders() {
        return maxRiders;
    }

    public Rider getPrivateChatRider() {
        return privateChatRider;
    }

    public List<Rider> getRidersList() {
        return ridersList;
    }

    /**
     * Works on a copy so the stored RealmList is not changed. It drops every rider whose ID equals
     * this device's member ID from the header. Example: riders 0, 1 and 2 with own ID 1 give 0 and
     * 2.
     */
    public List<Rider> getRidersListWithoutMySelf(){
        List<Rider> tempList = new ArrayList<>();
        tempList.addAll(ridersList);
        // The raw ListIterator returns Object, which is why the next line casts. iterator.remove()
        // removes from the copy without a concurrent-modification error.
        ListIterator iterator = tempList.listIterator();
        while (iterator.hasNext()){
            Rider rider = (Rider) iterator.next();
            if (rider.getRiderId() == header.getMemberID()){
            iterator.remove();}
        }
        return tempList;
    }

    /**
     * Only the date changes, and the change is held on this object. This class does not write
     * anything to Realm itself.
     */
    public void updateLastUsedDate(Date lastUsedDate){
        this.lastActiveDate = lastUsedDate;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setNewPrivateChatRider(Rider newPrivateChatRider){
        this.privateChatRider = newPrivateChatRider;
    }

    public String getPrivateChatRiderBluetoothAdress(){
        return privateChatRiderBluetoothAdress;
    }

    public void setPrivateChatRiderBluetoothAdress(String privateChatRiderBluetoothAdress){
        this.privateChatRiderBluetoothAdress = privateChatRiderBluetoothAdress;
    }

    public GroupHeader getHeader() {
        return header;
    }
}
