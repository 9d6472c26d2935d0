/*
 * Reads one settings record laid out as a type byte, a length byte and that many payload bytes. It
 * keeps the payload and the record's total size. The constructor runs getSettingsPayload, which
 * sets mRecordDataSize as a side effect. dataToSend writes the same layout back out.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class HeadsetConfigs {
    public static final String TAG = "HeadsetConfigs";
    /**
     * Offset of the length byte, which follows the type byte. It is also the width of the length
     * field.
     */
    protected static final int SIZE = 1;
    protected int mRecordDataSize;
    protected @Nullable
    List<Byte> mPayloadData;

    /**
     * @param dataList data list from headset
     */
    public HeadsetConfigs(@NonNull List<Byte> dataList) {
        mPayloadData = getSettingsPayload(dataList);
    }

    protected int getRecordDataSize() {
        return mRecordDataSize;
    }

    public @Nullable
    List<Byte> getPayloadData() {
        return mPayloadData;
    }

    protected @Nullable
    List<Byte> getSettingsPayload(@NonNull List<Byte> dataList) {
        if (dataList.size() <= SIZE) {
            mRecordDataSize = 0;
            return null;
        }
        // type byte + length byte + payload
        mRecordDataSize = (dataList.get(SIZE) & 0xFF) + 1 + SIZE;
        int start = SIZE;
        int end = start + (dataList.get(start) & 0xFF);
        // A zero length returns null but leaves the size at 2. A length running past the list
        // returns null with size 0.
        if (end >= start + 1) {
            if (end >= dataList.size()) {
                mRecordDataSize = 0;
                return null;
            }
            // A view over dataList, not a copy.
            List<Byte> payload = dataList.subList(start + 1, end + 1);
            return payload;
        }

        return null;
    }

    /**
     * @return data to send for set request
     */
    public @NonNull
    List<Byte> dataToSend() {
        List<Byte> data = getPayloadData();
        List<Byte> dataToSend = new ArrayList<>();
        dataToSend.add((byte) getSettingsType().getSettingsTypeIndex());
        dataToSend.add((byte) data.size());
        dataToSend.addAll(data);

        return dataToSend;
    }

    protected byte[] byteArrayToSend(@NonNull List<Byte> bytes) {
        byte[] byteArray = new byte[bytes.size()];
        for (int i = 0; i < bytes.size(); i++) {
            byteArray[i] = bytes.get(i);
        }

        return byteArray;
    }

    /**
     * dataToSend needs a subclass to return a non-null type here.
     */
    protected @Nullable
    SettingsType getSettingsType() {
        return null;
    }
}
