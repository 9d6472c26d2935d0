package com.weldetro.bluetooth.packet.messeges.services;

import java.util.ArrayList;
import java.util.List;

/**
 * One module record of a STATE frame: type byte, length byte, payload. The list given starts at
 * the type byte; the payload is empty (never null) when the record is short or runs past the
 * data.
 */
public abstract class HeadsetStateRecord {
    private static final int SIZE = 1;
    protected List<Byte> mPayloadData;

    public HeadsetStateRecord(List<Byte> dataList) {
        mPayloadData = new ArrayList<>();
        if (dataList == null || dataList.size() <= SIZE) {
            return;
        }
        int length = dataList.get(SIZE) & 0xFF;
        int end = SIZE + 1 + length;
        if (end > dataList.size()) {
            return;
        }
        mPayloadData = new ArrayList<>(dataList.subList(SIZE + 1, end));
    }

    protected abstract ModuleType getModuleType();
}
