/*
 * Checks the overlay call screens from start to finish. A phone-state or outgoing-call broadcast
 * makes the app start a service; run() then builds that service the way the system would and
 * returns the one window it adds through the window manager. Later call-state changes set on the
 * telephony shadow make the app stop or start the services. Started and stopped services are read
 * from queues in the order the app issued them, so each assert uses up one entry. The service
 * field keeps the last service run, so a test can call it again or use its system services.
 */
package com.zentelin.icontact.dialerios13;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.zentelin.icontact.dialerios13.service.IncommingRingingCallScreenID12Service;
import com.zentelin.icontact.dialerios13.service.OutGoingCallID12Service;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ringing and in-call screens the call broadcasts bring up. */
public class CallScreensTest extends AppTest {
    private Service service;

    private ShadowTelephonyManager telephony() {
        return shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
    }

    /**
     * Lists every view added to the window manager, which is where the services put their call
     * screens.
     */
    private List<View> overlays() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    /** The service the app asked to start, run as the system runs it; returns its overlay. */
    private View run(Class<? extends Service> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Runs create, then one startCommand with startId 1, as the system does for a first start;
        // exactly one overlay must be attached afterwards.
        service = Robolectric.buildService(type, started).create().startCommand(0, 1).get();
        assertEquals(1, overlays().size());
        return overlays().get(0);
    }

    private View outgoing(String number) {
        return run(OutGoingCallID12Service.class, new Intent(app, OutGoingCallID12Service.class).putExtra("num", number));
    }

    /**
     * Sends the ringing broadcast and runs what it queued, then also puts the telephony shadow
     * into the ringing state for this number, so that later setCallState calls are changes from
     * ringing.
     */
    private void ring(String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        ShadowLooper.idleMainLooper();
        telephony().setCallState(TelephonyManager.CALL_STATE_RINGING, number);
    }

    /**
     * Reads which drawable resource the background of the overlay's main image was created from,
     * which tells the themes apart.
     */
    private static int background(View overlay) {
        return shadowOf(overlay.findViewById(R.id.img_main).getBackground()).getCreatedFromResId();
    }

    /**
     * Each type takes the next stopped-service entry, so the arguments must follow the order in
     * which the app stopped the services.
     */
    private void assertStopped(Class<?>... types) {
        for (Class<?> type : types) {
            assertEquals(type.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        }
    }

    @Test
    public void incomingCallRingsThenGoesOffHookThenIdle() {
        contact("Anna", "5551234", "");
        // Theme 3 gives the ring screen the bgr_main2_id12 background; with no theme saved it is
        // bgr_ios_id12, as the next test shows.
        prefs().edit().putInt("theme", 3).commit();
        ring("5551234");

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("5551234", started.getStringExtra("num"));
        // The ring screen shows the contact name matched from the number rather than the number
        // itself.
        View overlay = run(IncommingRingingCallScreenID12Service.class, started);
        assertEquals("Anna", text(overlay, R.id.txv_layout_ringingcall_phonenumber));
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        // The mask checks only these three bits, so other flags the service sets do not affect the
        // result.
        assertEquals(flags, ((WindowManager.LayoutParams) overlay.getLayoutParams()).flags & flags);
        assertEquals(R.drawable.bgr_main2_id12, background(overlay));

        // Answering stops the ringing screen and starts the in-call screen for the same number.
        telephony().setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5551234");
        assertStopped(IncommingRingingCallScreenID12Service.class);
        started = shadowOf(app).getNextStartedService();
        assertEquals(OutGoingCallID12Service.class.getName(), started.getComponent().getClassName());
        assertEquals("5551234", started.getStringExtra("num"));

        // Going idle yields two stop entries: the ring screen first, then the in-call screen.
        telephony().setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        assertStopped(IncommingRingingCallScreenID12Service.class, OutGoingCallID12Service.class);
        // The ended call's listener is gone: a later call's ringing no longer reaches it.
        telephony().setCallState(TelephonyManager.CALL_STATE_RINGING, "5550000");
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** An unknown caller shows the number on the default background; Decline stops both screens. */
    @Test
    public void declineStopsBothScreens() {
        ring("5550000");
        View overlay = run(IncommingRingingCallScreenID12Service.class, shadowOf(app).getNextStartedService());
        assertEquals("5550000", text(overlay, R.id.txv_layout_ringingcall_phonenumber));
        assertEquals(R.drawable.bgr_ios_id12, background(overlay));

        overlay.findViewById(R.id.btn_layout_ringingcall_deceline).performClick();
        assertStopped(IncommingRingingCallScreenID12Service.class, OutGoingCallID12Service.class);
    }

    @Test
    public void blockedCallerIsEndedAtOnce() {
        // The stored "555-1234" matches the ringing "5551234", so blocked numbers are compared
        // without their formatting.
        prefs().edit().putString("block", "5559999_555-1234_").commit();
        ring("5551234");
        // The service is built without run(), because run() insists on exactly one overlay; only
        // the self-stop matters here.
        service = Robolectric.buildService(IncommingRingingCallScreenID12Service.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void outgoingCallShowsCallerAndEndsAfterIdle() {
        contact("Anna", "5551234", "");
        // The broadcast saves the dialled number under PHONE_NUMBER; the started service is looked
        // for only after the state goes off-hook.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5551234"));
        ShadowLooper.idleMainLooper();
        assertEquals("5551234", prefs().getString("PHONE_NUMBER", null));

        telephony().setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5551234");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("5551234", started.getStringExtra("num"));
        View overlay = run(OutGoingCallID12Service.class, started);
        assertEquals("Anna", text(overlay, R.id.txv_layout_outgoingcall_phonenumber));
        // A second start on the running service returns START_NOT_STICKY, so the system would not
        // recreate the service after killing it.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(started, 0, 2));

        overlay.findViewById(R.id.btn_layout_outgoingcall_deceline).performClick();
        // Declining removes the overlay at once, but the service is not stopped until after the
        // idle state below.
        assertTrue(overlays().isEmpty());

        telephony().setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        // The stop is delayed: nothing is stopped 2400 ms after idle, and the service is stopped
        // by 2500 ms, so the delay lies between the two.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStoppedService());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertStopped(OutGoingCallID12Service.class);
        // The ended call's listener is gone: a later call going off-hook no longer reaches it.
        telephony().setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5550000");
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Theme 10's screen opens; speaker and mute follow their boxes; three buttons say "coming soon". */
    @Test
    public void inCallButtonsOnLastTheme() {
        prefs().edit().putInt("theme", 10).commit();
        View overlay = outgoing("5550000");
        // Theme 10 gives the bgr_main9_id12 background.
        assertEquals(R.drawable.bgr_main9_id12, background(overlay));
        // The buttons act on this AudioManager; each click toggles its setting, so a second click
        // turns it off again.
        AudioManager audio = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);

        View speaker = overlay.findViewById(R.id.imv_layout_outgoingcall_speaker);
        speaker.performClick();
        assertTrue(audio.isSpeakerphoneOn());
        speaker.performClick();
        assertFalse(audio.isSpeakerphoneOn());

        View mute = overlay.findViewById(R.id.imv_layout_outgoingcall_mute);
        mute.performClick();
        assertTrue(audio.isMicrophoneMute());
        mute.performClick();
        assertFalse(audio.isMicrophoneMute());

        View soon = overlay.findViewById(R.id.txv_commingsoon);
        for (int id : new int[]{R.id.imv_layout_outgoingcall_keypad, R.id.imv_layout_outgoingcall_facetime,
                R.id.imv_layout_outgoingcall_contacts}) {
            // Waiting 3 s first lets the previous "coming soon" label hide again, so each button
            // has to make it visible by itself.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals(View.GONE, soon.getVisibility());
            overlay.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(View.VISIBLE, soon.getVisibility());
        }
    }

    /** On a fresh install recording makes the recorder's folder and posts its notification. */
    @Test
    public void recordOnAndOff() {
        // The test starts with no folder, so the click must create it.
        File folder = new File(Environment.getExternalStorageDirectory(), "RecorderContact");
        assertFalse(folder.exists());
        View record = outgoing("5550000").findViewById(R.id.imv_layout_outgoingcall_addcall);

        record.performClick();
        assertTrue(folder.isDirectory());
        assertEquals("Start Recording!", ShadowToast.getTextOfLatestToast());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's title is read from its extras under the standard title key.
        assertEquals("Recorder Call", shadowOf(notifications).getAllNotifications().get(0)
                .extras.getString("android.title"));

        record.performClick();
        assertEquals("Stop Record!", ShadowToast.getTextOfLatestToast());
    }

    /** A recorder that cannot prepare, as when its output folder is missing. */
    @Implements(MediaRecorder.class)
    public static class UnpreparedRecorder {
        /**
         * Replaces MediaRecorder.prepare in the tests that name this shadow, so recording fails
         * before it starts.
         */
        @Implementation
        protected void prepare() throws IOException {
            throw new IOException("no folder");
        }
    }

    @Test
    @Config(shadows = UnpreparedRecorder.class)
    public void recordingThatCannotStartIsNotAnnounced() {
        outgoing("5550000").findViewById(R.id.imv_layout_outgoingcall_addcall).performClick();
        // No toast at all shows that "Start Recording!" appears only after prepare succeeds.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
