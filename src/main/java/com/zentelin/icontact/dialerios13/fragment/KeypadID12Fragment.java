/*
 * Dial pad that builds a phone number from key presses and offers call, add-contact and delete
 * actions. All handlers share the number string: digit keys append to it, delete trims it, and a
 * long press and the call button clear it, as does onResume. The display shows at most the last 15
 * characters, prefixed with "..." when the number is longer. Key backgrounds come from the theme
 * and themekeypad values in the "launchMarket" preferences, which onCreateView reads before
 * onViewCreated binds the keys.
 */
package com.zentelin.icontact.dialerios13.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zentelin.icontact.dialerios13.MainID12Activity;
import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.constants.Constant;
import com.zentelin.icontact.dialerios13.contact.UserContactID12;
import com.zentelin.icontact.dialerios13.views.NormalIosID12TextView;

public class KeypadID12Fragment extends Fragment {

	private View view;
	/**
	 * The twelve keys, ten digits plus star and sharp; each gets the same background and click
	 * handler.
	 */
	private int idNum[] = { R.id.btn_num1, R.id.btn_num2, R.id.btn_num3, R.id.btn_num4, R.id.btn_num5, R.id.btn_num6,
			R.id.btn_num7, R.id.btn_num8, R.id.btn_num9, R.id.btn_num0, R.id.btn_star, R.id.btn_sharp };
	private NormalIosID12TextView btn_num;
	private ImageButton btnAddID12, btnDellID12;
	private RelativeLayout bground;
	private LinearLayout llBgrTitleID12;
	private ImageView imgCallID12;
	private NormalIosID12TextView txtNumberID12;
	/**
	 * Full dialed string; numb holds only the shortened text shown when the number exceeds 15
	 * characters.
	 */
	private String number = "";
	private String numb = "";

	private SharedPreferences sharedPreferences;
	
	private int theme;
	private Typeface type;

	/**
	 * Index into the array from getBgRes, so it must be 0 when the single background applies and 0
	 * to 4 otherwise.
	 */
	int key_theme_keypad = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_keypad_id12, container, false);
		sharedPreferences = getActivity().getSharedPreferences("launchMarket",
				Activity.MODE_PRIVATE);
		theme = sharedPreferences.getInt("theme", 0);
		key_theme_keypad = sharedPreferences.getInt("themekeypad", 0);
		type = Constant.setFont(getActivity());
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findViewById(view);
		setTypeface();
	}

	/**
	 * function set TypeFace
	 */
	private void setTypeface() {
		txtNumberID12.setTypeface(type);
	}

	/**
	 * function get Background Resource
	 * 
	 * @return the key background drawables for the current theme
	 */
	private int[] getBgRes() {
		int[] bgRes;
		// The first keypad style on theme 0 or 1 has a single background; otherwise there are five,
		// indexed by the themekeypad value.
		if (key_theme_keypad < 1 && theme <= 1) {
			bgRes = new int[] { R.drawable.numpress };
		} else
			bgRes = new int[] { R.drawable.keypad_07_id12, R.drawable.keypad_02_id12, R.drawable.keypad_03_id12,
					R.drawable.keypad_05_id12,

					R.drawable.keypad_06_id12 };

		return bgRes;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears any number left from a previous visit each time the fragment resumes.
		txtNumberID12.setText("");
		number = "";

	}

	/**
	 * findViewById
	 * 
	 * @param view the inflated fragment layout
	 */
	private void findViewById(View view) {
		bground = view.findViewById(R.id.bground);
		llBgrTitleID12 = view.findViewById(R.id.llBgrTitleID12);

		txtNumberID12 = view.findViewById(R.id.txtNumberID12);
		txtNumberID12.setText("");
		btnAddID12 = view.findViewById(R.id.btnAddID12);
		imgCallID12 = view.findViewById(R.id.imgCallID12);
		imgCallID12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserContactID12 phone = new UserContactID12(getActivity());
				// Dials whatever has been typed, then clears the entry and hides add and delete,
				// since there is nothing left to act on.
				phone.callPhone(number);
				number = "";
				txtNumberID12.setText(number);
				btnAddID12.setVisibility(View.INVISIBLE);
				btnDellID12.setVisibility(View.INVISIBLE);
			}
		});
		btnAddID12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// AddContactID12Fragment receives the typed number under "contactnumber".
				bundle.putString("contactnumber", number);
				Fragment fragment = new AddContactID12Fragment();
				((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(fragment,
						R.anim.anim_right_to_center_id12, R.anim.anim_center_to_left_id12, bundle);
			}
		});
		btnDellID12 = view.findViewById(R.id.btnDellID12);
		btnDellID12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// nothing left to delete
				if (number.length() == 0) {
					return;
				}
				// Drops the last character, then redisplays with the same 15-character truncation
				// used when typing.
				number = number.substring(0, number.length() - 1);
				if (number.length() > 15) {
					numb = number.substring(number.length() - 15, number.length());
					numb = "..." + numb;
					txtNumberID12.setText(numb);
				} else {
					txtNumberID12.setText(number);
				}
				// Once the number becomes empty, the add and delete buttons are hidden again.
				if (number.length() == 0) {
					btnAddID12.setVisibility(View.INVISIBLE);
					btnDellID12.setVisibility(View.INVISIBLE);
				}
			}
		});
		btnDellID12.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				txtNumberID12.setText("");
				number = "";
				btnAddID12.setVisibility(View.INVISIBLE);
				btnDellID12.setVisibility(View.INVISIBLE);
				// Returning true consumes the long press, so the single-character delete click
				// does not also fire.
				return true;
			}
		});

		for (int id : idNum) {
			btn_num = view.findViewById(id);
			btn_num.setTypeface(type);
			// getBgRes is called for each key, and themekeypad picks which background every key
			// uses.
			btn_num.setBackgroundResource(getBgRes()[key_theme_keypad]);
			btn_num.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					btnAddID12.setVisibility(View.VISIBLE);
					btnDellID12.setVisibility(View.VISIBLE);
					// Appends the label of the pressed key, so the digit or symbol comes from the
					// layout text.
					number = number + ((NormalIosID12TextView) v).getText().toString();
					// E.g. the 17 typed characters "12345678901234567" display as
					// "...345678901234567", the last 15.
					if (number.length() > 15) {
						numb = number.substring(number.length() - 15, number.length());
						numb = "..." + numb;
						txtNumberID12.setText(numb);
					} else {
						txtNumberID12.setText(number);
					}
				}
			});
		}
	}
}
