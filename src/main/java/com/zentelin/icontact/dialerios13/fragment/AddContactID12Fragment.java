/*
 * Shows a form for creating a contact from a name, a phone number and an email, optionally
 * pre-filled with a number passed in the fragment arguments. On Done, it builds a contact row
 * holding a single number and hands it to ContactEditID12; on success it returns to the contact
 * list. Cancel goes back to the keypad when the form was opened with arguments, and to the contact
 * list otherwise. Every click on either button ends by hiding the soft keyboard.
 */
package com.zentelin.icontact.dialerios13.fragment;

import android.content.Context;
import android.content.SharedPreferences;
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

import java.util.ArrayList;

public class AddContactID12Fragment extends Fragment implements View.OnClickListener {
    TextView txtCancleID12, txtDoneID12, imgNameID12, txtNewContactID12;
    EditText edtEmailID12, edtFullNameID12, edtTelID12;
    LinearLayout llMainID12;
    RelativeLayout rlMainID12, rlBarID12;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * True when the fragment was opened with arguments, which onClick reads to send Cancel back to
     * the keypad rather than the contact list.
     */
    private boolean check = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_contact_id12, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedPreferences = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Views must be looked up before the arguments are read, because the pre-fill below writes
        // into edtTelID12.
        findViewById(view);
        Bundle bundle = getArguments();
        // Any non-null arguments bundle marks the form as opened with a number; if "contactnumber"
        // is absent, getString yields null and the field is left empty.
        if (bundle != null){
            check = true;
            edtTelID12.setText(bundle.getString("contactnumber"));

        }
    }

    /**
     * Looks up every view the other methods touch and registers this fragment as the click
     * listener for Done and Cancel. It then applies the font, which needs all of those views to be
     * present.
     */
    private void findViewById(View view) {
        llMainID12 = view.findViewById(R.id.llMainID12);
        imgNameID12 = view.findViewById(R.id.imgNameID12);

        edtEmailID12 = view.findViewById(R.id.edtEmailID12);
        edtFullNameID12 = view.findViewById(R.id.edtFullNameID12);
        edtTelID12 = view.findViewById(R.id.edtTelID12);
        txtCancleID12 = view.findViewById(R.id.txtCancleID12);
        txtDoneID12 = view.findViewById(R.id.txtDoneID12);
        txtDoneID12.setOnClickListener(this);
        txtCancleID12.setOnClickListener(this);

        rlMainID12 = view.findViewById(R.id.rlMainID12);
        rlBarID12 = view.findViewById(R.id.rlBarID12);

        txtNewContactID12 = view.findViewById(R.id.txtNewContactID12);
        setTypeface();
    }

    private void setTypeface() {
        Typeface type = Constant.setFont(getActivity());
        txtNewContactID12.setTypeface(type, Typeface.BOLD);
        edtEmailID12.setTypeface(type);
        edtFullNameID12.setTypeface(type);
        edtTelID12.setTypeface(type);
        txtDoneID12.setTypeface(type);
        txtCancleID12.setTypeface(type);
        imgNameID12.setTypeface(type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtCancleID12:
                // The break inside the if keeps control from falling through to the contact-list
                // navigation below.
                if (check){
                    backKeypadID12Fragment();
                    break;
                }
                backContactID12Fragment();
                break;
            case R.id.txtDoneID12:
                // Input is rejected only when both name and number are empty, so a name alone or a
                // number alone is enough to save.
                if (edtFullNameID12.getText().toString().equals("") &&
                        edtTelID12.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Name or Number Empty", Toast.LENGTH_SHORT).show();
                } else {
                    ContactEditID12 edit = new ContactEditID12(getActivity());
                    String name = edtFullNameID12.getText().toString();
                    // The row takes a list of numbers, but this form supplies exactly one, even if
                    // that one is empty.
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(edtTelID12.getText().toString());
                    String email = edtEmailID12.getText().toString();
                    if (edit.createContact(new RowContactID12(0, null, name, arrayList, false, email, 0, null))) {
                        Toast.makeText(getActivity(), "Add Contact Success", Toast.LENGTH_SHORT).show();
                        // The form leaves only on success; on failure it stays open with the typed
                        // values intact.
                        backContactID12Fragment();

                    } else
                        Toast.makeText(getActivity(), "Add Contact Error", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
        // Runs after any click, including a rejected Done, so the keyboard is hidden even when the
        // form stays on screen.
        HideKeyboardID12.hideSoftKeyboard(getActivity());
    }


    /**
     * Replaces this screen with a new KeypadID12Fragment through the host activity. The cast
     * requires the host to be a MainID12Activity.
     */
    private void backKeypadID12Fragment() {
        Fragment fragmentContact = new KeypadID12Fragment();
        MainID12Activity mMainActivity = (MainID12Activity) getActivity();
        mMainActivity.changeFragmentContentID12WithAnimation(fragmentContact, R.anim.anim_left_to_center_id12,
                R.anim.anim_center_to_right_id12, null);
    }

    /**
     * Replaces this screen with a new ContactID12Fragment using the same animation pair as the
     * keypad route.
     */
    private void backContactID12Fragment() {
        Fragment contactID12Fragment = new ContactID12Fragment();
        MainID12Activity mMainActivity = (MainID12Activity) getActivity();
        mMainActivity.changeFragmentContentID12WithAnimation(contactID12Fragment, R.anim.anim_left_to_center_id12,
                R.anim.anim_center_to_right_id12, null);
    }
}
