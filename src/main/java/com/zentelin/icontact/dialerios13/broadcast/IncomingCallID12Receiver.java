/*
 * Watches for phone-state broadcasts that report ringing and registers a call-state listener. The
 * listener drives two services through the call: it starts the ringing-screen service when ringing
 * begins, replaces it with OutGoingCallID12Service when the line goes off-hook, and stops both
 * when the line returns to idle. MyPhoneStateListener is an inner class, so every callback reads
 * and writes this receiver's fields as shared state. mPreviousState drops repeated reports of the
 * same state, and calling lets the off-hook and idle branches act only after a ringing report was
 * seen.
 */
package com.zentelin.icontact.dialerios13.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zentelin.icontact.dialerios13.service.IncommingRingingCallScreenID12Service;
import com.zentelin.icontact.dialerios13.service.OutGoingCallID12Service;

public class IncomingCallID12Receiver extends BroadcastReceiver {

    Intent intent;
    public static final String TAG = "IncomingCallID12Receiver";

    /**
     * Set true only after the listener has started the ringing-screen service, and cleared in the
     * idle branch.
     */
    private boolean calling = false;
    private String phoneNumber;
    /**
     * -1 matches no TelephonyManager call state, so the first report of any state passes the
     * change checks below.
     */
    private int mPreviousState = -1;
    private boolean check = true;
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            if (intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                if (!intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                    try {
                        // The context is kept because the listener starts and stops services from
                        // callbacks that arrive after onReceive has returned.
                        mContext = context;
                        calling = false;
                        phoneNumber = "";
                        // Taken from the broadcast extra for now; the listener replaces it with
                        // the number passed to onCallStateChanged once ringing is reported.
                        phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                        TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        MyPhoneStateListener PhoneListener = new MyPhoneStateListener();
                        // Each ringing broadcast registers another listener. All listeners share
                        // this receiver's fields. A listener unregisters itself when its call ends.
                        tmgr.listen(PhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (mContext != null) {
                // Ringing counts only on a change into RINGING, so repeated ringing reports do not
                // start the service again; the number travels under the "num" extra.
                if (state == TelephonyManager.CALL_STATE_RINGING && mPreviousState != state) {
                    phoneNumber = incomingNumber;
                    intent = new Intent(mContext,
                            IncommingRingingCallScreenID12Service.class);
                    intent.putExtra("num", phoneNumber);
                    mContext.startService(intent);
                    calling = true;
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK
                        && mPreviousState != state && calling) {
                    // Off-hook after ringing stops the ringing screen first, then starts
                    // OutGoingCallID12Service with the same number, so afterwards only the second
                    // service is running.
                    intent = new Intent(mContext,
                            IncommingRingingCallScreenID12Service.class);
                    mContext.stopService(intent);
                    intent = new Intent(mContext,
                            OutGoingCallID12Service.class);
                    intent.putExtra("num", phoneNumber);
                    mContext.startService(intent);
                } else if (state == TelephonyManager.CALL_STATE_IDLE
                        && calling) {
                    // Clearing calling and switching the listener to LISTEN_NONE ends its work for
                    // this call; it receives no further state reports.
                    calling = false;
                    ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE))
                            .listen(this, PhoneStateListener.LISTEN_NONE);
                    if (!check) {
                        intent = new Intent(
                                mContext,
                                IncommingRingingCallScreenID12Service.class);
                        mContext.stopService(intent);
                        // The Handler is bound to the looper of the thread running this callback,
                        // and the Runnable stops OutGoingCallID12Service 2500 ms later rather than
                        // at once.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                intent = new Intent(
                                        mContext,
                                        OutGoingCallID12Service.class);
                                mContext.stopService(intent);
                                mPreviousState = -1;
                                check = true;
                            }
                        }, 2500);
                    } else {
                        intent = new Intent(
                                mContext,
                                IncommingRingingCallScreenID12Service.class);
                        mContext.stopService(intent);
                        intent = new Intent(
                                mContext,
                                OutGoingCallID12Service.class);
                        mContext.stopService(intent);
                        mPreviousState = -1;
                    }
                }
                // The last reported state is stored after every callback, so each change check
                // compares against the previous report; in the idle branch this replaces the -1
                // written just above.
                mPreviousState = state;
            }
        }
    }
}
