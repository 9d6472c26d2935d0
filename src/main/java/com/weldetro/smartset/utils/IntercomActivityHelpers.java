/*
 * Small UI helpers for an intercom screen: they enable or disable every tab view inside a
 * TabLayout, hide a group-search dialog and re-show it shortly after in master or member mode
 * according to the headset's active grouping record, and build a blocking indeterminate progress
 * dialog. The tab helpers assume the layout's first child is the strip that holds one view per
 * tab.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCActiveGroupingRecord;
import com.weldetro.smartset.R;
import com.weldetro.smartset.ui.dialog.SearchingGroupDialog;

public class IntercomActivityHelpers {


    public static void setTabLayoutStripsUnavailable(TabLayout tabLayout) {
        // The cast throws ClassCastException if the first child is not a LinearLayout; with zero
        // tabs the loop does nothing.
        LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setEnabled(false);
        }
    }

    public static void setTabLayoutStripsAvailable(TabLayout tabLayout) {
        LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setEnabled(true);
        }
    }

    /**
     * A visible dialog is always dismissed first. Whether it comes back is decided 100 ms later,
     * from the grouping record read at that moment and not at call time.
     */
    public static void initOrDismissGroupingDialog(final HeadsetStateHelper state, final FragmentManager fragmentManager,
                                                   final SearchingGroupDialog mSearchingGroupDialog) {

        if (mSearchingGroupDialog != null) {
            if (mSearchingGroupDialog.isVisible()) {
                mSearchingGroupDialog.dismissAllowingStateLoss();
            }
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A missing record, or a status other than MASTER or MEMBER, leaves the dialog
                    // dismissed.
                    if (state.getDMCActiveGroupingRecord() == null) {return;}

                    if (state.getDMCActiveGroupingRecord().getGroupingStatus() == DMCActiveGroupingRecord.GroupingStatus.MASTER)
                    {
                        mSearchingGroupDialog.setDialogMasterPairingType(true);
                        showSearchGroupDialog(mSearchingGroupDialog, fragmentManager);
                    } else if (state.getDMCActiveGroupingRecord().getGroupingStatus() == DMCActiveGroupingRecord.GroupingStatus.MEMBER) {
                        mSearchingGroupDialog.setDialogMasterPairingType(false);
                        showSearchGroupDialog(mSearchingGroupDialog, fragmentManager);
                    }
                }
            }, 100);
        }
    }


    private static void showSearchGroupDialog(SearchingGroupDialog searchingGroupDialog, FragmentManager fragmentManager) {
        // Adding a fragment that is already added throws, hence the guard; the add runs at once so
        // that a second show due at the same time sees it. Allowing state loss lets this run after
        // the activity has saved its state.
        if (!searchingGroupDialog.isAdded()) {
            fragmentManager.beginTransaction().add(searchingGroupDialog, AppConstants.SEARCHING_GROUPS_DIALOG_TAG).commitNowAllowingStateLoss();
        }
    }

    /**
     * The dialog is returned unshown, and because it is not cancelable the caller must dismiss it
     * in code.
     */
    public static MaterialDialog createIntercomModeSwitchDialog(Context context) {
        return new MaterialDialog.Builder(context)
                .title(R.string.commonActionsPleaseWait)
                .cancelable(false)
                .widgetColor(ContextCompat.getColor(context, R.color.turquoiseBlue))
                .progress(true, 0)
                .build();
    }

}
