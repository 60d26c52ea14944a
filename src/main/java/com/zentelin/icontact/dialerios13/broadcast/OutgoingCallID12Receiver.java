/*
 * Handles the new-outgoing-call broadcast. It saves the dialed number to the "launchMarket"
 * preferences and registers a call-state listener. That listener starts OutGoingCallID12Service
 * when the line goes off-hook and stops it 2500 ms after the line returns to idle. The inner
 * listener shares this receiver's fields. A ringing report clears isCalling, so the off-hook
 * branch does not start the service. isCheck goes false once the service has started, and the idle
 * branch acts only in that case.
 */
package com.zentelin.icontact.dialerios13.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zentelin.icontact.dialerios13.constants.Constant;
import com.zentelin.icontact.dialerios13.service.OutGoingCallID12Service;

public class OutgoingCallID12Receiver extends BroadcastReceiver {

    private Context mContext;
    private String phoneNumber;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private int mPreviousState = -1;
    /**
     * True until the off-hook branch starts the service; the idle branch acts only when it is
     * false, then sets it back.
     */
    boolean isCheck = true;
    /**
     * Cleared by a ringing report, which blocks the off-hook branch; only the idle branch sets it
     * true again.
     */
    boolean isCalling = true;

    private Intent intent;
    public static final String TAG = "OutgoingCallID12Receiver";
    public static final String Key_Num = "num";
    public static final String Key_Check = "check";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            if (context != null) {
                mContext = context;
                sharedPreferences = mContext.getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
                TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                phoneNumber = "";
                phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                // The number is saved so that the listener can read it back at off-hook time;
                // commit writes it synchronously, before the listener is registered.
                editor.putString(Constant.PHONE_NUMBER, phoneNumber);
                editor.commit();
                MyPhoneStateListener PhoneListener = new MyPhoneStateListener();
                tmgr.listen(PhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (mContext != null) {
                if (state == TelephonyManager.CALL_STATE_RINGING && mPreviousState != state) {
                    isCalling = false;
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK
                        && mPreviousState != state && isCheck && isCalling) {
                    intent = new Intent(mContext,
                            OutGoingCallID12Service.class);
                    // When no number was stored, the fallback text "JANE DOE" is sent as the
                    // number.
                    phoneNumber = sharedPreferences.getString(Constant.PHONE_NUMBER,"JANE DOE");
                    intent.putExtra(Key_Num, phoneNumber);
                    mContext.startService(intent);
                    mPreviousState = state;
                    isCheck = false;
                } else if (state == TelephonyManager.CALL_STATE_IDLE && !isCheck) {
                    isCalling = true;
                    isCheck = true;
                    // The call has ended, so this listener unregisters itself.
                    ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE))
                            .listen(this, PhoneStateListener.LISTEN_NONE);
                    // The Runnable reads the intent field when it runs 2500 ms later, so it stops
                    // whatever intent the field holds at that moment.
                    intent = new Intent(mContext,OutGoingCallID12Service.class);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mContext.stopService(intent);
                            mPreviousState = -1;
                        }
                    }, 2500);
                }
            }
            // This runs for every report, even when mContext is null, so the change checks always
            // compare against the last state seen.
            mPreviousState = state;
        }
    }
}
