/*
 * Shows the phone's contacts in a searchable list and either calls the tapped contact or hands it
 * to the hosting activity. On creation it reads its arguments, then either asks for the
 * read-contacts permission or uses the list cached in ContactsHelper. If that cache is empty, it
 * shows a blocking progress dialog and loads contacts in a background AsyncTask, whose result is
 * cached and passed to initUI. The host drives searching through the OnSpeedDialInteractListener
 * callbacks, which filter mContactsList and swap the results into the adapter. Small helpers at
 * the end switch between the list, the no-permission layout and the no-results layout.
 */
package com.weldetro.smartset.ui.fragments;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.anthonycr.grant.PermissionsResultAction;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.SpeedDialRecyclerViewAdapter;
import com.weldetro.smartset.listener.OnRecyclerViewItemClickListener;
import com.weldetro.smartset.listener.OnSpeedDialActivityResponse;
import com.weldetro.smartset.listener.OnSpeedDialInteractListener;
import com.weldetro.smartset.models.Contact;
import com.weldetro.smartset.ui.activities.KeypadActivity;
import com.weldetro.smartset.utils.AppConstants;
import com.weldetro.smartset.utils.ContactsHelper;
import com.weldetro.smartset.utils.ContactsUtils;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SpeedDialFragment extends Fragment implements OnSpeedDialInteractListener {

    @BindView(R.id.no_contacts_permission_error)
    TextView noContactPermissionErrorText;
    @BindView(R.id.contacts_recycler_view)
    RecyclerView contactsRecyclerView;
    @BindView(R.id.grant_permission_link)
    TextView grantPermissionLink;
    @BindView(R.id.no_contacts_icon)
    ImageView noContactsIcon;
    @BindView(R.id.dial_icon)
    ImageView dialIcon;

    @BindView(R.id.fragment_speed_dial_no_results_no_contacts_layout) RelativeLayout mNoResultsNoContactsLayout;
    @BindView(R.id.fragment_speed_dial_no_results_no_contacts_icon) ImageView mNoResultsNoContactsIcon;
    @BindView(R.id.fragment_speed_dial_no_results_no_contacts_text) TextView mNoResultsNoContactsTv;
    @BindView(R.id.fragment_speed_dial_top_name_matches_text) TextView mTopNameMatchesTv;
    @BindView(R.id.fragment_speed_dial_top_name_matches_divider) View mTopNameMatchesDivider;
    @BindView(R.id.fragment_speed_dial_no_permission_layout) LinearLayout mNoPermissionLayout;

    private SpeedDialRecyclerViewAdapter speedDialRecyclerViewAdapter;
    private BluetoothHelper mBluetoothHelper;
    /**
     * Full list that searches filter against. getContacts replaces it with a new list, while the
     * cached path assigns the helper's own list to it.
     */
    private ArrayList<Contact> mContactsList = new ArrayList<>();
    private ContactsHelper mContactsHelper;
    /**
     * A single instance serves both onCreateView and the grant link, so either permission request
     * ends in the same load or error view.
     */
    private ReadContactsPermissionAction mReadContactsPermissionAction = new ReadContactsPermissionAction();
    private OnSpeedDialActivityResponse mOnSpeedDialActivityResponse;
    private MaterialDialog contactsLoadingMaterialDialog;
    /**
     * When true, tapping a contact places a phone call; otherwise the contact is passed back
     * through mOnSpeedDialActivityResponse.
     */
    private boolean isCallingScreen;
    private boolean isSpeedDialMode;

    private boolean readContactsPermission = false;

    /**
     * Number from the arguments; initUI looks up the matching contact and gives it to the adapter.
     */
    private String mSelectedContactNumber;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement OnSpeedDialActivityResponse,
        // which the item-click path depends on.
        mOnSpeedDialActivityResponse = (OnSpeedDialActivityResponse) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speed_dial, container, false);
        ButterKnife.bind(this, view);

		    mBluetoothHelper = BluetoothHelper.getInstance();
        readContactsPermission = PermissionUtils.checkReadContactsPermission(getActivity());

        // The dialog must exist before either branch below can show it; onGranted in
        // ReadContactsPermissionAction shows it as well.
        initMaterialProgressDialog();

        mContactsHelper = ContactsHelper.getInstance();

        if(getArguments() != null) {
            // The defaults keep the fragment usable without arguments: no preselected number, not
            // calling, and not speed-dial mode.
            mSelectedContactNumber = getArguments().getString(AppConstants.CONTACT_TO_CHANGE_EXTRA, null);
            isCallingScreen = getArguments().getBoolean(AppConstants.CALL_CONTACT_EXTRA, false);
            isSpeedDialMode = getArguments().getBoolean(AppConstants.SPEED_DIAL_MODE, false);
        }

		    //ask for the contacts permission if it isn't granted yet
		    if (!readContactsPermission) {
			    // The answer arrives in mReadContactsPermissionAction, which either starts loading
			    // contacts or shows the no-permission layout.
			    PermissionUtils.askReadContactsPermission(getActivity(), mReadContactsPermissionAction);
		    } else {
			    readContactsPermission = true;
            //load contacts only if they haven't been cached yet
            if (mContactsHelper.getContactsList().size() == 0) {
                contactsLoadingMaterialDialog.show();
                // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
                // waiting in the default serial queue.
                new FetchingContatcts().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else{
                mContactsList = mContactsHelper.getContactsList();
                // This path never shows the dialog, so the delayed dismiss in initUI acts on a
                // dialog that is not showing.
                initUI();
            }
		    }
        return view;
    }

    // Get Contacts from phone
    private ArrayList<Contact> getContacts() {
        int hasPhoneNumber;
        String contactId, contactNumber, contactName;

        // Two lists place names that begin with a special symbol after all other names, and each
        // keeps the query's case-insensitive alphabetical order.
        ArrayList<Contact> simpleContactsArrayList = new ArrayList<>(0);
        ArrayList<Contact> specialSymbolContactsArrayList = new ArrayList<>(0);
        if (getActivity() != null) {
        ContentResolver contentResolver = getActivity().getContentResolver();
        String unknownName = getActivity().getString(R.string.phonePhoneNumberUnknown);

        // A null projection returns every column, and COLLATE NOCASE sorts "anna" and "Anna"
        // together.
        Cursor contactsCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
            ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE ASC");

        if (contactsCursor != null && contactsCursor.getCount() > 0) {

            while (contactsCursor.moveToNext()) {
                contactId = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts._ID));
                contactName = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                hasPhoneNumber = contactsCursor.getInt(contactsCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                // Contacts without a phone number are skipped without opening a second cursor.
                if (hasPhoneNumber > 0) {
                    Cursor phoneCursor = ContactsUtils.getContactNumbersCursor(contentResolver, contactId);
                    while (phoneCursor.moveToNext()) {
                        contactNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        // A number already in the plain list is skipped, so a number shared by
                        // several contacts appears once, under the first name in sort order.
                        if (ContactsUtils.searchIsContactNumberDuplicateInContactsList(simpleContactsArrayList, StringUtils.validatePhoneNumber(contactNumber))) {
                            continue;
                        }

                        // Names starting with a special symbol skip the Bluetooth length check
                        // that plain names must pass.
                        if (StringUtils.isFirstCharacterOfContactNameSpecialSymbol(contactName)) {
                            if (ContactsUtils.searchIsContactNumberDuplicateInContactsList(specialSymbolContactsArrayList, StringUtils.validatePhoneNumber(contactNumber))) {
                                continue;
                            }
                            // A contact whose name is just its number is stored under the
                            // unknown-number label instead.
                            if (StringUtils.checkIfContactNameEqualsToPhoneNumber(contactName, contactNumber)) {
                                Contact newContact = new Contact(unknownName, StringUtils.validatePhoneNumber(contactNumber));
                                specialSymbolContactsArrayList.add(newContact);
                            } else {
                                specialSymbolContactsArrayList.add(new Contact(contactName, StringUtils.validatePhoneNumber(contactNumber)));
                            }

                        } else {
                            // A plain contact is kept only if its raw number passes the device
                            // length check; the stored number is the validated form.
                            if (StringUtils.checkIfPhoneNumberLengthIsValidForBluetoothDevice(contactNumber)) {
                                Contact newContact = new Contact(contactName, StringUtils.validatePhoneNumber(contactNumber));
                                simpleContactsArrayList.add(newContact);
                            }
                        }
                    }
                    // Closing each phone cursor inside the loop keeps at most one open at a time.
                    phoneCursor.close();
                }
            }
        }
        if (contactsCursor != null) {
            contactsCursor.close();
        }
        }
        // The result is the plain list followed by the special-symbol entries, for example Anna,
        // Bob, #Shop. With no attached activity, it is an empty list. This runs on the background
        // thread and writes the shared field.
        mContactsList = simpleContactsArrayList;
        mContactsList.addAll(specialSymbolContactsArrayList);
        return mContactsList;
    }

    // Init UI
    private void initUI() {
        // Only a granted permission builds the adapter; the icon tint below runs in every case.
        if (readContactsPermission) {
            hideErrorView();
            // initializing RecyclerView
            speedDialRecyclerViewAdapter = new SpeedDialRecyclerViewAdapter(mContactsList, new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(Contact contact) {
                    // A call goes through the call-permission check first, while speed-dial
                    // selection just returns the contact to the host.
                    if (isCallingScreen) {
                        checkPermissionToCall(contact.getNumber());
                    } else {
                        mOnSpeedDialActivityResponse.onHotDialReceiveContact(contact);
                    }
                }
            }, isCallingScreen, ContactsUtils.findContactByNumber(mContactsList, mSelectedContactNumber), getActivity());
            //managing RecyclerView
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(android.support.v7.widget.RecyclerView.VERTICAL);
            contactsRecyclerView.setLayoutManager(linearLayoutManager);
            contactsRecyclerView.setAdapter(speedDialRecyclerViewAdapter);

            // The Handler belongs to the calling thread; initUI runs from onCreateView or
            // onPostExecute, both on the main thread. The 1500 ms dismiss lets the list draw
            // first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    contactsLoadingMaterialDialog.dismiss();
                }
            }, 1500);

        }
				// getContext is null once the fragment is detached, so the tint is skipped then.
				if(getContext() != null) {
					noContactsIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.warmGrey));
				}
    }

    private void checkPermissionToCall(final String number) {
        // With the permission already held, it calls at once; otherwise the call happens only in
        // the onGranted callback.
        if (!PermissionUtils.checkCallPhonePermission(getActivity())) {
            PermissionUtils.askCallPhonePermission(getActivity(), new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    callToNumber(number);
                }

                @Override
                public void onDenied(String permission) {
                    PermissionUtils.checkCallPhonePermission(getActivity());
                }
            });
        } else {
            callToNumber(number);
        }
    }

    /**
     * Takes the upper-cased first letter of each name in order, so "anna" and "Bob" give ['A',
     * 'B'].
     */
    private char[] getIndexList(List<Contact> featuredList) {
        char[] indexLibrary = new char[featuredList.size()];
        int i = 0;
        for (Contact contact : featuredList) {
            indexLibrary[i++] = Character.toUpperCase(contact.getName().charAt(0));
        }
        return indexLibrary;
    }



    /**
     * The lint warning is suppressed because checkPermissionToCall checks CALL_PHONE before this
     * runs. ACTION_CALL with a "tel:" URI dials without a confirmation screen.
     */
    @SuppressLint("MissingPermission")
    private void callToNumber(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    @OnClick(R.id.keypad_btn)
    protected void keypadButtonPressed() {
        Intent intent = new Intent(getActivity(), KeypadActivity.class);
        intent.putExtra(AppConstants.CALLING_MODE, isCallingScreen);
        intent.putExtra(AppConstants.SPEED_DIAL_MODE, isSpeedDialMode);
        // Because the request is started on the activity with code 1001, the result goes to the
        // activity's onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(intent, 1001);
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_no_change);
    }

    @OnClick(R.id.grant_permission_link)
    protected void onGrantPermissionLinkClicked() {
        // The link asks again only while the permission is still missing.
        if (!PermissionUtils.checkReadContactsPermission(getActivity())) {
            PermissionUtils.askReadContactsPermission(getActivity(), mReadContactsPermissionAction);
        }
    }

    private void initMaterialProgressDialog() {
        // An indeterminate, non-cancelable spinner, so the user cannot dismiss it while contacts
        // load.
        contactsLoadingMaterialDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.commonActionsPleaseWait)
                .content(R.string.contactListAccessImportingContacts)
                .cancelable(false)
                .widgetColorRes(R.color.green)
                .progress(true, 0).build();
    }

    @Override
    public void onLoadContactsFinished(final ArrayList<Contact> contacts) {
      List<Contact> specialContacts = ContactsUtils.getSpecialContactsList(mContactsList);
        mContactsList.addAll(specialContacts);
    }

    @Override
    public void onSetPrimaryContactsList() {
        // Before initUI has built the adapter, this does nothing. It restores the full list,
        // clears highlighting with an empty query and hides the match header.
        if (speedDialRecyclerViewAdapter != null) {
            speedDialRecyclerViewAdapter.changeData(mContactsList);
            if (mContactsList.size() != 0) {
                hideNoResultsNoContactsView();
            }
            speedDialRecyclerViewAdapter.setQuery(new String[0]);

            mTopNameMatchesDivider.setVisibility(View.GONE);
            mTopNameMatchesTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSetNewContactsListFromSearchQuery(String inputText) {
        // The input is split on whitespace, for example "an  b" gives ["an", "b"]. The adapter is
        // used without a null check, so this must come after initUI.
        ArrayList<Contact> queryContactList = getSearchQueryContacts(mContactsList, StringUtils.getAllStringDividedByWhiteSpaceInStringsArray(inputText));
        speedDialRecyclerViewAdapter.changeData(queryContactList);
    }

    private ArrayList<Contact> getSearchQueryContacts(ArrayList<Contact> contactsArrayList, String[] queryHighlightStringArray) {
        ArrayList<Contact> queryContactList = new ArrayList<>();
        StringBuilder query = new StringBuilder();

        // The words are joined again with single spaces, so "an  b" becomes "an b " and is trimmed
        // to "an b" before matching.
        for (String s : queryHighlightStringArray) {
            query.append(s).append(" ");
        }

        // The header and divider appear only for a non-blank query.
        if (!query.toString().trim().isEmpty()) {
            mTopNameMatchesDivider.setVisibility(View.VISIBLE);
            mTopNameMatchesTv.setVisibility(View.VISIBLE);
        } else {
            mTopNameMatchesDivider.setVisibility(View.GONE);
            mTopNameMatchesTv.setVisibility(View.GONE);
        }

        for (Contact contact : contactsArrayList) {
            //find contact by name or number
            if (contact.getName().toLowerCase().contains(query.toString().toLowerCase().trim()) || contact.getNumber().toLowerCase().contains(query.toString().toUpperCase().trim())) {
                // A contact already in the results is not added twice.
                if (!queryContactList.contains(contact)) {
                    queryContactList.add(contact);
                }
            }
        }
        // An empty result swaps in the no-results view instead of an empty list.
        if (queryContactList.size() == 0) {
            initNoResultsView();
        } else {
            hideNoResultsNoContactsView();
        }
        // The separate words, not the joined phrase, go to the adapter for highlighting.
        speedDialRecyclerViewAdapter.setQuery(queryHighlightStringArray);

        return queryContactList;
    }

    /**
     * Calls getContacts off the main thread and hands the result to the UI on the main thread.
     */
    private class FetchingContatcts extends AsyncTask<Void, Void, ArrayList<Contact>> {

      @Override
      protected ArrayList<Contact> doInBackground(Void... voids) {
          return getContacts();
      }

      @Override
      protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
      }

      // Run only in User Interface Thread
      @Override
      protected void onPostExecute(ArrayList<Contact> result) {
        super.onPostExecute(result);
          // Caching the result lets later creations of this fragment take the cached path in
          // onCreateView.
          mContactsHelper.setContactsList(result);

        // getContacts set mContactsList to the same list that arrives here as result.
        if (mContactsList.size() == 0){
          initNoContactsView();
        } else {
            hideNoResultsNoContactsView();
        }
        initUI();
      }
    }

    /**
     //on readContacts Permission Action
     */
    private class ReadContactsPermissionAction extends PermissionsResultAction {
        @Override
        public void onGranted() {
            // Follows the same loading path as onCreateView once the permission is granted.
            contactsLoadingMaterialDialog.show();
            readContactsPermission = true;
            new FetchingContatcts().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        @Override
        public void onDenied(String permission) {
          // A refusal hides the list and shows the layout with the grant link.
          initErrorView();
        }
    }

    /**
     * init error View layout - when user doesn't wanted getContacts Permission to access his contacts.
     */
    private void initErrorView() {
        contactsRecyclerView.setVisibility(View.GONE);
        mNoPermissionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * hide error View layout and show the contacts list.
     */
    private void hideErrorView() {
        contactsRecyclerView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the layout's space, unlike the GONE used when showing the error.
        mNoPermissionLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * init no Contacts view
     */
    private void initNoContactsView() {
        mNoResultsNoContactsLayout.setVisibility(View.VISIBLE);
        contactsRecyclerView.setVisibility(View.GONE);
        mNoResultsNoContactsIcon.setImageResource(R.drawable.ic_no_contacts);
        mNoResultsNoContactsTv.setText(R.string.contactListMiscNoResults);
    }

    /**
     * init no Results view when search query returns no results
     */
    private void initNoResultsView() {
        mNoResultsNoContactsLayout.setVisibility(View.VISIBLE);
        contactsRecyclerView.setVisibility(View.GONE);
        // Needs an attached context; this is reached only from searches, which require the adapter
        // that initUI creates.
        mNoResultsNoContactsIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_account));
        mNoResultsNoContactsTv.setText(R.string.contactListMiscNoResults);
        mTopNameMatchesDivider.setVisibility(View.GONE);
        mTopNameMatchesTv.setVisibility(View.GONE);
    }

    /**
     * hide no results view
     */
    private void hideNoResultsNoContactsView() {
        contactsRecyclerView.setVisibility(View.VISIBLE);
        mNoResultsNoContactsLayout.setVisibility(View.GONE);
    }

}
