package com.zentelin.icontact.dialerios13.contact;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UserContactID12 {
	private Activity activity;

	public UserContactID12(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Places a call to the number straight away (ACTION_CALL needs CALL_PHONE).
	 */
	public void callPhone(String number) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number)));
		activity.startActivity(intent);
	}

	/**
	 * The device's Google account, or null when it has none.
	 */
	public static Account getAccount(AccountManager accountManager) {
		Account[] accounts = accountManager.getAccountsByType("com.google");
		if (accounts.length > 0) {
			return accounts[0];
		}
		return null;
	}
}
