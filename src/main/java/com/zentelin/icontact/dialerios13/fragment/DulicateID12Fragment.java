/*
 * Lists contacts that share a phone number so the user can delete the extras, and returns to the
 * settings screen from the Back label. getDataContact rereads every contact and rebuilds
 * arrContactDup from it. The adapter's remove callback deletes the contact by id, rereads, and
 * hands the new list to the adapter, so the screen reflects the stored state after each delete.
 * onViewCreated creates edit before the adapter, so the callback always has an editor to use.
 */
package com.zentelin.icontact.dialerios13.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentelin.icontact.dialerios13.MainID12Activity;
import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.adapter.DuplicateID12Adapter;
import com.zentelin.icontact.dialerios13.constants.Constant;
import com.zentelin.icontact.dialerios13.contact.ContactEditID12;
import com.zentelin.icontact.dialerios13.contact.ReadContactID12;
import com.zentelin.icontact.dialerios13.object.RowContactID12;

import java.util.ArrayList;

public class DulicateID12Fragment extends Fragment {

    private ReadContactID12 contact;
    private ArrayList<RowContactID12> arrContact = new ArrayList<>();
    private ArrayList<RowContactID12> arrContactDup = new ArrayList<>();
    private TextView txtBackID12, txtNameID12;
    private ListView lv_dulicate;
    private DuplicateID12Adapter adapter;
    private ContactEditID12 edit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dulicate_id12, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewById(view);
        edit = new ContactEditID12(getActivity());
        getDataContact();
        adapter = new DuplicateID12Adapter(getActivity(), arrContactDup, new DuplicateID12Adapter.RemoveDup() {

            @Override
            public void Remove(int position) {
                // The position indexes arrContactDup, which is the list the adapter was last
                // given.
                boolean check = edit.delContact(arrContactDup.get(position).getId());
                if (check) {
                    Toast.makeText(getActivity(), "Delete Success", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Delete Error", Toast.LENGTH_SHORT).show();
                }
                // Rereads after each delete, so the deleted contact drops out, along with the
                // remaining member of a pair that no longer has a match.
                getDataContact();
                Log.e("size", arrContactDup.size() + "");
                adapter.datasetchange(arrContactDup);

            }
        });
        lv_dulicate.setAdapter(adapter);
        lv_dulicate.setSelected(true);
    }

    private void getDataContact() {
        arrContact = new ArrayList<>();
        contact = new ReadContactID12(getActivity());
        arrContact = contact.getContact();
        arrContactDup = new ArrayList<>();
        arrContactDup = listContactDup(arrContact);

    }

    /**
     * Collects contacts sharing the same first phone number, removing the duplicates from the given list.
     */
    private ArrayList<RowContactID12> listContactDup(ArrayList<RowContactID12> arrContact) {
        // Assigns the field directly as well as returning it. Each contact's first number is
        // compared with every later contact's first number using PhoneNumberUtils.compare, which
        // tolerates formatting differences. The first member of a group is added once, guarded by
        // check, and each later match is added and removed from the input. For example, with A, B,
        // C where A and C match, the result is A, C and the input becomes A, B.
        arrContactDup = new ArrayList<>();
        // Stops before the last element because it has no later contact to compare with, so an
        // input of 0 or 1 contacts gives an empty result.
        for (int i = 0; i < arrContact.size() - 1; i++) {
            boolean check = true;
            for (int j = i + 1; j < arrContact.size(); j++) {
                if (PhoneNumberUtils.compare(arrContact.get(i).getNumber().get(0), arrContact.get(j).getNumber().get(0))) {
                    if (check) {
                        arrContactDup.add(arrContact.get(i));
                    }
                    arrContactDup.add(arrContact.get(j));
                    arrContact.remove(arrContact.get(j));
                    check = false;
                    // Removing index j shifts the next contact into slot j, so j is stepped back
                    // to test that slot again.
                    j--;

                }

            }

        }
        return arrContactDup;
    }

    private void findViewById(View view) {
        txtBackID12 = view.findViewById(R.id.txtBackID12);
        txtNameID12 = view.findViewById(R.id.txtNameID12);
        lv_dulicate = view.findViewById(R.id.lv_dulicate);
        txtBackID12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SettingID12Fragment mFrContent = new SettingID12Fragment();
                ((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(mFrContent, R.anim.anim_left_to_center_id12, R.anim.anim_center_to_right_id12, null);

            }
        });
        setTypeface();
    }

    private void setTypeface() {
        Typeface type = Constant.setFont(getActivity());
        txtBackID12.setTypeface(type);
        txtNameID12.setTypeface(type, Typeface.BOLD);

    }

}
