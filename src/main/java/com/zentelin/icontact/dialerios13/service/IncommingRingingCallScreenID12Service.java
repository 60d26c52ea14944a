/*
 * Shows a full-screen overlay for an incoming call, drawn over the lock screen through the window
 * manager, with the caller's name or number, a contact photo, a themed background and animated
 * accept and decline buttons. Each start first checks the number against a block list kept in
 * shared preferences and ends the call without showing anything on a match. The first start builds
 * and attaches the overlay through initState, initView and attachView, while later starts only
 * refresh the caller data. onDestroy removes the view and clears the window manager, so the next
 * start rebuilds everything, and the buttons pass the call to CallID12Util.
 */
package com.zentelin.icontact.dialerios13.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.blur.MyBlurID12;
import com.zentelin.icontact.dialerios13.constants.Constant;
import com.zentelin.icontact.dialerios13.contact.ReadContactID12;
import com.zentelin.icontact.dialerios13.object.RowContactID12;
import com.zentelin.icontact.dialerios13.other.CallID12Util;
import com.zentelin.icontact.dialerios13.other.LockscreenID12Util;
import com.zentelin.icontact.dialerios13.views.NormalIosID12TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

public class IncommingRingingCallScreenID12Service extends Service implements View.OnClickListener {

    private static final String TAG = "IncommingRingingCallScreenID12Service";

    /**
     * Static, and set to the service itself on every start; the helper methods and the click
     * handler use it as their context.
     */
    private static Context mContext = null;
    private LayoutInflater mInflater = null;
    private View mLockscreenView = null;
    private WindowManager mWindowManager;

    private NormalIosID12TextView txvLayoutRingingcallPhonenumber;
    private NormalIosID12TextView txvLayoutRingingcallTypephone;
    private Button btnLayoutRingingcallDeceline;
    private Button btnLayoutRingingcallAccept;
    private ImageView img_main;

    private CircleImageView imgUseID12;
    private RowContactID12 callDetail;

    private static IncommingRingingCallScreenID12Service mLockscreenViewService;
    /**
     * Kept so onDestroy can call stopSelf with the id of the latest start.
     */
    private int mServiceStartId = 0;
    private String phoneNumber = null;
    private Bitmap bitmap;
    private MyBlurID12 blur;
    private SharedPreferences sharedPreferences;

    /**
     * Blocked numbers are stored as one string joined with underscores, and block holds the pieces
     * after splitting.
     */
    private String strBlock ="";
    private String[] block;

    public IncommingRingingCallScreenID12Service() {
    }
    private WindowManager.LayoutParams mParams;
    private Intent intent;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        mContext = this;
        blur = new MyBlurID12(mContext);
        sharedPreferences = mContext.getSharedPreferences("launchMarket", Context.MODE_PRIVATE);

        // The block check runs before any view exists, so a blocked call never shows the overlay,
        // and its early return skips the theme code, which needs img_main. Example: a stored
        // "111_222" splits into two entries, and an incoming 222 matches the second, so the call
        // is ended and the service stops.
        if (intent.getStringExtra("num") != null) {
            phoneNumber = intent.getStringExtra("num");
            strBlock = sharedPreferences.getString("block","");
            block = strBlock.split("_");
            for(int i = 0; i<block.length;i++){
                // PhoneNumberUtils.compare matches loosely rather than by exact string equality,
                // so differently formatted forms of one number can match.
                if(PhoneNumberUtils.compare(block[i],phoneNumber)){
                    CallID12Util.endCall(mContext);
                    stopSelf();
                    return Service.START_NOT_STICKY;
                }
            }
        }

        mLockscreenViewService = this;
        mServiceStartId = startId;

        // mWindowManager doubles as the attached flag: it is null on the first start and again
        // after onDestroy, so only then are the window, view and keyguard state set up; a repeated
        // start for a new call just rewrites the texts.
        if (mWindowManager == null) {
            initState();
            initView();
            attachView();
            LockscreenID12Util.initKeyguardService(mContext);
            LockscreenID12Util.setStandardKeyguardState(false);
        } else {
            setupData();
        }

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("launchMarket", Context.MODE_PRIVATE);

        // Both values come from the same "theme" key, so when it is set they are equal and only
        // the defaults differ. Theme 1 picks the built-in drawable, 0 the user's photo, and any
        // other value indexes THEME_CONTACT one-based, so theme 3 uses THEME_CONTACT[2].
        int bgr = sharedPreferences.getInt("theme", Constant.THEME_CONTACT[0]);
        int theme = sharedPreferences.getInt("theme", 1);

        if(theme == 1){
            img_main.setBackgroundResource(R.drawable.bgr_ios_id12);}
        else if(theme == 0){
            String strUri = sharedPreferences.getString("uriphoto","");
            if(!strUri.isEmpty()){
                Uri uri = Uri.parse(strUri);
                try {
                    // The chosen photo is blurred and drawn at alpha 30 of 255 over
                    // THEME_CONTACT[1]; if it cannot be read, that image alone is loaded instead,
                    // the same as when no photo uri is saved.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    img_main.setImageBitmap(blur.blurImage(bitmap, 1.0F));
                    img_main.setImageAlpha(30);
                    img_main.setBackgroundResource(Constant.THEME_CONTACT[1]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Glide.with(this).load(Constant.THEME_CONTACT[1]).fitCenter().into(img_main);
                }
            }else {
                Glide.with(this).load(Constant.THEME_CONTACT[1]).fitCenter().into(img_main);
            }
        }else {
            img_main.setBackgroundResource(Constant.THEME_CONTACT[bgr - 1]);
        }

        setTypeface();
        return Service.START_NOT_STICKY;
    }
    /**
     * Needs the four widgets found in settingWidgetId, and gives both labels and both buttons the
     * single font returned by Constant.setFont.
     */
    private void setTypeface() {
        Typeface type = Constant.setFont(mContext);
        btnLayoutRingingcallDeceline.setTypeface(type);
        txvLayoutRingingcallPhonenumber.setTypeface(type);
        txvLayoutRingingcallTypephone.setTypeface(type);
        btnLayoutRingingcallAccept.setTypeface(type);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both checks keep a second destroy, or one before the overlay was attached, from calling
        // removeView; clearing mWindowManager tells the next onStartCommand to rebuild the
        // overlay, and the standard keyguard turned off on attach is turned back on.
        if ((mWindowManager != null) && (mLockscreenView != null)) {
            mWindowManager.removeView(mLockscreenView);
            mLockscreenView = null;
            mWindowManager = null;
            stopSelf(mServiceStartId);
            LockscreenID12Util.setStandardKeyguardState(true);
        }
    }

    // 최상위 윈도우에 대한 설정
    private void initState() {
        // A full-screen phone-type window that never takes focus, shows over the lock screen and
        // dismisses a non-secure keyguard; the translucent format lets the background show through
        // transparent areas.
        mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,	                            //  width
                WindowManager.LayoutParams.MATCH_PARENT,	                            //  height
                WindowManager.LayoutParams.TYPE_PHONE,                                  //	type
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,             // flags
                PixelFormat.TRANSLUCENT                                                 // format
        );

        // Keeps the overlay in portrait whatever the device rotation.
        mParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            mParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        if (mWindowManager == null) {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    // 화면 레이아웃 생성
    private void initView() {
        // Both are created lazily, and the view is inflated without a parent because the window
        // manager, not a view group, becomes its container.
        if (mInflater == null) {
            mInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (mLockscreenView == null) {
            mLockscreenView = mInflater.inflate(R.layout.layout_ringingcall_id12, null);
        }
    }

    // 윈도우에 화면을 붙인다.
    private void attachView() {
        // Order matters: widgets can only be looked up once the view is inflated, and setupData
        // writes into them, so it must follow settingWidgetId.
        if ((mWindowManager != null) && (mLockscreenView != null) && (mParams != null)) {
            mWindowManager.addView(mLockscreenView, mParams);
            settingWidgetId();
            setupData();
        }
    }

    // 위젯 연결 및 리스너 설정
    private void settingWidgetId() {
        txvLayoutRingingcallPhonenumber = mLockscreenView.findViewById(R.id.txv_layout_ringingcall_phonenumber);
        txvLayoutRingingcallTypephone = mLockscreenView.findViewById(R.id.txv_layout_ringingcall_typephone);
        btnLayoutRingingcallDeceline = mLockscreenView.findViewById(R.id.btn_layout_ringingcall_deceline);
        btnLayoutRingingcallAccept = mLockscreenView.findViewById(R.id.btn_layout_ringingcall_accept);

        btnLayoutRingingcallAccept.setOnClickListener(this);
        // Each button starts its own animation as soon as it is bound.
        btnLayoutRingingcallAccept.startAnimation(AnimationUtils.loadAnimation(this,R.anim.move_call_id12));
        btnLayoutRingingcallDeceline.setOnClickListener(this);
        btnLayoutRingingcallDeceline.startAnimation(AnimationUtils.loadAnimation(this,R.anim.move_deceline_id12));

        //Image contact
        img_main = mLockscreenView.findViewById(R.id.img_main);
        imgUseID12 = mLockscreenView.findViewById(R.id.imgUseID12);
    }

    //************************** Display Calling

    public void setupData() {
        // An empty or missing number leaves the name text as laid out and only sets the second
        // line to the calling string.
        if (phoneNumber != null && !phoneNumber.equalsIgnoreCase("")) {
            ReadContactID12 readContactID12 = new ReadContactID12(mContext);
            callDetail = readContactID12.getRowContact(phoneNumber);
            // A found contact shows its name with the mobile label, or the number with the unknown
            // label when it has no name; the photo view is shown only for a non-empty photo uri,
            // and when no contact is found it keeps whatever visibility it had.
            if(callDetail != null){
                if(callDetail.getName() != null){
                    txvLayoutRingingcallPhonenumber.setText(callDetail.getName());
                    txvLayoutRingingcallTypephone.setText(R.string.stringMobile);
                }else{
                    txvLayoutRingingcallPhonenumber.setText(phoneNumber);
                    txvLayoutRingingcallTypephone.setText(R.string.stringUnknown);
                }
                //PHOTO URI
                if((callDetail.getPhotoUri() != null)&&(!callDetail.getPhotoUri().isEmpty())){
                    imgUseID12.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(callDetail.getPhotoUri()).fitCenter().into(imgUseID12); }
                else
                    imgUseID12.setVisibility(View.INVISIBLE);
            }else { // not found this contact, display number
                txvLayoutRingingcallPhonenumber.setText(phoneNumber);
                txvLayoutRingingcallTypephone.setText(R.string.stringUnknown);
            }
        } else
            txvLayoutRingingcallTypephone.setText(R.string.calling);
    }

    // Listener
    @Override
    public void onClick(View v) {
        // Declining ends the call and stops both this service and OutGoingCallID12Service, so
        // onDestroy removes the overlay; accepting only answers the call and leaves the overlay in
        // place.
        if (v == btnLayoutRingingcallDeceline) {
            CallID12Util.endCall(mContext);
            intent = new Intent(mContext, IncommingRingingCallScreenID12Service.class);
            mContext.stopService(intent);
            intent = new Intent(mContext, OutGoingCallID12Service.class);
            mContext.stopService(intent);
        } else if (v == btnLayoutRingingcallAccept) {
            CallID12Util.acceptCall(mContext);
        }
    }
}
