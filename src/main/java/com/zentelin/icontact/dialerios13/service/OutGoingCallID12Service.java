/*
 * Shows a full-screen outgoing-call window drawn over other apps and over the lock screen, with
 * the dialed party's name or number, contact photo, a themed background and call controls.
 * onStartCommand reads the number from the intent. The first start builds the window parameters,
 * inflates and binds the layout, adds it to the WindowManager and fills it in; later starts only
 * refresh the labels through setupData. The speaker and mute toggles drive audio through
 * CallID12Util and AudioManager, one checkbox starts and stops call recording, and the keypad,
 * FaceTime and contacts buttons only flash a label for three seconds. The end button hangs up and
 * runs onDestroy, which stops any recording and removes the window.
 */
package com.zentelin.icontact.dialerios13.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.blur.MyBlurID12;
import com.zentelin.icontact.dialerios13.broadcast.OutgoingCallID12Receiver;
import com.zentelin.icontact.dialerios13.constants.Constant;
import com.zentelin.icontact.dialerios13.contact.ReadContactID12;
import com.zentelin.icontact.dialerios13.object.RowContactID12;
import com.zentelin.icontact.dialerios13.other.CallID12Util;
import com.zentelin.icontact.dialerios13.other.LockscreenID12Util;
import com.zentelin.icontact.dialerios13.recorder.AppFileID12;
import com.zentelin.icontact.dialerios13.recorder.RecorderMethorID12;
import com.zentelin.icontact.dialerios13.views.NormalIosID12CheckBox;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

public class OutGoingCallID12Service extends Service implements View.OnClickListener {
    public static final String TAG = "InCommingCallService";

    private WindowManager.LayoutParams mParams = null;
    private WindowManager mWindowManager = null;

    private LayoutInflater mInflater = null;

    /**
     * Static and set to this service on every start, so it stays null until the first
     * onStartCommand.
     */
    private static Context mContext = null;

    private static OutGoingCallID12Service mLockscreenViewService = null;
    private AudioManager audioManager;
    private TextView txtName;
    private TextView txvLayoutOutgoingcallTypephone;
    private CircleImageView imgUseID12;
    private View mLockscreenView = null;
    /**
     * Start id of the latest start; stopSelf(int) stops the service only when this matches the
     * most recent id, so an older start cannot stop a newer one.
     */
    private int mServiceStartId = 0;

    private ImageView btnLayoutOutgoingcallDeceline;
    private NormalIosID12CheckBox imvLayoutOutgoingcallMute;
    private NormalIosID12CheckBox imvLayoutOutgoingcallSpeaker;
    private NormalIosID12CheckBox imvLayoutOutgoingcallAddcall;
    private Button imvLayoutOutgoingcallKeypad;
    private Button imvLayoutOutgoingcallFacetime;
    private CountDownTimer count;
    private TextView txvCommingsoon;
    private Button imvLayoutOutgoingcallContacts;

    private String phoneState = "";
    private OutgoingCallID12Receiver broadcast;
    /**
     * True from each start until the end button is pressed.
     */
    private boolean checked = false;
    /**
     * True only while the recorder has reported a running recording; every stop path checks it
     * first, so stopRecording is never called on a recorder that did not start.
     */
    private boolean checkRecord = false;
    /**
     * Kept across starts: a start intent without a "num" extra leaves the previous number in
     * place.
     */
    private String number = null;
    private RecorderMethorID12 recorderMethorID12 = null;
    private MyBlurID12 blur;
    private boolean checkMute = false;
    SharedPreferences sharedPreferences;
    private Intent intent;
    private boolean checkContact = false;
    private boolean checkEnd=false;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checked = true;
        // The extra is read twice; only a non-null value replaces the stored number.
        if (intent.getStringExtra("num") != null) {
            number = intent.getStringExtra("num");
        }
        checkEnd= intent.getBooleanExtra("check",false);
        mContext = this;
        blur = new MyBlurID12(mContext);
        this.intent = intent;
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mLockscreenViewService = this;
        mServiceStartId = startId;
        // A null window manager means the window is not attached, either on the first start or
        // after onDestroy cleared it. The order matters: initState creates the params and manager
        // and initView inflates the view, because attachView silently returns if any of these is
        // still null.
        if (mWindowManager == null) {
            initState();
            initView();
            attachView();
            // Standard keyguard handling is turned off while the window is shown; onDestroy turns
            // it back on.
            LockscreenID12Util.initKeyguardService(mContext);
            LockscreenID12Util.setStandardKeyguardState(false);

        } else {
            // The window is already attached, so only the labels are refreshed for the possibly
            // new number.
            setupData();
        }
        mLockscreenView.setVisibility(View.VISIBLE);
        final ImageView img_main = mLockscreenView.findViewById(R.id.img_main);

        // Both reads use the same "theme" key with different defaults, so when the key is stored,
        // bgr and theme hold the same value.
        sharedPreferences = mContext.getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        int bgr = sharedPreferences.getInt("theme", Constant.THEME_CONTACT[0]);
        int theme = sharedPreferences.getInt("theme", 0);
        // Theme 1 uses a fixed drawable. Theme 0 uses the user's stored photo, or THEME_CONTACT[1]
        // when there is none or it fails to load. Any other value picks THEME_CONTACT[value - 1],
        // e.g. a stored 3 selects index 2.
        if (theme == 1) {
            img_main.setBackgroundResource(R.drawable.bgr_ios_id12);
        } else if (theme == 0) {
            String strUri = sharedPreferences.getString("uriphoto", "");
            if (!strUri.isEmpty()) {
                Uri uri = Uri.parse(strUri);
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    img_main.setImageBitmap(blur.blurImage(bitmap, 1.0f));
                    // Alpha is on a 0–255 scale, so 30 leaves the blurred photo about 12% opaque
                    // over the THEME_CONTACT[1] background set below it.
                    img_main.setImageAlpha(30);
                    img_main.setBackgroundResource(Constant.THEME_CONTACT[1]);

                } catch (IOException e) {
                    e.printStackTrace();
                    Glide.with(this).load(Constant.THEME_CONTACT[1]).fitCenter().into(img_main);
                }
            } else {
                Glide.with(this).load(Constant.THEME_CONTACT[1]).fitCenter().into(img_main);
            }
        } else
            img_main.setBackgroundResource(Constant.THEME_CONTACT[bgr - 1]);

        // Needs the widget fields, which settingWidgetId has bound by this point on both branches.
        setTypeface();
        // Not sticky: a restart after the process is killed would bring a null intent, and the
        // call it showed has no listener left to end it.
        return Service.START_NOT_STICKY;
    }

    private void setTypeface() {
        Typeface type = Constant.setFont(mContext);
        txtName.setTypeface(type);

        txvLayoutOutgoingcallTypephone.setTypeface(type);
        imvLayoutOutgoingcallMute.setTypeface(type);
        imvLayoutOutgoingcallKeypad.setTypeface(type);
        imvLayoutOutgoingcallSpeaker.setTypeface(type);
        imvLayoutOutgoingcallAddcall.setTypeface(type);
        imvLayoutOutgoingcallFacetime.setTypeface(type);
        imvLayoutOutgoingcallContacts.setTypeface(type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After the first run both fields are null, so a second call does nothing. This covers the
        // system's own onDestroy, which follows the stopSelf below after onClick has already
        // called this method directly.
        if ((mWindowManager != null) && (mLockscreenView != null)) {
            if (checkRecord) {

                // Recording is stopped before the window is removed, and the recorder reference is
                // dropped.
                recorderMethorID12.stopRecording();
                recorderMethorID12 = null;

                checkRecord = false;
            }
            mWindowManager.removeView(mLockscreenView);
            mLockscreenView = null;
            mWindowManager = null;
            stopSelf(mServiceStartId);
            LockscreenID12Util.setStandardKeyguardState(true);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initState() {
        // A TYPE_PHONE overlay covering the whole screen. FLAG_NOT_FOCUSABLE keeps it from taking
        // key input focus. SHOW_WHEN_LOCKED and DISMISS_KEYGUARD let it appear over the lock
        // screen, and TRANSLUCENT allows alpha in the drawn content.
        mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                PixelFormat.TRANSLUCENT);

        // The window is locked to portrait regardless of device rotation.
        mParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;


        // Adds the translucent status bar flag to the flags set above
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            mParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        }

        if (mWindowManager == null) {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    /**
     * Inflates only once; settingWidgetId runs here and again from attachView on the same view,
     * rebinding the same fields and listeners.
     */
    private void initView() {

        if (mInflater == null) {
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (mLockscreenView == null) {
            // Inflated with no parent because the view becomes a root window of its own through
            // WindowManager.addView.
            mLockscreenView = mInflater.inflate(R.layout.layout_outgoingcall_id12, null);
            settingWidgetId();
        }


    }

    private void attachView() {
        // If anything is missing, the view is not added and setupData is skipped.
        if ((mWindowManager == null) || (mLockscreenView == null) || (mParams == null)) {
            return;
        }
        mWindowManager.addView(mLockscreenView, mParams);
        settingWidgetId();
        setupData();
    }

    /**
     * Looks up every widget in the inflated view and wires the listeners, so it must run after
     * mLockscreenView exists.
     */
    private void settingWidgetId() {


        txtName = mLockscreenView.findViewById(R.id.txv_layout_outgoingcall_phonenumber);
        txvLayoutOutgoingcallTypephone = mLockscreenView.findViewById(R.id.txv_layout_outgoingcall_typephone);
        txvCommingsoon = mLockscreenView.findViewById(R.id.txv_commingsoon);
        btnLayoutOutgoingcallDeceline = mLockscreenView.findViewById(R.id.btn_layout_outgoingcall_deceline);
        imvLayoutOutgoingcallMute = mLockscreenView.findViewById(R.id.imv_layout_outgoingcall_mute);
        imvLayoutOutgoingcallKeypad = mLockscreenView.findViewById(R.id.imv_layout_outgoingcall_keypad);
        imvLayoutOutgoingcallAddcall = mLockscreenView.findViewById(R.id.imv_layout_outgoingcall_addcall);
        imvLayoutOutgoingcallFacetime = mLockscreenView.findViewById(R.id.imv_layout_outgoingcall_facetime);
        imvLayoutOutgoingcallContacts = mLockscreenView.findViewById(R.id.imv_layout_outgoingcall_contacts);
        imvLayoutOutgoingcallSpeaker = mLockscreenView.findViewById(R.id.imv_layout_outgoingcall_speaker);
        imgUseID12 = mLockscreenView.findViewById(R.id.imgUseID12);


        // The end button goes to the service's own onClick, and the speaker goes to the shared
        // checked listener. Keypad, FaceTime and contacts go to the countdown listener.
        btnLayoutOutgoingcallDeceline.setOnClickListener(this);
        imvLayoutOutgoingcallKeypad.setOnClickListener(onClickListener);

        imvLayoutOutgoingcallFacetime.setOnClickListener(onClickListener);
        imvLayoutOutgoingcallContacts.setOnClickListener(onClickListener);

        imvLayoutOutgoingcallSpeaker.setOnCheckedChangeListener(mOnCheckedChangeListener);
        imvLayoutOutgoingcallMute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked mutes the microphone, unchecked unmutes it.
                if (!isChecked) {
                    // Unmuting also puts the audio manager into in-call mode; muting changes only
                    // the microphone.
                    audioManager.setMicrophoneMute(false);
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                } else audioManager.setMicrophoneMute(true);
            }
        });
        imvLayoutOutgoingcallAddcall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling does nothing when the number is empty, so recording needs a known
                // number.
                if (!number.equalsIgnoreCase("")) {
                    if (isChecked) {
                        // The Constant.FILENAME folder is created before the recorder starts.
                        new AppFileID12(mContext).createfolder(Constant.FILENAME);
                        recorderMethorID12 = new RecorderMethorID12(mContext);
                        recorderMethorID12.startRecording(number);
                        // The flag comes from the recorder's own report.
                        checkRecord = recorderMethorID12.checkRecording();
                        // A recorder that failed to start posts no notification or toast.
                        if (!checkRecord) return;
                        // The notification's tap action wraps the intent this service was started
                        // with, as an activity intent.
                        PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                                .setTicker("Recorder Running")
                                .setContentTitle("Recorder Call")
                                .setContentText("Notification recording.")
                                .setSmallIcon(R.drawable.ic_recording_notification_id12)
                                .setContentIntent(pIntent);
                        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        builder.setSound(notificationSound);
                        Notification noti = builder.build();
                        // Assigning the flags replaces any others with FLAG_AUTO_CANCEL, so
                        // tapping the notification dismisses it. Id 0 makes each new recording
                        // notification replace the last one.
                        noti.flags = Notification.FLAG_AUTO_CANCEL;
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(0, noti);
                        Toast.makeText(mContext, "Start Recording!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Unchecking stops only a live recording and keeps the recorder object,
                        // unlike the end button and onDestroy, which also drop it.
                        if (checkRecord) {
                            recorderMethorID12.stopRecording();
                            Toast.makeText(mContext, "Stop Record!", Toast.LENGTH_SHORT).show();

                            checkRecord = false;
                        }
                    }


                }
            }
        });

    }

    /**
     * A null or empty number leaves the layout's text as it is.
     */
    public void setupData() {
        // A contact with a name shows the name; a contact without a name, or no contact at all,
        // shows the raw number. The photo is hidden when the contact has no photo URI and left
        // unchanged when no contact is found.
        if (number != null && !number.equalsIgnoreCase("")) {
            ReadContactID12 readContactID12 = new ReadContactID12(mContext);
            RowContactID12 callDetail = readContactID12.getRowContact(number);
            if (callDetail != null) {
                if (callDetail.getName() != null) {
                    txtName.setText(callDetail.getName());
                    txvLayoutOutgoingcallTypephone.setText(R.string.stringMobile);
                } else {
                    txtName.setText(number);
                    txvLayoutOutgoingcallTypephone.setText(R.string.stringUnknown);
                }
                if (callDetail.getPhotoUri() == null || callDetail.getPhotoUri().isEmpty()) {
                    imgUseID12.setVisibility(View.INVISIBLE);
                } else {
                    imgUseID12.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(callDetail.getPhotoUri()).fitCenter().into(imgUseID12);
                }
            } else {
                txtName.setText(number);
                txvLayoutOutgoingcallTypephone.setText(R.string.stringUnknown);
            }
            // Whatever the branches above set, the type line ends up showing the "calling" string.
            txvLayoutOutgoingcallTypephone.setText(R.string.calling);
        }


    }


    @Override
    public void onClick(View v) {

        // Recording stops first, then the button hides, the name blinks red, the call is ended
        // through CallID12Util, and onDestroy removes the window.
        if (v == btnLayoutOutgoingcallDeceline) {
            checked = false;
            txvLayoutOutgoingcallTypephone.setText("Ending...");
            if (checkRecord) {
                recorderMethorID12.stopRecording();
                recorderMethorID12 = null;
                checkRecord = false;
            }
            btnLayoutOutgoingcallDeceline.setVisibility(View.INVISIBLE);
            // Fades alpha from 0 to 1 over 70 ms and reverses forever, which makes the name blink.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(70); //You can manage the blinking time with this parameter
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            txtName.startAnimation(anim);
            txtName.setTextColor(Color.RED);
            CallID12Util.endCall(mContext);


            onDestroy();

        }
    }

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {

            if (buttonView == imvLayoutOutgoingcallSpeaker) {
                // The checkbox state is passed straight through, so checked turns the speaker on.
                CallID12Util.setCallSpeaker(mContext, isChecked);
            }
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (count != null) {
                // The old timer is cancelled, and onFinish is called by hand so the label hides
                // and count clears before the new timer starts.
                count.cancel();
                count.onFinish();
            }
            // onTick runs at once with about 3000 ms left, so the label appears immediately and is
            // hidden at the end. Each press restarts the full three seconds: presses at 0 s and 2
            // s keep the label up until about 5 s.
            count = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    txvCommingsoon.setVisibility(View.VISIBLE);

                }

                @Override
                public void onFinish() {
                    txvCommingsoon.setVisibility(View.GONE);
                    count = null;
                }
            }.start();


            if (v == imvLayoutOutgoingcallKeypad) {


            } else if (v == imvLayoutOutgoingcallAddcall) {

            } else if (v == imvLayoutOutgoingcallFacetime) {

            } else if (v == imvLayoutOutgoingcallContacts) {


            }

        }
    };
}
