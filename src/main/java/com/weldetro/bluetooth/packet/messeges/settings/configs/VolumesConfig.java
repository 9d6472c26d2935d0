/*
 * Holds nine headset volume levels read from a settings payload and writes them back out as a
 * payload. The constructor reads the bytes at indices 1 through 9. If the payload is null or has
 * ten bytes or fewer, the eight fields that default to -1 keep that value. The setters can change
 * any level before getPayloadData rebuilds the byte list, and getSettingsType tags the result as
 * the volumes setting.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class VolumesConfig extends HeadsetConfigs {

	/**
	 * -1 marks a level that was not read. mMIX has no such default and starts at 0.
	 */
	private int mStandBy = -1;
	private int mIC = -1;
	private int mAG1 = -1;
	private int mAG2 = -1;
	private int mFM = -1;
	private int mAUX = -1;
	private int mA2DP1 = -1;
	private int mA2DP2 = -1;
	private int mMIX;

	/**
	 * These are indices into the incoming payload. Index 0 is never read here, so the levels start
	 * at the second byte.
	 */
	private static final int STANDBY_INDEX_GET = 1;
	private static final int IC_INDEX_GET = 2;
	private static final int AG1_INDEX_GET = 3;
	private static final int AG2_INDEX_GET = 4;
	private static final int FM_INDEX_GET = 5;
	private static final int AUX_INDEX_GET = 6;
	private static final int A2DP1_INDEX_GET = 7;
	private static final int A2DP2_INDEX_GET = 8;
	private static final int MIX_INDEX_GET = 9;
	private static final int ARRAY_SIZE = 9;

	public VolumesConfig(List<Byte> payloadData) {
		super(payloadData);
		// Index 9 is the last one read, so at least ten bytes are needed. A null or shorter
		// payload returns early and leaves the defaults in place.
		if (mPayloadData == null || mPayloadData.size() == 0 || mPayloadData.size() <= ARRAY_SIZE)
			return;
		// Each Byte unboxes to a signed int, so a raw 0xF0 becomes -16, not 240.
		mStandBy = mPayloadData.get(STANDBY_INDEX_GET);
		mIC = mPayloadData.get(IC_INDEX_GET);
		mAG1 = mPayloadData.get(AG1_INDEX_GET);
		mAG2 = mPayloadData.get(AG2_INDEX_GET);
		mFM = mPayloadData.get(FM_INDEX_GET);
		mAUX = mPayloadData.get(AUX_INDEX_GET);
		mA2DP1 = mPayloadData.get(A2DP1_INDEX_GET);
		mA2DP2 = mPayloadData.get(A2DP2_INDEX_GET);
		mMIX = mPayloadData.get(MIX_INDEX_GET);
		Log.d(HeadsetConfigs.class.getSimpleName(), "" + VolumesConfig.class.getSimpleName() + " " + 						"mStandBy " + mStandBy + "\n"+
																										"mIC " + mIC + "\n"+
																										"mAG1 " + mAG1 + "\n"+
																										"mAG2 " + mAG2 + "\n"+
																										"mFM " + mFM + "\n"+
																										"mAUX " + mAUX + "\n"+
																										"mA2DP1 " + mA2DP1 + "\n"+
																										"mA2DP2 " + mA2DP2 + "\n"+
																										"mMIX " + mMIX + "\n");
	}

	public int getStandBy() {
		return mStandBy;
	}

	public int getIC() {
		return mIC;
	}

	public int getAG1() {
		return mAG1;
	}

	public int getAG2() {
		return mAG2;
	}

	public int getFM() {
		return mFM;
	}

	public int getAUX() {
		return mAUX;
	}

	public int getA2DP1() {
		return mA2DP1;
	}

	public int getA2DP2() {
		return mA2DP2;
	}

	public int getMIX() {
		return mMIX;
	}

	public void setStandBy(int standBy) {
		mStandBy = standBy;
	}

	public void setIC(int ic) {
		mIC = ic;
	}

	public void setAG1(int ag1) {
		mAG1 = ag1;
	}

	public void setAG2(int ag2) {
		mAG2 = ag2;
	}

	public void setFM(int fm) {
		mFM = fm;
	}

	public void setAUX(int aux) {
		mAUX = aux;
	}

	public void setA2DP1(int a2dp1) {
		mA2DP1 = a2dp1;
	}

	public void setA2DP2(int a2dp2) {
		mA2DP2 = a2dp2;
	}

	public void setMIX(int mix) {
		mMIX = mix;
	}

	@Override
	public List<Byte> getPayloadData() {
		List<Byte> payloadData = new ArrayList<>();
		// The list gets bytes only when every level except standby is set; otherwise it is
		// returned empty. The output has nine bytes with standby at position 0, one place earlier
		// than where the constructor read it. Each cast keeps only the low eight bits, so a level
		// of 200 goes out as -56.
		if (mIC != -1 && mAG1 != -1 && mAG2 != -1 && mFM != -1 && mAUX != -1 && mA2DP1 != -1 && mA2DP2 != -1 && mMIX != -1) {
			payloadData.add((byte) mStandBy);
			payloadData.add((byte) mIC);
			payloadData.add((byte) mAG1);
			payloadData.add((byte) mAG2);
			payloadData.add((byte) mFM);
			payloadData.add((byte) mAUX);
			payloadData.add((byte) mA2DP1);
			payloadData.add((byte) mA2DP2);
			payloadData.add((byte) mMIX);
		}
		return payloadData;
	}

	@Override
	public SettingsType getSettingsType() {
		return SettingsType.volumes;
	}

}
