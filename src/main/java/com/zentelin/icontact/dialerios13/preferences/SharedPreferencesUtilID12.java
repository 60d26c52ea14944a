package com.zentelin.icontact.dialerios13.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtilID12 {
	public static void setStateIncomingCall(Context context, boolean status) {
		SharedPreferences.Editor localEditor = context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).edit();
		localEditor.putBoolean("STATE_INCOMMING", status);
		localEditor.commit();
	}
	public static boolean isStateIncommingCall(Context context) {
		boolean b =context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).getBoolean("STATE_INCOMMING",false);
		return b;
	}
	public static void setStateOutgoingCall(Context context, boolean status) {
		SharedPreferences.Editor localEditor = context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).edit();
		localEditor.putBoolean("STATE_OUTGOING", status);
		localEditor.commit();
	}
	public static boolean isStateOutgoingCall(Context context) {
		boolean b =context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).getBoolean("STATE_OUTGOING",false);
		return b;
	}
	public static void setStateOffHookCall(Context context, boolean status) {
		SharedPreferences.Editor localEditor = context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).edit();
		localEditor.putBoolean("STATE_OFFHOOK", status);
		localEditor.commit();
	}
	public static boolean isStateOffHookCall(Context context) {
		boolean b =context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).getBoolean("STATE_OFFHOOK",false);
		return b;
	}
	public static boolean checkFirstInstallApp(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"FirtInstall", Context.MODE_PRIVATE);
		sharedPreferences.edit();

		int x = context.getSharedPreferences("FirtInstall", Context.MODE_PRIVATE).getInt("check", 0);

		if (x != 0) {
			return false;
		}
		return true;
		
	}
	public static void setAppInstalled(Context context) {

		SharedPreferences.Editor localEditor = context.getSharedPreferences(
				"FirtInstall", Context.MODE_PRIVATE).edit();
		localEditor.putInt("check", 1);
		localEditor.commit();
	}

	public static void saveStrPref(Context context, String KeyText, String Text) {
		SharedPreferences.Editor localEditor = context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).edit();
		localEditor.putString(KeyText, Text);
		localEditor.commit();
	}
	public static String getStrPrf(Context context, String KeyText) {
		String s = "";
		s = context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).getString(KeyText, "");
		return s;
	}

	public static Boolean getBoolPrf(Context context, String KeyText) {
		Boolean s;
		s = context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).getBoolean(KeyText,false);
		return s;
	}

	public static void saveBoolPref(Context context, String KeyText, boolean _flag) {
		SharedPreferences.Editor localEditor = context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).edit();
		localEditor.putBoolean(KeyText, _flag);
		localEditor.commit();
	}

	public static void setEnableIncomming(Context context, Boolean status){
		SharedPreferences.Editor localEditor = context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).edit();
		localEditor.putBoolean("KEY_INCOMMING", status);
		localEditor.commit();
	}

	public static boolean isEnableIncomming(Context context){
		boolean b =context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).getBoolean("KEY_INCOMMING",true);
		return b;
	}

	public static void setEnableOutgoing(Context context, Boolean status){
		SharedPreferences.Editor localEditor = context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).edit();
		localEditor.putBoolean("KEY_OUTGOING", status);
		localEditor.commit();
	}

	public static boolean isEnableOutgoing(Context context){
		boolean b =context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).getBoolean("KEY_OUTGOING",true);
		return b;
	}

	public static boolean isKeyguardSecure(Context context) {
		boolean isKeyGuard =context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).getBoolean("ISLOCK",true);
		return isKeyGuard;
	}

	public static void setKeyguardSecure(Context context, boolean isKeyGuard) {
		SharedPreferences.Editor localEditor = context.getSharedPreferences(
				"callpref", Context.MODE_PRIVATE).edit();
		localEditor.putBoolean("ISLOCK", isKeyGuard);
		localEditor.commit();
	}
}
