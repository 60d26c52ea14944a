/*
 * Static accessors over two private preference files. "callpref" holds call-state flags for
 * incoming, outgoing and off-hook calls, enable switches for each direction, and the
 * keyguard-secure flag that LockscreenID12Util reads on older Android. It also holds free-form
 * string and boolean entries. "FirtInstall" holds one first-install marker. Every write uses
 * commit, which writes to disk before returning, so a caller on the main thread waits for it. Each
 * call reopens the file through the given Context, so any Context of the app sees the same values.
 */
package com.zentelin.icontact.dialerios13.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtilID12 {
	public static void setStateIncomingCall(Context context, boolean status) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).edit();
		editor.putBoolean("STATE_INCOMMING", status);
		editor.commit();
	}
	/**
	 * Like the other call-state flags, this reads false until it has been written.
	 */
	public static boolean isStateIncommingCall(Context context) {
		return context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).getBoolean("STATE_INCOMMING",false);
	}
	public static void setStateOutgoingCall(Context context, boolean status) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).edit();
		editor.putBoolean("STATE_OUTGOING", status);
		editor.commit();
	}
	public static boolean isStateOutgoingCall(Context context) {
		return context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).getBoolean("STATE_OUTGOING",false);
	}
	public static void setStateOffHookCall(Context context, boolean status) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).edit();
		editor.putBoolean("STATE_OFFHOOK", status);
		editor.commit();
	}
	public static boolean isStateOffHookCall(Context context) {
		return context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).getBoolean("STATE_OFFHOOK",false);
	}
	/**
	 * Returns true until setAppInstalled stores 1; a missing key reads as 0, and any nonzero value
	 * counts as installed.
	 */
	public static boolean checkFirstInstallApp(Context context)
	{
		int x = context.getSharedPreferences("FirtInstall", Context.MODE_PRIVATE).getInt("check", 0);

		if (x != 0) {
			return false;
		}
		return true;
		
	}
	public static void setAppInstalled(Context context) {

		SharedPreferences.Editor editor = context.getSharedPreferences(
				"FirtInstall", Context.MODE_PRIVATE).edit();
		editor.putInt("check", 1);
		editor.commit();
	}

	/**
	 * Keys chosen by the caller share callpref with the fixed keys, so saving a boolean under
	 * STATE_OFFHOOK or ISLOCK replaces that flag.
	 */
	public static void saveStrPref(Context context, String KeyText, String Text) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).edit();
		editor.putString(KeyText, Text);
		editor.commit();
	}
	public static String getStrPrf(Context context, String KeyText) {
		return context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).getString(KeyText, "");
	}

	/**
	 * The boxed result is never null, because the lookup supplies false as its default.
	 */
	public static Boolean getBoolPrf(Context context, String KeyText) {
		return context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).getBoolean(KeyText,false);
	}

	public static void saveBoolPref(Context context, String KeyText, boolean _flag) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).edit();
		editor.putBoolean(KeyText, _flag);
		editor.commit();
	}

	public static void setEnableIncomming(Context context, Boolean status){
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).edit();
		editor.putBoolean("KEY_INCOMMING", status);
		editor.commit();
	}

	/**
	 * Defaults to true, so this reads as enabled until it is explicitly set to false;
	 * isEnableOutgoing follows the same rule.
	 */
	public static boolean isEnableIncomming(Context context){
		return context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).getBoolean("KEY_INCOMMING",true);
	}

	public static void setEnableOutgoing(Context context, Boolean status){
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).edit();
		editor.putBoolean("KEY_OUTGOING", status);
		editor.commit();
	}

	public static boolean isEnableOutgoing(Context context){
		return context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).getBoolean("KEY_OUTGOING",true);
	}

	/**
	 * Defaults to true when never written; below API 16, LockscreenID12Util uses this value
	 * instead of asking the system.
	 */
	public static boolean isKeyguardSecure(Context context) {
		return context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).getBoolean("ISLOCK",true);
	}

	public static void setKeyguardSecure(Context context, boolean isKeyGuard) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).edit();
		editor.putBoolean("ISLOCK", isKeyGuard);
		editor.commit();
	}
}
