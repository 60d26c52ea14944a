/*
 * Lists the contacts whose favorite flag is set and lets the user remove, open or call each one.
 * On view creation it reads every device contact through ReadContactID12. It keeps those whose
 * SharedPreferencesFavoritesID12 value, stored under the contact id string, is non-zero, and hands
 * that list to FavoriteID12Adapter with three callbacks. Removing a contact writes 0 for its id,
 * so it is skipped on the next load. Opening a contact pushes ItemContactID12Fragment with index
 * 0, which that fragment's back button maps back to this class.
 */
package com.zentelin.icontact.dialerios13.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentelin.icontact.dialerios13.MainID12Activity;
import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.adapter.FavoriteID12Adapter;
import com.zentelin.icontact.dialerios13.constants.Constant;
import com.zentelin.icontact.dialerios13.contact.ReadContactID12;
import com.zentelin.icontact.dialerios13.contact.UserContactID12;
import com.zentelin.icontact.dialerios13.object.RowContactID12;
import com.zentelin.icontact.dialerios13.preferences.SharedPreferencesFavoritesID12;

import java.util.ArrayList;

public class FavoritesID12Fragment extends Fragment implements View.OnClickListener {
	View view;
	private  ListView lvFvoritesID12;
	private FavoriteID12Adapter mFavoritesAdapter;
	private ImageView imgAddID12;
	private ArrayList<RowContactID12> arrFavContact=new ArrayList<RowContactID12>();
	private ArrayList<RowContactID12> arrContact;
	private TextView txtaFvoritesID12;
	private Fragment fragment;
	private SharedPreferencesFavoritesID12 sharedPre;
	private UserContactID12 userContactID12;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_favorite_id12, container,false);
		return view;
	}
	/**
	 * Binds the views and loads the favorite contacts
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findViewById();
		ReadContactID12 contact=new ReadContactID12(getActivity());
		arrContact=contact.getContact();
		userContactID12=new UserContactID12(getActivity());
		// With no contacts at all neither step runs, so the list gets no adapter and sharedPre
		// stays unset.
		if(arrContact.size()>0)
		{
			showFavoriteContact();
			initData();
		}
	}
	/**
	 * Initialize data
	 */
	private void initData() {
		// An empty favorite list also leaves the ListView without an adapter, so it shows nothing.
		if(arrFavContact.size()>0)
		{
			mFavoritesAdapter=new FavoriteID12Adapter(getActivity(),arrFavContact,new FavoriteID12Adapter.RemoveFavo() {

				@Override
				public void Remove(int position) {
					// The preference is cleared before the row is removed, because after
					// remove(position) the same index points at the next contact.
					sharedPre.putSharedPre(arrFavContact.get(position).getId()+"", 0);
					arrFavContact.remove(position);
					mFavoritesAdapter.notifyDataSetChanged();
				}
				@Override
				public void Info(int position) {
					RowContactID12 rowContactID12;
					rowContactID12=arrFavContact.get(position);
					Bundle bundle=new Bundle();
					// ItemContactID12Fragment reads the contact back under this same key, and
					// KEY_INDEX 0 makes its back button return here.
					bundle.putSerializable("contactchenglee", rowContactID12);
					bundle.putInt("KEY_INDEX", 0);
					ItemContactID12Fragment fragment=new ItemContactID12Fragment();
					((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(fragment, R.anim.anim_right_to_center_id12,
							R.anim.anim_center_to_left_id12, bundle);
				}
				@Override
				public void Call(int position) {
					// Dials only the first stored number of the contact.
					userContactID12.callPhone(arrFavContact.get(position).getNumber().get(0));
				}
			});
			lvFvoritesID12.setAdapter(mFavoritesAdapter);
			lvFvoritesID12.setSelected(true);
		}
	}
	/**
	 * Collects the contacts marked as favorite
	 */
	private void showFavoriteContact() {
		// Starts a fresh list on each load, so a contact whose flag was cleared drops out.
		arrFavContact = new ArrayList<RowContactID12>() ;
		sharedPre=new SharedPreferencesFavoritesID12(getActivity());
		for (RowContactID12 rowContactID12 : arrContact) {
			// The key is the contact id as a string, and ItemContactID12Fragment stores the id
			// itself as the value, so any non-zero value counts as favorite and 0 means removed.
			int value = sharedPre.getSharedPre(rowContactID12.getId()+"");
			if (value!=0) {
				arrFavContact.add(rowContactID12);
			}
		}
	}
	/**
	 * findViewById
	 */
	private void findViewById() {
		imgAddID12=view.findViewById(R.id.imgAddID12);
		txtaFvoritesID12=view.findViewById(R.id.txtaFvoritesID12);
		lvFvoritesID12=view.findViewById(R.id.lvFvoritesID12);
		imgAddID12.setOnClickListener(this);
		setTypeface();
	}
	/**
	 * set typeface
	 */
	private void setTypeface() {
		Typeface type=Constant.setFont(getActivity());
		txtaFvoritesID12.setTypeface(type,Typeface.BOLD);
	}
	
	@Override
	public void onClick(View v) {
		// Only imgAddID12 is registered with this listener, so every click here opens the
		// add-favorite screen, with no arguments.
		fragment=new AddFavoriteID12Fragment();
		((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(fragment, R.anim.anim_right_to_center_id12,
				R.anim.anim_center_to_left_id12, null);
	}

}
