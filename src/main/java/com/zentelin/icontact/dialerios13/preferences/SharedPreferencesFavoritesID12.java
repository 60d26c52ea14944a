/*
 * Stores and reads int values by name in the private "MY_FAVORITES" preferences file of the given
 * Activity.
 */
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

			String MY_PREFS_NAME = "MY_FAVORITES";

			SharedPreferences.Editor editor = activity.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

			editor.putInt(name, pos);
			// commit writes synchronously, but the method returns true whatever commit reports.
			editor.commit();

			return true;
		}
		// Reading data from SharedPreferences
public	int getSharedPre(String name) {
		String MY_PREFS_NAME = "MY_FAVORITES";

		SharedPreferences prefs = activity.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
		// A missing key reads as 0, the same as a stored 0.
		return prefs.getInt(name, 0);
	}
}
