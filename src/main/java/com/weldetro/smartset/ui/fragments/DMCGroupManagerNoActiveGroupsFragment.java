/*
 * Shown when the headset has no active DMC group, and offers two buttons. The headset is read from
 * the BluetoothHelper singleton in onAttach, and ButterKnife binds the click handlers when the
 * view is created. Each handler sends a single DMC packet: start master to create a group, or join
 * to enter one.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCJoinGroup;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCStartMaster;
import com.weldetro.smartset.R;

/**
 * Extends {@link android.support.v4.app.Fragment} Class.
 * It displays information about if the headset
 * is not being managed.
 * {@link android.os.Bundle} argument isn't needed.
 */

public class DMCGroupManagerNoActiveGroupsFragment extends Fragment {

  /**
   * Read once in onAttach and may be null; it is passed to PacketHandler unchecked.
   */
  private BluetoothHeadset mBluetoothHeadset;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View fragmentView = inflater.inflate(R.layout.fragment_dmc_group_manager_no_active_groups, container, false);
    ButterKnife.bind(this, fragmentView);
    return fragmentView;
  }

  @OnClick(R.id.fragment_dmc_group_manager_no_active_groups_create_new_group_btn)
  protected void onCreateNewGroupBtnClick() {
    // Unlike the active-groups screen, no delete packet is sent first, because no group is being
    // managed here.
    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCStartMaster());
  }

  @OnClick(R.id.fragment_dmc_group_manager_no_active_groups_join_group_btn)
  protected void onJoinGroupBtnClick() {
    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCJoinGroup());
  }
}
