package com.zentelin.icontact.dialerios13.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.telecom.TelecomManager;

/**
 * Acts on the current phone call through the platform's call services.
 */
public class CallID12Util {

    /**
     * Hangs up the current call, ringing or active (API 28 and up).
     */
    @SuppressLint("MissingPermission")
    public static void endCall(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            telecomManager.endCall();
        }
    }

    /**
     * Answers the ringing call (API 26 and up).
     */
    @SuppressLint("MissingPermission")
    public static void acceptCall(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            telecomManager.acceptRingingCall();
        }
    }

    public static void setCallSpeaker(Context context, boolean on) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(on);
    }
}
