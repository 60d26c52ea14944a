/*
 * Edits one contact passed in the arguments under "contactchenglee", with its list index under
 * "KEY_INDEX". onViewCreated fills the name, first phone number and e-mail fields, and onClick
 * handles the Cancel, Done and Delete labels. Cancel returns to the contact detail screen with the
 * same arguments. Done writes the fields back into the contact object and updates it, and Delete
 * removes it by id; both Done and a successful Delete return to ContactID12Fragment. The keyboard
 * is hidden after any click.
 */
package com.zentelin.icontact.dialerios13.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentelin.icontact.dialerios13.MainID12Activity;
import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.constants.Constant;
import com.zentelin.icontact.dialerios13.contact.ContactEditID12;
import com.zentelin.icontact.dialerios13.object.RowContactID12;
import com.zentelin.icontact.dialerios13.other.HideKeyboardID12;
import com.zentelin.icontact.dialerios13.views.SideBarID12View;

import java.util.ArrayList;

public class EditContactID12Fragment extends Fragment implements View.OnClickListener {

    TextView txtCancleID12, txtDoneID12, txtDeleteID12, imgNameID12, email;
    EditText edtFullNameID12, edtTelID12, edtEmailID12;
    private ContactEditID12 edit;
    private RelativeLayout rlBarID12, rlTitleID12;
    private Fragment mFrContent;
    private RowContactID12 rowContactID12;
    /**
     * Read from the arguments and handed back unchanged when Cancel returns to the detail screen.
     */
    private int index = 0;
    private boolean check = false;
    private LinearLayout llEmailID12, layoutBgrMainID12;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_contact_id12,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViewById(view);
        edit = new ContactEditID12(getActivity());
        // The arguments are read without a null check, so they must be set before this fragment is
        // shown.
        Bundle bundle = getArguments();
        rowContactID12 = (RowContactID12) bundle
                .getSerializable("contactchenglee");

        index = bundle.getInt("KEY_INDEX");
        // The badge falls back to "#" unless the upper-cased first letter of the name appears in
        // SideBarID12View.letters, e.g. "anna" shows "A" when "A" is in that list.
        imgNameID12.setText("#");
        if (!rowContactID12.getName().isEmpty()) {
            edtFullNameID12.setText(rowContactID12.getName());
            String charName = rowContactID12.getName().substring(0, 1)
                    .toUpperCase();
            for (String str : SideBarID12View.letters) {
                if (str.equals(charName)) {
                    imgNameID12.setText(charName + "");
                    break;

                }
            }
        }
        if (!rowContactID12.getMail().isEmpty()) {
            edtEmailID12.setText(rowContactID12.getMail());
        }
        // Only the first stored number is shown for editing.
        if (rowContactID12.getNumber() != null) {
            edtTelID12.setText(rowContactID12.getNumber().get(0));
        }

    }

    private void findViewById(View view) {

        email = view.findViewById(R.id.email);
        txtCancleID12 = view.findViewById(R.id.txtCancleID12);
        txtDeleteID12 = view.findViewById(R.id.txtDeleteID12);
        txtDoneID12 = view.findViewById(R.id.txtDoneID12);
        imgNameID12 = view.findViewById(R.id.imgNameID12);
        edtFullNameID12 = view.findViewById(R.id.edtFullNameID12);
        edtTelID12 = view.findViewById(R.id.edtTelID12);
        edtEmailID12 = view.findViewById(R.id.edtEmailID12);
        txtCancleID12.setOnClickListener(this);
        txtDeleteID12.setOnClickListener(this);
        txtDoneID12.setOnClickListener(this);
        rlTitleID12 = view.findViewById(R.id.rlTitleID12);
        layoutBgrMainID12 = view.findViewById(R.id.layoutBgrMainID12);
        llEmailID12 = view.findViewById(R.id.llEmailID12);
        rlBarID12 = view.findViewById(R.id.rlBarID12);
        setTypeface();
    }

    private void setTypeface() {
        Typeface type = Constant.setFont(getActivity());
        txtCancleID12.setTypeface(type);
        txtDoneID12.setTypeface(type);
        imgNameID12.setTypeface(type, Typeface.BOLD);
        edtFullNameID12.setTypeface(type, Typeface.BOLD);
        edtTelID12.setTypeface(type, Typeface.BOLD);
        email.setTypeface(type);
        edtEmailID12.setTypeface(type, Typeface.BOLD);
        txtDeleteID12.setTypeface(type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtCancleID12:
                mFrContent = new ItemContactID12Fragment();
                Bundle bundle = new Bundle();
                // Passes the original object and index back, so the detail screen redisplays the
                // contact. Text typed in the fields is not written into it.
                bundle.putSerializable("contactchenglee", rowContactID12);
                bundle.putInt("KEY_INDEX", index);
                ((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(mFrContent, R.anim.anim_left_to_center_id12, R.anim.anim_center_to_right_id12, bundle);
                break;
            case R.id.txtDoneID12:
                // Replaces the whole number list with the single edited number, and overwrites
                // name and mail on the passed object before updateContact runs.
                ArrayList<String> arr = new ArrayList<>();
                arr.add(edtTelID12.getText().toString());
                rowContactID12.setNumber(arr);
                rowContactID12.setMail(edtEmailID12.getText().toString());
                rowContactID12.setName(edtFullNameID12.getText().toString());
                edit = new ContactEditID12(getActivity());
                boolean updated = edit.updateContact(rowContactID12);
                if (updated) {
                    Toast.makeText(getActivity(), "Update Success", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Update Error", Toast.LENGTH_SHORT).show();
                }
                // Returns to the contact list whether or not the update succeeded.
                mFrContent = new ContactID12Fragment();
                ((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(mFrContent, R.anim.anim_left_to_center_id12, R.anim.anim_center_to_right_id12, null);
                break;
            case R.id.txtDeleteID12:
                // Deletes by the contact's id. On failure the screen stays open, so the user can
                // try again.
                if (edit.delContact(rowContactID12.getId())) {
                    Toast.makeText(getActivity(), "Delete Success",
                            Toast.LENGTH_SHORT).show();
                    mFrContent = new ContactID12Fragment();
                    ((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(mFrContent, R.anim.anim_left_to_center_id12, R.anim.anim_center_to_right_id12, null);
                } else {
                    Toast.makeText(getActivity(), "Delete Error",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        // Runs after every click, including ids the switch does not handle.
        HideKeyboardID12.hideSoftKeyboard(getActivity());
    }

}
