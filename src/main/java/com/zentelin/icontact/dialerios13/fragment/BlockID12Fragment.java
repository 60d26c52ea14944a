/*
 * Manages a list of blocked phone numbers, kept in the "launchMarket" preferences as a single
 * string under "block", with each number followed by "_". getData splits that string into arr,
 * which backs a swipeable list. The adapter's remove callback rewrites the string without the
 * tapped number. A dialog adds a new number unless PhoneNumberUtils.compare finds it already
 * stored. Both paths commit the new string and then reload arr into the adapter.
 */
package com.zentelin.icontact.dialerios13.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.util.Attributes;
import com.zentelin.icontact.dialerios13.MainID12Activity;
import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.adapter.BlockID12Adapter;
import com.zentelin.icontact.dialerios13.constants.Constant;

import java.util.ArrayList;

public class BlockID12Fragment extends Fragment {
	private ImageView imgAddID12;
	private ListView lbBlockID12;
	private TextView txtListContactID12, txtBackID12;
	private View view;
	private LinearLayout layoutMainID12;
	private LinearLayout rlBarID12;
	private BlockID12Adapter adapter;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	/**
	 * strBlock holds the raw stored string and block holds its pieces after splitting on "_". Both
	 * are refreshed by getData and when the add dialog opens.
	 */
	private String strBlock = "", block[];
	private ArrayList<String> arr = new ArrayList<>();
	/**
	 * Cleared by the duplicate check in the add dialog and reset to true each time the dialog
	 * opens.
	 */
	private boolean check_block = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is kept in a field because findViewById reads it, and that lookup runs here,
		// before onViewCreated.
		view = inflater.inflate(R.layout.fragment_block_id12, container,
				false);
		sharedPreferences = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		findViewById();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getData();
		adapter = new BlockID12Adapter(getActivity(), arr, new BlockID12Adapter.Remove() {
			@Override
			public void Remove(int index) {
				strBlock = "";
				for(String a : block){
					if(!a.equals(arr.get(index)))
						strBlock = strBlock + a + "_";
				}
				editor.putString("block",strBlock);
				editor.commit();
				// The reload must come before datasetchange, because getData replaces arr with a
				// new list rather than changing the old one.
				getData();
				adapter.datasetchange(arr);
			}
		});
		adapter.setMode(Attributes.Mode.Single);
		lbBlockID12.setAdapter(adapter);
		lbBlockID12.setSelected(true);
		imgAddID12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				check_block = true;

				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.layout_add_block_id12);
				final EditText edtNumberID12 = dialog
						.findViewById(R.id.edtNumberID12);
				TextView txtCancelID12 = dialog
						.findViewById(R.id.txtCancelID12);
				TextView txtDoneID12 = dialog
						.findViewById(R.id.txtDoneID12);

				// Reads the stored list fresh on each open, so the duplicate check below sees the
				// latest saved numbers.
				strBlock = sharedPreferences.getString("block", "");
				block = strBlock.split("_");

				txtCancelID12.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				txtDoneID12.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						for(String a : block){
							// PhoneNumberUtils.compare matches numbers loosely rather than by
							// exact text, so two differently formatted forms of one number count
							// as a duplicate.
							if(PhoneNumberUtils.compare(a,edtNumberID12.getText().toString())){
								check_block = false;
							}
						}
						if(check_block){
							// The "_" appended after each number is the separator that getData
							// splits on.
							strBlock  = strBlock + edtNumberID12.getText().toString()+ "_";
							editor.putString("block", strBlock);
							editor.commit();
							Toast.makeText(getActivity(), "Add phone number succeed!", Toast.LENGTH_SHORT).show();
						}else
							Toast.makeText(getActivity(), "Phone number exist!", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						getData();
						adapter.datasetchange(arr);
					}
				});
				dialog.show();
			}

		});
	}

	/**
	 * The stored value is split on "_" and empty pieces are skipped. For example, "111_222_"
	 * yields ["111", "222"]. An empty stored value splits to [""] and therefore yields an empty
	 * list.
	 */
	private void getData(){
		strBlock = sharedPreferences.getString("block", "");
		Log.e("block ", strBlock);
		block = strBlock.split("_");
		arr = new ArrayList<>();
		for(int i=0;i<block.length; i++){
			if(!block[i].equals(""))
				arr.add(block[i]);
		}
	}
	private void findViewById() {
		txtListContactID12 = view
				.findViewById(R.id.txtListContactID12);
		imgAddID12 = view.findViewById(R.id.imgAddID12);
		lbBlockID12 = view.findViewById(R.id.lbBlockID12);
		txtBackID12 = view.findViewById(R.id.txtBackID12);
		layoutMainID12 = view.findViewById(R.id.layoutMainID12);
		rlBarID12 = view.findViewById(R.id.rlBarID12);
		// Back replaces this screen with SettingID12Fragment; the cast requires the host to be a
		// MainID12Activity.
		txtBackID12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment mFrContent = new SettingID12Fragment();
				MainID12Activity mMainActivity = (MainID12Activity) getActivity();
				mMainActivity.changeFragmentContentID12WithAnimation(mFrContent, R.anim.anim_left_to_center_id12,
						R.anim.anim_center_to_right_id12, null);
			}
		});
		setTypeface();
	}

	private void setTypeface() {
		Typeface type = Constant.setFont(getActivity());
		txtListContactID12.setTypeface(type, Typeface.BOLD);
		txtBackID12.setTypeface(type);
	}


}
