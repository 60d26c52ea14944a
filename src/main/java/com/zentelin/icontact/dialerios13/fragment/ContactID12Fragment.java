/*
 * Shows the device's contacts in a sticky-header list with a letter side bar and a search box, and
 * reports the tapped contact to the hosting activity. onViewCreated reads the contacts once into
 * arrContact and builds a parallel arrName list that feeds the adapter. Typing in the search box
 * rebuilds filterDataList and pushes its names to the adapter, so the visible rows and
 * filterDataList stay in the same order. A header row for the device account's own name sits above
 * the contacts at list position 0, which is why item clicks and side-bar jumps shift positions by
 * one. onAttach has to run before any click, because it casts the host activity to
 * ContactID12Interface for onItemClick.
 */
package com.zentelin.icontact.dialerios13.fragment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentelin.icontact.dialerios13.MainID12Activity;
import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.adapter.ContactBaseID12Adapter;
import com.zentelin.icontact.dialerios13.constants.Constant;
import com.zentelin.icontact.dialerios13.contact.ReadContactID12;
import com.zentelin.icontact.dialerios13.contact.UserContactID12;
import com.zentelin.icontact.dialerios13.interfaces.ContactID12Interface;
import com.zentelin.icontact.dialerios13.object.RowContactID12;
import com.zentelin.icontact.dialerios13.other.HideKeyboardID12;
import com.zentelin.icontact.dialerios13.views.SideBarID12View;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ContactID12Fragment extends Fragment implements
        AdapterView.OnItemClickListener, StickyListHeadersListView.OnHeaderClickListener,
        StickyListHeadersListView.OnStickyHeaderOffsetChangedListener,
        StickyListHeadersListView.OnStickyHeaderChangedListener,
        SideBarID12View.OnTouchingLetterChangedListener, TextWatcher {

    private StickyListHeadersListView stickyList;
    /**
     * Set in onAttach from the host activity, and receives the chosen contact in onItemClick.
     */
    private ContactID12Interface intfContact;
    private TextView empty, tv_image;
    private SideBarID12View.OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private ImageView imgCancleID12, imgAddID12;
    private EditText edtSearchID12;
    private SideBarID12View sideBarID12View;
    private Fragment fragment;
    TextView contact;
    RelativeLayout rlBarID12, rlSearchID12;
    RelativeLayout rlHeadID12;
    private ContactBaseID12Adapter mAdapter;
    /**
     * Every contact as read in onViewCreated; arrName holds their names in the same order.
     */
    ArrayList<RowContactID12> arrContact = new ArrayList<RowContactID12>();
    RelativeLayout scroll;
    private ArrayList<String> arrName = new ArrayList<String>();
    /**
     * Name shown in the header row: the account name up to its last "@", or "My Name" when there
     * is no account.
     */
    private String fullName = "";
    /**
     * Contacts currently shown, in adapter order, which onItemClick indexes into. With no query it
     * is the very same list object as arrContact.
     */
    private ArrayList<RowContactID12> filterDataList = new ArrayList<RowContactID12>();
    private Account account;
    private TextView txtNameID12_user;

    View view, view_header;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_id12, container,
                false);
        // Inflated without a parent because it is attached later through addHeaderView, and only
        // when contacts exist.
        view_header = getActivity().getLayoutInflater().inflate(R.layout.list_header_id12, null);
        rlHeadID12 = view_header.findViewById(R.id.rlHeadID12);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ReadContactID12 contact = new ReadContactID12(getActivity());
        arrContact = contact.getContact();
        // Starts with no filter, so clicks map straight onto the full list.
        filterDataList = arrContact;
        if (arrContact.size() > 0) {

            // findViewById runs in both branches. With contacts it also binds the header views and
            // the side bar, which must happen before the lines below use them.
            findViewById();
            for (RowContactID12 item : arrContact) {
                arrName.add(item.getName());
            }
            account = UserContactID12.getAccount(AccountManager.get(getActivity()));
            if (account == null) {
                fullName = "My Name";
            } else {
                fullName = account.name.substring(0, account.name.lastIndexOf("@"));
            }

            mAdapter = new ContactBaseID12Adapter(getActivity(), arrName);
            stickyList.setOnHeaderClickListener(this);
            stickyList.setOnStickyHeaderChangedListener(this);
            stickyList.setOnStickyHeaderOffsetChangedListener(this);

            // The account header becomes list position 0, so contact rows start at position 1.
            stickyList.addHeaderView(view_header);
            txtNameID12_user.setText(fullName);

            // The header's badge shows the first letter of fullName in upper case, e.g. "user"
            // gives "U".
            String startName = fullName.substring(0, 1).toUpperCase();
            tv_image.setText("" + startName);


            stickyList.setEmptyView(view.findViewById(R.id.empty));
            stickyList.setDrawingListUnderStickyHeader(true);
            stickyList.setAreHeadersSticky(true);
            stickyList.setAdapter(mAdapter);
            stickyList.setStickyHeaderTopOffset(-20);
            stickyList.setFastScrollEnabled(false);
            stickyList.setFastScrollAlwaysVisible(false);

        } else {
            findViewById();
        }

    }

    public void setOnTouchingLetterChangedListener(
            SideBarID12View.OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The cancel icon shows only while there is text. INVISIBLE keeps its layout space, so the
        // search box does not shift.
        if (s.length() > 0) {
            imgCancleID12.setVisibility(View.VISIBLE);
        } else {
            imgCancleID12.setVisibility(View.INVISIBLE);
        }

        // Filters only when contacts were loaded, because mAdapter is created only in that case.
        if (arrContact.size() > 0) {
            String query = s.toString();
            searchData(query);
        }


    }

    /**
     * Filters the contacts whose name contains the query, matching each name to its first contact.
     */
    private void searchData(String query) {
        // For each name that contains the query, ignoring case, the first contact in arrContact
        // with exactly that name is added. Contacts with duplicate names therefore all map to the
        // first one, e.g. two "Ann" entries yield the first Ann twice. An empty query restores the
        // full name list and arrContact itself.
        filterDataList = new ArrayList<>();
        if (query.isEmpty()) {
            mAdapter.setUpdateAdapter(arrName);
            filterDataList = arrContact;
        } else {
            filterDataList = new ArrayList<RowContactID12>();
            for (int i = 0; i < arrName.size(); i++) {
                String nameData = arrName.get(i) + "";
                if (nameData.toUpperCase().indexOf(query.toString().toUpperCase()) != -1 ||
                        nameData.toUpperCase().startsWith(query.toString().toUpperCase())) {
                    for (RowContactID12 data : arrContact) {
                        // Exact, case-sensitive match. Since nameData comes from arrContact's own
                        // names, some contact always matches.
                        if (data.getName().equals(nameData)) {
                            filterDataList.add(data);
                            break;
                        }
                    }
                }
            }
            // The adapter's names are rebuilt from filterDataList, so row i and
            // filterDataList.get(i) refer to the same contact.
            ArrayList<String> arr = new ArrayList<String>();
            for (int i = 0; i < filterDataList.size(); i++) {
                arr.add(filterDataList.get(i).getName());
            }
            mAdapter.setUpdateAdapter(arr);
        }
    }

    /**
     * Filters the contacts whose name contains the query, by index.
     */
    private void searchData1(String query) {

        if (query.isEmpty()) {
            mAdapter.setUpdateAdapter(arrName);
            filterDataList = arrContact;
        } else {
            // Relies on arrName and arrContact sharing indexes. Each matching name maps to its own
            // contact, so duplicate names stay distinct.
            filterDataList = new ArrayList<RowContactID12>();
            for (int i = 0; i < arrName.size(); i++) {
                String data = arrName.get(i);
                if (data.toUpperCase().indexOf(query.toString().toUpperCase()) != -1 ||
                        data.toUpperCase().startsWith(query.toString().toUpperCase())) {
                    filterDataList.add(arrContact.get(i));
                }
            }
            ArrayList<String> arr = new ArrayList<String>();
            for (int i = 0; i < filterDataList.size(); i++) {
                arr.add(filterDataList.get(i).getName());
            }
            mAdapter.setUpdateAdapter(arr);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Binds views from both the fragment layout and the header. The header text views and the side
     * bar are bound only when contacts exist, so txtNameID12_user stays null otherwise, which
     * setTypeface checks.
     */
    private void findViewById() {
        empty = view.findViewById(R.id.empty);
        stickyList = view.findViewById(R.id.list);
        stickyList.setEmptyView(empty);
        imgCancleID12 = view.findViewById(R.id.imgCancleID12);
        edtSearchID12 = view.findViewById(R.id.edtSearchID12);
        edtSearchID12.addTextChangedListener(this);
        imgCancleID12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imgCancleID12.setVisibility(View.INVISIBLE);
                // Clearing the text fires onTextChanged, which hides the icon again and restores
                // the full list.
                edtSearchID12.setText("");

                HideKeyboardID12.hideSoftKeyboard(getActivity());
            }
        });
        imgAddID12 = view.findViewById(R.id.imgAddID12);
        imgAddID12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Swaps in AddContactID12Fragment with slide animations and no arguments.
                fragment = new AddContactID12Fragment();
                ((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(fragment, R.anim.anim_right_to_center_id12, R.anim.anim_center_to_left_id12, null);
                HideKeyboardID12.hideSoftKeyboard(getActivity());
            }
        });


        if (arrContact.size() > 0) {
            txtNameID12_user = view_header.findViewById(R.id.txtNameID12_user);
            tv_image = view_header.findViewById(R.id.tv_image);
            sideBarID12View = view.findViewById(R.id.sideBar);
            sideBarID12View.setOnTouchingLetterChangedListener(this);
            stickyList.setOnItemClickListener(this);

        }


        contact = view.findViewById(R.id.contact);
        rlBarID12 = view.findViewById(R.id.rlBarID12);
        rlSearchID12 = view.findViewById(R.id.rlSearchID12);
        scroll = view.findViewById(R.id.scroll);

        setTypeface();
    }

    private void setTypeface() {
        Typeface type = Constant.setFont(getActivity());
        contact.setTypeface(type, Typeface.BOLD);
        edtSearchID12.setTypeface(type);
        // Null when there are no contacts, because findViewById binds the header views only in
        // that case.
        if (txtNameID12_user != null) {
            txtNameID12_user.setTypeface(type, Typeface.BOLD);
            tv_image.setTypeface(type);
        }
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header,
                              int itemPosition, long headerId, boolean currentlySticky) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Position 0 is the user's own header row
        if (position == 0) {
            // Builds a contact from fullName with id 0, using the account name as the mail value,
            // or "" when there is no account.
            intfContact.sendContact(new RowContactID12(0, null, fullName, null, false, account != null ? account.name : "", 0L, null));
        } else {
            // Rows after the header map to filterDataList with one subtracted, e.g. list position
            // 3 is filterDataList index 2.
            intfContact.sendContact(filterDataList.get(position - 1));
        }

        HideKeyboardID12.hideSoftKeyboard(getActivity());

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement ContactID12Interface.
        intfContact = (ContactID12Interface) activity;
    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l,
                                      View header, int itemPosition, long headerId) {

    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l,
                                            View header, int offset) {

    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Only the first character of the touched side-bar label is used to look up the adapter
        // section.
        String letter = String.valueOf(s.charAt(0));
        int position = mAdapter.getPositionForSection(letter);
        // -1 means no section for that letter, so the list stays where it is.
        // One is added because the list's position 0 is the header row.
        if (position != -1) {
            stickyList.setSelection(position + 1);
        }
    }

}
