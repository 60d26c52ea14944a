/*
 * Shows the details of one contact passed in the fragment arguments and turns taps into actions:
 * text, e-mail, call, share, edit, favorite and block. The arguments carry the contact under
 * "contactchenglee" and an origin index under KEY_INDEX. The index is passed on for editing and
 * decides which screen the back button reopens (0 favorites, 1 recent, 2 contacts). The block list
 * is one string in the "launchMarket" preferences under "block", with each number followed by "_".
 * onViewCreated reads it to pick the block button label, and onClick toggles both the label and
 * the stored list.
 */
package com.zentelin.icontact.dialerios13.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zentelin.icontact.dialerios13.MainID12Activity;
import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.constants.Constant;
import com.zentelin.icontact.dialerios13.contact.UserContactID12;
import com.zentelin.icontact.dialerios13.interfaces.ContactID12Interface;
import com.zentelin.icontact.dialerios13.object.RowContactID12;
import com.zentelin.icontact.dialerios13.preferences.SharedPreferencesFavoritesID12;
import com.zentelin.icontact.dialerios13.views.SideBarID12View;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemContactID12Fragment extends Fragment implements
		View.OnClickListener {
	private View view;
	private RowContactID12 rowContactID12;
	private TextView txtNameID12, imgNameID12, txtTelID12, txtMobileID12,
			txtSendmesID12, txtSharecID12, txtAddFavoID12, txtEditID12,
			txtAllContactID12, txtBlockID12;
	/**
	 * Set in onAttach from the host activity, and used for the edit request.
	 */
	private ContactID12Interface intfContact;
	private ImageView imgCallID12, imgSMSID12, imgMailID12, imgVideoID12;
	private Intent intent;
	private LinearLayout llBackID12, layoutMainID12;
	private CircleImageView imgUseID12;
	private UserContactID12 userContactID12;
	/**
	 * Origin screen: 0 favorites, 1 recent, 2 contacts; any other value makes the back button open
	 * an empty Fragment.
	 */
	private int index;
	private RelativeLayout rlBarID12, rlMainID12;
	private SharedPreferences.Editor editor;
	private SharedPreferences sharedPreferences;
	/**
	 * Working copy of the stored block list, e.g. "111_222_".
	 */
	private String strBlock = "";
	/**
	 * True when the shown contact's first number is on the block list.
	 */
	boolean check = false;
	private SharedPreferencesFavoritesID12 sharedPre;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_itemcontact_id12, container,
				false);
		userContactID12 = new UserContactID12(getActivity());
		sharedPreferences = getActivity().getSharedPreferences("launchMarket",
				Activity.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		sharedPre=new SharedPreferencesFavoritesID12(getActivity());
		// Arguments must be present and hold the contact, since every later step dereferences
		// rowContactID12.
		Bundle bundle = getArguments();
		rowContactID12 = (RowContactID12) bundle
				.getSerializable("contactchenglee");
		index = bundle.getInt("KEY_INDEX");
		findViewById();
		// Default label; onViewCreated switches it to strUnBlock when the number is already
		// blocked.
		txtBlockID12.setText(R.string.strBlockContact);
		return view;
	}
	/**
	 * findViewById
	 */
	private void findViewById() {
		txtMobileID12 = view.findViewById(R.id.txtMobileID12);
		txtAllContactID12 = view.findViewById(R.id.txtAllContactID12);
		imgNameID12 = view.findViewById(R.id.imgNameID12);
		txtNameID12 = view.findViewById(R.id.txtNameID12);
		txtTelID12 = view.findViewById(R.id.txtTelID12);
		txtSendmesID12 = view.findViewById(R.id.txtSendmesID12);
		txtSharecID12 = view.findViewById(R.id.txtSharecID12);
		txtAddFavoID12 = view.findViewById(R.id.txtAddFavoID12);
		txtEditID12 = view.findViewById(R.id.txtEditID12);
		llBackID12 = view.findViewById(R.id.llBackID12);
		imgUseID12 = view.findViewById(R.id.imgUseID12);
		txtBlockID12 = view.findViewById(R.id.txtBlockID12);
		imgSMSID12 = view.findViewById(R.id.imgSMSID12);
		imgCallID12 = view.findViewById(R.id.imgCallID12);
		imgMailID12 = view.findViewById(R.id.imgMailID12);
		imgVideoID12 = view.findViewById(R.id.imgVideoID12);
		// Video calling is switched off: the button is disabled and gets no click listener.
		imgVideoID12.setEnabled(false);

		txtEditID12.setOnClickListener(this);
		llBackID12.setOnClickListener(this);
		txtTelID12.setOnClickListener(this);
		txtSendmesID12.setOnClickListener(this);
		txtSharecID12.setOnClickListener(this);
		txtAddFavoID12.setOnClickListener(this);
		txtBlockID12.setOnClickListener(this);
		imgCallID12.setOnClickListener(this);
		imgSMSID12.setOnClickListener(this);
		imgMailID12.setOnClickListener(this);
		rlBarID12 = view.findViewById(R.id.rlBarID12);
		layoutMainID12 = view.findViewById(R.id.layoutMainID12);
		rlMainID12 = view.findViewById(R.id.rlMainID12);
		setTypeface();

	}
	/**
	 * setTypeface
	 */
	private void setTypeface() {
		Typeface type=Constant.setFont(getActivity());
		txtAllContactID12.setTypeface(type);
		txtEditID12.setTypeface(type);
		txtNameID12.setTypeface(type,Typeface.BOLD);
		imgNameID12.setTypeface(type);
		txtMobileID12.setTypeface(type);
		txtTelID12.setTypeface(type,Typeface.BOLD);
		txtSendmesID12.setTypeface(type);
		txtSharecID12.setTypeface(type);
		txtAddFavoID12.setTypeface(type);
		

	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Splitting "111_222_" yields ["111","222"], since Java's split drops trailing empty
		// strings.
		strBlock = sharedPreferences.getString("block", "");
		String[] block = strBlock.split("_");

		if (rowContactID12.getNumber() != null) {
			if (!rowContactID12.getNumber().get(0).isEmpty()) {
				for (int i = 0; i < block.length; i++) {

					// PhoneNumberUtils.compare matches numbers loosely, so differently formatted
					// copies of the same number can still match.
					if (PhoneNumberUtils.compare(block[i],
							rowContactID12.getNumber().get(0))) {
						txtBlockID12.setText(R.string.strUnBlock);
						check = true;
						break;
					}
				}
			}
		}
		txtNameID12.setText(rowContactID12.getName());
		// Takes the first character of the name, so the name must be non-empty; e.g. "anna" gives
		// "A".
		String charName=(rowContactID12.getName()).substring(0, 1).toUpperCase();
		// A photo hides the letter badge; without one, the badge replaces the photo.
		if(rowContactID12.getPhotoUri()!=null)
		{
			imgUseID12.setVisibility(View.VISIBLE);
			Glide.with(getActivity())
			.load(rowContactID12.getPhotoUri()).fitCenter()
			.into(imgUseID12);
			imgNameID12.setVisibility(View.GONE);
		}else
		{
		imgNameID12.setVisibility(View.VISIBLE);
		imgUseID12.setVisibility(View.GONE);
		}
		// The badge falls back to "#" and shows the initial only when it is one of the side bar
		// letters, so a name starting with a character outside that list shows "#".
		imgNameID12.setText("#");
		for (String letter : SideBarID12View.letters) {
			if (letter.equals(charName)) {
				imgNameID12.setText(charName);
				break;
			}
		}
		// Empty text here is what the call and share handlers test for a missing number.
		if(rowContactID12.getNumber()==null)
		{
			txtTelID12.setText("");
		}
		else
		{
			txtTelID12.setText(rowContactID12.getNumber().get(0));
		}
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ContactID12Interface; otherwise this cast throws
		// ClassCastException on attach.
		intfContact = (ContactID12Interface) activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtSendmesID12:
			sentMessage();
			break;
		case R.id.imgSMSID12:
			sentMessage();
			break;
		case R.id.imgMailID12:
			if(rowContactID12.getMail()!=null)
			{
				if(!rowContactID12.getMail().equals(""))
					{
					// ACTION_SEND with the message/rfc822 type, wrapped in a chooser, lets the
					// user pick a mail app with the address prefilled.
					Intent mEmail = new Intent(Intent.ACTION_SEND);
					mEmail.putExtra(Intent.EXTRA_EMAIL,
							new String[] { rowContactID12.getMail() });
					mEmail.putExtra(Intent.EXTRA_SUBJECT, "Email");
					mEmail.putExtra(Intent.EXTRA_TEXT, "");
					mEmail.setType("message/rfc822");
					startActivity(Intent.createChooser(mEmail, "Send Email!"));
				    }
				else
				{
					Toast.makeText(getActivity(), "No Email Address", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(getActivity(), "No Email Address", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.txtAddFavoID12:
			Toast.makeText(getActivity(), "Successful!",Toast.LENGTH_SHORT).show();
			// Stores the contact id under its own id string; FavoritesID12Fragment lists contacts
			// whose stored value is non-zero.
			sharedPre.putSharedPre(rowContactID12.getId()+"",rowContactID12.getId());
			break;
		case R.id.txtBlockID12:
			
			if (rowContactID12.getNumber() != null) {
				if (!rowContactID12.getNumber().get(0).isEmpty()) {
					// Toggle: drop every entry matching this number, and if none matched, append
					// it. E.g. with "111_222_" stored, number 222 rebuilds the list to "111_" with
					// label strBlock, while number 333 gives "111_222_333_" with label strUnBlock.
					check = false;
					strBlock = sharedPreferences.getString("block", "");
					String[] block = strBlock.split("_");
					strBlock = "";
					txtBlockID12.setText(R.string.strBlockContact);
					for (int i = 0; i < block.length; i++) {

						if (PhoneNumberUtils.compare(block[i],
								rowContactID12.getNumber().get(0))) {
							check = true;
						} else {
							strBlock = strBlock + block[i] + "_";
						}
					}
					// The label names the next action: after unblocking it offers strBlock, after
					// blocking strUnBlock.
					if (check) {
						txtBlockID12.setText(R.string.strBlock);
					} else {
						txtBlockID12.setText(R.string.strUnBlock);
						strBlock = strBlock + rowContactID12.getNumber().get(0)
								+ "_";
					}

					editor.putString("block", strBlock);
					// commit writes synchronously, so the next read in onViewCreated sees the new
					// list.
					editor.commit();
				} else {
					Toast.makeText(getActivity(), "No Number", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getActivity(), "No Number", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.txtSharecID12:
			// Same empty-Tel test as the call handlers: the own card has no number list.
			if(txtTelID12.getText().equals(""))
			{
				Toast.makeText(getActivity(), "No Number!",Toast.LENGTH_SHORT).show();
			}else
			{
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_TEXT,rowContactID12.getNumber().get(0));
				startActivity(Intent.createChooser(sharingIntent, "Share Contact"));
			}
			break;
		case R.id.txtEditID12:
			// Passes the contact and origin index to the host activity through
			// ContactID12Interface.
			intfContact.sendContactEdit(rowContactID12,index);
			break;
		case R.id.txtTelID12:
			if(txtTelID12.getText().equals(""))
			{
				Toast.makeText(getActivity(), "No Number!",Toast.LENGTH_SHORT).show();
			}else
			{
				userContactID12.callPhone(rowContactID12.getNumber().get(0));
			}
			break;
		case R.id.imgCallID12:
			if(txtTelID12.getText().equals(""))
			{
				Toast.makeText(getActivity(), "No Number!",Toast.LENGTH_SHORT).show();
			}else
			{
				userContactID12.callPhone(rowContactID12.getNumber().get(0));
			}
		
			break;
		case R.id.llBackID12:
			// Chooses the screen to return to from the origin index, with reversed slide
			// animations; an index other than 0, 1 or 2 leaves this bare Fragment.
			Fragment mFrContent = new Fragment();
			
				if(index==2)
				{
				  mFrContent = new ContactID12Fragment();
				 }
				if(index==0)
				{
				  mFrContent = new FavoritesID12Fragment();
				}
				if(index==1)
				{
				  mFrContent = new RecentID12Fragment();
				}		
			((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(mFrContent, R.anim.anim_left_to_center_id12,
					R.anim.anim_center_to_right_id12, null);
			break;
		default:
			break;
		}
	}
	/**
	 * function sentMessage
	 */
	private void sentMessage() {
		// A null number list and an empty or null first number both show the same toast.
		if(rowContactID12.getNumber()!=null)
		{
			if(rowContactID12.getNumber().get(0)!=null&&!(rowContactID12.getNumber().get(0).isEmpty()))
		    {
		    	// The sms: URI with ACTION_VIEW opens a messaging app addressed to the first
		    	// number.
		    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + rowContactID12.getNumber().get(0))));
		    }
			else
			{
				Toast.makeText(getActivity(), "No number!",Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(getActivity(), "No number!",Toast.LENGTH_SHORT).show();
		}
		
	}
	
}
