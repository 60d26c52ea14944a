package com.zentelin.icontact.dialerios13.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesFavoritesID12 {
	Activity activity;
	public SharedPreferencesFavoritesID12(Activity mActivity) {
		activity = mActivity;
	}
	// Stores an int under the given key in MY_FAVORITES
		public boolean putSharedPre(String name,int pos)
		{

			String MY_GIFT_TRAIL = "MY_FAVORITES";

			SharedPreferences.Editor editor = activity.getSharedPreferences(MY_GIFT_TRAIL, Context.MODE_PRIVATE).edit();

			editor.putInt(name, pos);
			editor.commit();

			return true;
		}
		// Reading data from SharedPreferences
public	int getSharedPre(String name) {
		int restoredText=0;

		String MY_GIFT_TRAIL = "MY_FAVORITES";

		SharedPreferences prefs = activity.getSharedPreferences(MY_GIFT_TRAIL, Context.MODE_PRIVATE);
		restoredText=prefs.getInt(name, 0);
		return restoredText;
	}
}
