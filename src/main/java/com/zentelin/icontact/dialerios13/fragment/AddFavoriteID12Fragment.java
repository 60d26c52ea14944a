/*
 * Lists every device contact by name in a sticky-header list with a letter side bar and a live
 * search box, and lets the user mark one contact as a favorite. Contacts are read once when the
 * view is created. At that point the ids already stored as favorites are also collected into
 * arrID. Searching rebuilds filterDataList in step with the names shown, so that a tapped list
 * position maps back to its contact. A tap stores the contact's id in the favorites preferences
 * unless it is already in arrID, then returns to the favorites screen.
 */
package com.zentelin.icontact.dialerios13.fragment;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentelin.icontact.dialerios13.MainID12Activity;
import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.adapter.ContactBaseID12Adapter;
import com.zentelin.icontact.dialerios13.constants.Constant;
import com.zentelin.icontact.dialerios13.contact.ReadContactID12;
import com.zentelin.icontact.dialerios13.interfaces.ContactID12Interface;
import com.zentelin.icontact.dialerios13.object.RowContactID12;
import com.zentelin.icontact.dialerios13.other.HideKeyboardID12;
import com.zentelin.icontact.dialerios13.preferences.SharedPreferencesFavoritesID12;
import com.zentelin.icontact.dialerios13.views.SideBarID12View;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AddFavoriteID12Fragment extends Fragment implements
        TextWatcher, SideBarID12View.OnTouchingLetterChangedListener, AdapterView.OnItemClickListener {

    /**
     * Names in the same order as arrContact; this is the unfiltered list the adapter shows and the
     * list the search scans.
     */
    private ArrayList<String> arrName = new ArrayList<>();
    private Button btnFragmentAddFavoriteCancelID12;
    private EditText edtSearchID12;
    private ImageView imgCancleID12;
    private SharedPreferencesFavoritesID12 sharedPre;
    private SideBarID12View sideBarID12View;
    private ContactBaseID12Adapter mAdapter;
    private RelativeLayout scroll;
    private StickyListHeadersListView lvFragmentAddFavoriteNameID12;
    private ContactID12Interface intfContact;
    /**
     * Snapshot of the contacts already marked as favorites, taken once in onViewCreated. Favorites
     * added later are not reflected here until the view is recreated.
     */
    private ArrayList<RowContactID12> arrID;
    LinearLayout rlBarID12;
    private FrameLayout rlSearchID12;
    TextView txtContactID12, txtTitleID12;
    ArrayList<RowContactID12> arrContact = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_favorite_id12, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedPre = new SharedPreferencesFavoritesID12(getActivity());
        ReadContactID12 contact = new ReadContactID12(getActivity());
        arrContact = contact.getContact();
        // Starts unfiltered, so that item positions match arrContact before any search is typed.
        filterDataList = arrContact;
        getDataFav();
        // The adapter is built only when at least one contact exists. The side bar, item clicks
        // and search are likewise enabled only in that case, so none of them reach a null
        // mAdapter.
        if (arrContact.size() > 0) {
            findViewById(view);

            for (RowContactID12 row : arrContact) {
                arrName.add(row.getName());
            }

            mAdapter = new ContactBaseID12Adapter(getActivity(), arrName);
            lvFragmentAddFavoriteNameID12
                    .setEmptyView(view.findViewById(R.id.empty));
            lvFragmentAddFavoriteNameID12
                    .setDrawingListUnderStickyHeader(true);
            lvFragmentAddFavoriteNameID12.setAreHeadersSticky(true);
            lvFragmentAddFavoriteNameID12.setAdapter(mAdapter);
            lvFragmentAddFavoriteNameID12.setStickyHeaderTopOffset(-20);
            lvFragmentAddFavoriteNameID12.setFastScrollEnabled(false);
            lvFragmentAddFavoriteNameID12.setFastScrollAlwaysVisible(false);

        } else {
            findViewById(view);
        }
    }

    /**
     * A contact counts as a favorite when the preference stored under its id, written as a string,
     * is not 0.
     */
    private void getDataFav() {
        arrID = new ArrayList<>();
        for (RowContactID12 row : arrContact) {
            if (sharedPre.getSharedPre("" + row.getId()) != 0) {
                arrID.add(row);
            }
        }
    }

    /**
     * Cancel returns to the favorites screen. The clear icon empties the search box; the resulting
     * text change then resets the list through onTextChanged.
     */
    private void findViewById(View view) {
        btnFragmentAddFavoriteCancelID12 = view
                .findViewById(R.id.btnFragmentAddFavoriteCancelID12);
        btnFragmentAddFavoriteCancelID12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment fragment = new FavoritesID12Fragment();
                        MainID12Activity mMainActivity = (MainID12Activity) getActivity();
                        mMainActivity.changeFragmentContentID12WithAnimation(fragment, R.anim.anim_left_to_center_id12,
                                R.anim.anim_center_to_right_id12, null);
                        HideKeyboardID12.hideSoftKeyboard(getActivity());
                    }
                });
        lvFragmentAddFavoriteNameID12 = view
                .findViewById(R.id.lvFragmentAddFavoriteNameID12);

        imgCancleID12 = view.findViewById(R.id.imgCancleID12);

        edtSearchID12 = view.findViewById(R.id.edtSearchID12);
        edtSearchID12.addTextChangedListener(this);

        imgCancleID12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imgCancleID12.setVisibility(View.INVISIBLE);
                edtSearchID12.setText("");
                HideKeyboardID12.hideSoftKeyboard(getActivity());
            }
        });

        if (arrContact.size() > 0) {
            sideBarID12View = view
                    .findViewById(R.id.sideBar);
            sideBarID12View.setOnTouchingLetterChangedListener(this);
            lvFragmentAddFavoriteNameID12.setOnItemClickListener(this);
        }

        rlBarID12 = view.findViewById(R.id.rlBarID12);
        rlSearchID12 = view.findViewById(R.id.rlSearchID12);
        scroll = view.findViewById(R.id.scroll);
        txtContactID12 = view.findViewById(R.id.txtContactID12);
        txtTitleID12 = view.findViewById(R.id.txtTitleID12);

        setTypeface();
    }

    private void setTypeface() {
        Typeface type = Constant.setFont(getActivity());
        txtTitleID12.setTypeface(type);
        txtContactID12.setTypeface(type, Typeface.BOLD);
        btnFragmentAddFavoriteCancelID12.setTypeface(type);
        edtSearchID12.setTypeface(type);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ContactID12Interface, or this cast throws a
        // ClassCastException on attach.
        intfContact = (ContactID12Interface) activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Only the first character of the touched letter is used as the section key; -1 means no
        // name falls under that letter, so the list does not move.
        int position = mAdapter.getPositionForSection((s.charAt(0)) + "");
        if (position != -1) {
            lvFragmentAddFavoriteNameID12.setSelection(position);
        }
    }

    /**
     * Contacts currently shown, indexed like the adapter's rows. onItemClick reads it by position,
     * so it must be rebuilt whenever the shown names change.
     */
    private ArrayList<RowContactID12> filterDataList = new ArrayList<>();

    private void searchDataID12(String inputText) {
        // An empty query restores the full name list and points filterDataList back at arrContact,
        // keeping the two aligned.
        if (inputText.isEmpty()) {
            mAdapter.setUpdateAdapter(arrName);
            filterDataList = arrContact;
        } else {
            filterDataList = new ArrayList<>();
            String name = null;
            for (int i = 0; i < arrName.size(); i++) {
                name = arrName.get(i);
                // Matching is a case-insensitive substring test. For example, the query "an"
                // matches both "Anna" and "Dan".
                if ((name.toUpperCase().indexOf(inputText.toString().toUpperCase()) != -1)
                        || name.toUpperCase().startsWith(inputText.toString().toUpperCase())) {
                    // only the first contact carrying this name is taken
                    for (RowContactID12 contact : arrContact) {
                        if (contact.getName().equals(name)) {
                            filterDataList.add(contact);
                            break;
                        }
                    }
                }
            }
            // The adapter is fed names taken from filterDataList rather than from arrName, so each
            // row index matches its contact in filterDataList.
            ArrayList<String> arr = new ArrayList<>();

            for (int i = 0; i < filterDataList.size(); i++)
                arr.add(filterDataList.get(i).getName());
            mAdapter.setUpdateAdapter(arr);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon is visible only while the box holds text.
        if (s.length() > 0) {
            imgCancleID12.setVisibility(View.VISIBLE);
        } else
            imgCancleID12.setVisibility(View.INVISIBLE);
        if (arrContact.size() > 0) {
            searchDataID12(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean check = true;
        // The tapped contact is compared by id against the favorites snapshot; a single match
        // blocks the add.
        for (int i = 0; i < arrID.size(); i++) {
            if (filterDataList.get(position).getId() == arrID.get(i).getId()) {
                check = false;
                break;
            }
        }
        if (check) {
            Toast.makeText(getActivity(), "Successful!", Toast.LENGTH_SHORT).show();
            // The id is used as both the key and the value. A contact with id 42, for example, is
            // stored under "42" with the value 42, which getDataFav later reads as non-zero.
            sharedPre.putSharedPre(filterDataList.get(position).getId()
                    + "", filterDataList.get(position).getId());
            Fragment fragment = new FavoritesID12Fragment();
            MainID12Activity mMainActivity = (MainID12Activity) getActivity();
            mMainActivity.changeFragmentContentID12WithAnimation(fragment, R.anim.anim_left_to_center_id12,
                    R.anim.anim_center_to_right_id12, null);
        } else {
            Toast.makeText(getActivity(), "Contact exist!", Toast.LENGTH_SHORT).show();
        }
        HideKeyboardID12.hideSoftKeyboard(getActivity());
    }
}
