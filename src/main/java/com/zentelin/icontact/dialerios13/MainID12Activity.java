/*
 * Hosts a five-tab dialer screen whose radio buttons swap Favorites, Recents, Contacts, Keypad and
 * Settings fragments into one frame. It keeps the chosen tab, theme and background photo in one
 * SharedPreferences file. Setup lives in event(), which onCreate runs and which runs again once
 * the overlay permission is granted in Settings; event() applies the saved theme before inflating
 * the layout, binds views, and creates the tab fragments before selecting the saved tab. Tab
 * changes go through a permission handler whose success callback sets mFrContent and Tag, and both
 * onCheckedChanged and onRequestPermissionsResult show whatever those fields hold. Contact and
 * edit screens arrive through ContactID12Interface, and a picked and cropped photo becomes the
 * background through recreate().
 */
package com.zentelin.icontact.dialerios13;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zentelin.icontact.dialerios13.blur.MyBlurID12;
import com.zentelin.icontact.dialerios13.constants.Constant;
import com.zentelin.icontact.dialerios13.fragment.ContactID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.EditContactID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.FavoritesID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.ItemContactID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.KeypadID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.RecentID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.SettingID12Fragment;
import com.zentelin.icontact.dialerios13.interfaces.ContactID12Interface;
import com.zentelin.icontact.dialerios13.object.RowContactID12;
import com.zentelin.icontact.dialerios13.other.HideKeyboardID12;
import com.zentelin.icontact.dialerios13.service.OutGoingCallID12Service;
import com.sdk.jslib.sdk.JsLib;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class MainID12Activity extends AppCompatActivity implements ContactID12Interface, CompoundButton.OnCheckedChangeListener {

    /**
     * Backed by the file "launchMarket", which holds theme, uriphoto, index_task, check and path,
     * all written through the shared editor below.
     */
    private SharedPreferences sharedPreferences;
    /**
     * One editor reused by every write; values reach storage only on commit(), which each writer
     * calls after its puts.
     */
    private SharedPreferences.Editor editor;
    public static final String MY_PREFS_NAME = "MY_FAVORITES";
    private MyBlurID12 blur;

    FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private FrameLayout framelayout;
    /**
     * Fragment currently shown or about to be shown; it changes together with Tag and is what
     * changeFragmentContentID12 receives.
     */
    private Fragment mFrContent;
    private FavoritesID12Fragment mFavoritesFragment;
    private RecentID12Fragment mRecentsFragment;
    private ContactID12Fragment mContactsFragment;
    /**
     * Bundle keys under which the contact and edit screens receive the RowContactID12 and an
     * index.
     */
    public static final String KEY_CONTACT = "contactchenglee";
    public static final String KEY_INDEX = "KEY_INDEX";
    private KeypadID12Fragment mKeyPadFragment;
    private SettingID12Fragment mSettingFragment;
    private RadioButton rdbActivityMainFavoriteID12;
    private RadioButton rdbActivityMainRecentsID12;
    public RadioButton rdbActivityMainContactsID12;
    public RadioButton rdbActivityMainKeypadID12;
    private RadioButton rdbActivityMainSettingsID12;
    /**
     * Tag for mFrContent's transaction; it stays empty until a tab's success callback or the
     * Settings branch sets one.
     */
    private String Tag = "";
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    /**
     * Tags given to the tab fragments in replace(), one per tab.
     */
    private static final String TAG_KEYPAD = "TAG_KEYPAD";
    private static final String TAG_RECENTS = "TAG_RECENTS";
    private static final String TAG_CONTACT = "TAG_CONTACT";
    private static final String TAG_FAVORITES = "TAG_FAVORITES";
    private static final String TAG_SETTINGS = "TAG_SETTINGS";
    private RowContactID12 rowContactID12 = null;
    /**
     * Handler of the most recent permission request; each tab selection makes a new one, and
     * onRequestPermissionsResult forwards results to it.
     */
    private RequestPermissionHandler mRequestPermissionHandler;
    /**
     * Value of the InCommingCallService intent extra, default 0; onResume selects the Keypad tab
     * when it is 2.
     */
    private int check = 0;
    /**
     * Value of the num extra; a non-null value sends event() down the incoming-number path.
     */
    private String number;
    /**
     * Saved theme index: 0 means the user's photo, and k > 0 means the built-in background
     * THEME_CONTACT[k - 1].
     */
    private int index = 0;
    private RelativeLayout rlMainID12;
    private ImageView imgBgrID12;
    LinearLayout lnBarID12;
    TextView txtContactID12;

    /**
     * Saved tab: 0 Favorites, 1 Contacts, 2 Recents, 3 Keypad, anything else Settings; the default
     * is 2.
     */
    private int indexTask = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        event();
        // Setup has already run by this point; the Settings page then opens on top with request
        // code 1234, which onActivityResult watches.
        if (!canDrawOverlays(this)) {
            requestPermission(1234);
        }

    }

    /**
     * Runs from onCreate and again from onActivityResult once the overlay grant is seen, each run
     * re-inflating the layout, rebinding views and creating fresh tab fragments.
     */
    public void event() {

        JsLib jsLib = new JsLib();
        jsLib.Ss(this);
        sharedPreferences = getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // setTheme must come before setContentView, because only views inflated afterwards pick up
        // the style; theme 0 maps to STYLE_CONTACT[0].
        index = sharedPreferences.getInt("theme", 0);
        setSettingsThemeAndLayout(index);
        setContentView(R.layout.activity_main_id12);

        // Any running OutGoingCallID12Service is stopped whenever this screen is set up.
        Intent intent1 = new Intent(MainID12Activity.this, OutGoingCallID12Service.class);
        stopService(intent1);
        fragmentManager = getSupportFragmentManager();

        // Binds the views and registers this activity as listener on every tab button; it must
        // follow setContentView, or every lookup would return null.
        findViewById();

        blur = new MyBlurID12(this);
        // Theme 0 draws the saved photo, blurred and at alpha 30 of 255, over the layout; a
        // missing URI or a failed decode falls back to loading THEME_CONTACT[1] through Glide.
        if (index == 0) {

            String strUri = sharedPreferences.getString("uriphoto", "");
            if (!strUri.isEmpty()) {

                Uri uri = Uri.parse(strUri);
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);

                    imgBgrID12.setImageBitmap(blur.blurImage(bitmap, 1));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // setImageAlpha exists only from API 16, hence the guard; older devices
                        // show the blurred image fully opaque.
                        imgBgrID12.setImageAlpha(30);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Glide.with(this).load(Constant.THEME_CONTACT[1]).fitCenter().into(imgBgrID12);
                    imgBgrID12.setVisibility(View.VISIBLE);

                }

            } else {

                Glide.with(this).load(Constant.THEME_CONTACT[1]).fitCenter().into(imgBgrID12);
                imgBgrID12.setVisibility(View.VISIBLE);
            }
        } else {
            // Built-in themes are 1-based here: index 3 sets THEME_CONTACT[2] on the root layout
            // and hides the photo view.
            rlMainID12.setBackgroundResource(Constant.THEME_CONTACT[index - 1]);
            imgBgrID12.setVisibility(View.GONE);


        }




        Intent intent = getIntent();
        check = intent.getIntExtra("InCommingCallService", 0);
        number = intent.getStringExtra("num");

        // Started with a number: create the tab fragments, then open Contacts.
        if (number != null) {
            initFragment();
            rdbActivityMainContactsID12.setChecked(true);

            // Replaces this activity as the Favorites listener, so any check change on that
            // button, on or off, starts OutGoingCallID12Service with the number instead of
            // switching tabs.
            rdbActivityMainFavoriteID12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Intent intent = new Intent(MainID12Activity.this, OutGoingCallID12Service.class);
                    intent.putExtra("num", number);
                    startService(intent);
                }
            });


        } else {
            initFragment();
        }


        // Restores the saved tab after initFragment has filled the fragment fields; with nothing
        // saved, 2 selects Recents. setChecked fires the listener only when the button's state
        // actually changes.
        indexTask = sharedPreferences.getInt("index_task", 2);

        if (indexTask == 0) {
            rdbActivityMainFavoriteID12.setChecked(true);
        } else if (indexTask == 1) {
            rdbActivityMainContactsID12.setChecked(true);
        } else if (indexTask == 2) {
            rdbActivityMainRecentsID12.setChecked(true);
        } else if (indexTask == 3) {
            rdbActivityMainKeypadID12.setChecked(true);
        } else {
            rdbActivityMainSettingsID12.setChecked(true);
        }




    }

    /**
     * Asks for the full permission set, GET_ACCOUNTS included, under request code 123; both
     * callbacks are empty, so only onRequestPermissionsResult's commit and fragment replace
     * follow.
     */
    public void checkPermission() {

        mRequestPermissionHandler = new RequestPermissionHandler();
        mRequestPermissionHandler.requestPermission(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.PROCESS_OUTGOING_CALLS,
                Manifest.permission.CALL_PRIVILEGED,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS,
                Manifest.permission.GET_ACCOUNTS,
        }, 123, new RequestPermissionHandler.RequestPermissionListener() {
            @Override
            public void onSuccess() {


            }

            @Override
            public void onFailed() {

            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to the handler from the most recent request so its listener can run,
        // then shows the tab and saves its index as onCheckedChanged does; a Deny changed neither.
        mRequestPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        editor.commit();
        changeFragmentContentID12(mFrContent, Tag);
    }

    /**
     * Opens the system overlay-permission page for this package; the outcome comes back to
     * onActivityResult under REQUEST_CODE, which checks canDrawOverlays again instead of reading
     * the result code.
     */
    private void requestPermission(int REQUEST_CODE) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Non-cancelable prompt shown while the overlay grant is still missing; OK reopens the
     * Settings page with the same code, so the check repeats on each return, and Cancel only
     * closes the dialog.
     */
    private void needPermissionDialog(final int REQUEST_CODE) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You need to allow permission");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission(REQUEST_CODE);

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // check comes from the launching intent, so every resume of an activity started with value
        // 2 reselects the Keypad tab.
        if (check != 1 && check == 2) {

            rdbActivityMainKeypadID12.setChecked(true);


        }

    }

    @Override
    public void onBackPressed() {


        // check stays 0 until the user taps OK in the rate dialog; after that, back finishes at
        // once.
        int checkFirst = sharedPreferences.getInt("check", 0);
        if (checkFirst == 0) {
            // Back does not call super, and every button path ends in finish(). Later leaves check
            // at 0, so the dialog returns on the next back press, and dismissing the dialog itself
            // with back keeps the activity open.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_rate_id12);
            Button btn_ok = dialog.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saved before leaving, so the prompt does not show again.
                    editor.putInt("check", 1);
                    editor.commit();
                    launchMarket();
                    MainID12Activity.this.finish();

                }
            });
            Button btn_later = dialog.findViewById(R.id.btn_later);
            btn_later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    MainID12Activity.this.finish();

                }
            });


            dialog.show();


        } else {
            MainID12Activity.this.finish();


        }


    }


    /**
     * Tries the store app's market link first; if no activity handles it, it tries the store's web
     * page, and if that also fails it shows a short toast.
     */
    public void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (Exception e1) {
                Toast toast = Toast.makeText(this, "unable to find market app", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    /**
     * Creates one instance per tab, which later tab switches reuse (Contacts excepted, since
     * onCheckedChanged recreates it). It must run before any tab button is checked, because the
     * listeners read these fields, and it shows Recents as the first content.
     */
    private void initFragment() {

        mFavoritesFragment = new FavoritesID12Fragment();
        mRecentsFragment = new RecentID12Fragment();
        mContactsFragment = new ContactID12Fragment();
        mKeyPadFragment = new KeypadID12Fragment();
        mSettingFragment = new SettingID12Fragment();


        mFrContent = mRecentsFragment;
        changeFragmentContentID12(mFrContent, TAG_RECENTS);

    }

    private void findViewById() {
        framelayout = findViewById(R.id.framelayout);
        rdbActivityMainFavoriteID12 = findViewById(R.id.rdbActivityMainFavoriteID12);
        rdbActivityMainRecentsID12 = findViewById(R.id.rdbActivityMainRecentsID12);
        rdbActivityMainContactsID12 = findViewById(R.id.rdbActivityMainContactsID12);
        rdbActivityMainKeypadID12 = findViewById(R.id.rdbActivityMainKeypadID12);
        rdbActivityMainSettingsID12 = findViewById(R.id.rdbActivityMainSettingsID12);
        rlMainID12 = findViewById(R.id.rlMainID12);
        lnBarID12 = findViewById(R.id.lnBarID12);
        imgBgrID12 = findViewById(R.id.imgBgrID12);
        rdbActivityMainFavoriteID12.setOnCheckedChangeListener(this);
        rdbActivityMainRecentsID12.setOnCheckedChangeListener(this);
        rdbActivityMainContactsID12.setOnCheckedChangeListener(this);
        rdbActivityMainKeypadID12.setOnCheckedChangeListener(this);
        rdbActivityMainSettingsID12.setOnCheckedChangeListener(this);
    }

    /**
     * Replaces the frame's content without adding the old fragment to the back stack; commit()
     * schedules the change rather than applying it immediately.
     */
    private void changeFragmentContentID12(Fragment fr, String Tag) {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.framelayout, fr, Tag);
        mFragmentTransaction.commit();

    }

    /**
     * Used for the contact, edit and settings screens. Arguments are set first because they must
     * be in place before the fragment is added; the fragment gets no tag, and bundle may be null,
     * as handleCrop passes.
     */
    public void changeFragmentContentID12WithAnimation(Fragment fr, int animation1, int animation2, Bundle bundle) {
        fr.setArguments(bundle);
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(animation1, animation2);
        mFragmentTransaction.replace(R.id.framelayout, fr);
        mFragmentTransaction.commit();
    }

    /**
     * Loads the background for the current index, then recreate() rebuilds the activity, so
     * onCreate and event() read theme and uriphoto again from preferences.
     */
    public void changeThemeID12() {
        if (index == 0) {
            String uri = sharedPreferences.getString("uriphoto", "");
            if (!uri.isEmpty()) {
                Glide.with(this).load(uri).fitCenter().into(imgBgrID12);

            } else {
                Glide.with(this).load(Constant.THEME_CONTACT[1]).fitCenter().into(imgBgrID12);
            }


        } else {
            Glide.with(this).load(Constant.THEME_CONTACT[index - 1]).fitCenter().into(imgBgrID12);
        }
        recreate();
    }


    /**
     * keyTheme indexes STYLE_CONTACT directly, 0 included, unlike THEME_CONTACT, which event()
     * indexes with index - 1.
     */
    public void setSettingsThemeAndLayout(int keyTheme) {


        this.setTheme(Constant.STYLE_CONTACT[keyTheme]);

    }

    /**
     * Called through ContactID12Interface: opens a new ItemContactID12Fragment for the contact
     * with index 2, using the right-to-center and center-to-left animations.
     */
    @Override
    public void sendContact(RowContactID12 contact) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CONTACT, contact);
        bundle.putInt(KEY_INDEX, 2);
        mFrContent = new ItemContactID12Fragment();
        changeFragmentContentID12WithAnimation(mFrContent, R.anim.anim_right_to_center_id12, R.anim.anim_center_to_left_id12, bundle);
    }

    /**
     * Works like sendContact but opens EditContactID12Fragment and passes the caller's index
     * through unchanged.
     */
    @Override
    public void sendContactEdit(RowContactID12 contact, int index) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CONTACT, contact);
        bundle.putInt(KEY_INDEX, index);

        mFrContent = new EditContactID12Fragment();
        changeFragmentContentID12WithAnimation(mFrContent, R.anim.anim_right_to_center_id12, R.anim.anim_center_to_left_id12, bundle);

    }


    /**
     * Reacts only when a button becomes checked. Tabs 0-3 ask for permissions first, and only
     * their success callback moves mFrContent, Tag and index_task. The commit and replace below
     * run right after the request, so if the callback has not run yet they show the previous tab
     * again, and onRequestPermissionsResult repeats them once the user answers.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (buttonView == rdbActivityMainFavoriteID12) {
                // Favorites, Recents and Contacts ask for the same seven storage, call-log,
                // phone-state and contacts permissions.
                mRequestPermissionHandler = new RequestPermissionHandler();
                mRequestPermissionHandler.requestPermission(this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.READ_CALL_LOG,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_CALL_LOG,
                                Manifest.permission.WRITE_CONTACTS}, 123,
                        new RequestPermissionHandler.RequestPermissionListener() {
                            @Override
                            public void onSuccess() {
                                mFrContent = mFavoritesFragment;
                                editor.putInt("index_task", 0);
                                Tag = TAG_FAVORITES;

                            }

                            @Override
                            public void onFailed() {

                            }
                        });


            } else if (buttonView == rdbActivityMainRecentsID12) {
                mRequestPermissionHandler = new RequestPermissionHandler();
                mRequestPermissionHandler.requestPermission(this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.READ_CALL_LOG,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_CALL_LOG,
                                Manifest.permission.WRITE_CONTACTS}, 123,
                        new RequestPermissionHandler.RequestPermissionListener() {
                            @Override
                            public void onSuccess() {
                                mFrContent = mRecentsFragment;
                                editor.putInt("index_task", 2);
                                Tag = TAG_RECENTS;


                            }

                            @Override
                            public void onFailed() {

                            }
                        });
            } else if (buttonView == rdbActivityMainContactsID12) {
                mRequestPermissionHandler = new RequestPermissionHandler();
                mRequestPermissionHandler.requestPermission(this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.READ_CALL_LOG,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_CALL_LOG,
                                Manifest.permission.WRITE_CONTACTS}, 123,
                        new RequestPermissionHandler.RequestPermissionListener() {
                            @Override
                            public void onSuccess() {
                                editor.putInt("index_task", 1);
                                // A fresh Contacts fragment is made each time, unlike the other
                                // tabs, which reuse the instances from initFragment.
                                mContactsFragment = new ContactID12Fragment();
                                mFrContent = mContactsFragment;
                                Tag = TAG_CONTACT;

                            }

                            @Override
                            public void onFailed() {

                            }
                        });


            } else if (buttonView == rdbActivityMainKeypadID12) {
                mRequestPermissionHandler = new RequestPermissionHandler();
                // Keypad also needs the calling, outgoing-call, audio and SMS permissions.
                mRequestPermissionHandler.requestPermission(this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.READ_CALL_LOG,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_CALL_LOG,
                                Manifest.permission.WRITE_CONTACTS,
                                Manifest.permission.CALL_PHONE,
                                Manifest.permission.PROCESS_OUTGOING_CALLS,
                                Manifest.permission.CALL_PRIVILEGED,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_SMS,
                                Manifest.permission.SEND_SMS,
                                Manifest.permission.RECEIVE_SMS},
                        123, new RequestPermissionHandler.RequestPermissionListener() {
                            @Override
                            public void onSuccess() {
                                editor.putInt("index_task", 3);
                                mFrContent = mKeyPadFragment;
                                Tag = TAG_KEYPAD;

                            }

                            @Override
                            public void onFailed() {

                            }
                        });
            } else if (buttonView == rdbActivityMainSettingsID12) {
                // Settings needs no permission, so its fields change before the commit and replace
                // below.
                editor.putInt("index_task", 4);
                mFrContent = mSettingFragment;
                Tag = TAG_SETTINGS;


            }
            editor.commit();

            changeFragmentContentID12(mFrContent, Tag);
            // Closes any open soft keyboard after each tab switch.
            HideKeyboardID12.hideSoftKeyboard(this);

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A picked image (Crop.REQUEST_PICK, result OK) is sent to the square crop. The crop's own
        // result arrives under Crop.REQUEST_CROP.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {

            handleCrop(resultCode, data);

        }


        // Checked apart from the crop branches: 1234 is the overlay request from onCreate or
        // needPermissionDialog, and once it is granted event() runs the whole setup again.
        if (requestCode == 1234) {
            if (!canDrawOverlays(this)) {
                needPermissionDialog(requestCode);
            } else {
                event();
            }
        }
    }

    @TargetApi(23)
    public static boolean canDrawOverlays(Context context) {
        // Below API 23, drawing overlays needs no runtime grant, so the method returns true; the
        // short-circuit keeps Settings.canDrawOverlays, which only exists from API 23, from being
        // called on older devices.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }


    /**
     * On success, stores the cropped file's URI as uriphoto, shows a new Settings fragment and
     * calls changeThemeID12, whose recreate() reloads the background. Only theme 0 reads uriphoto,
     * so the photo appears only while that theme is saved.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {


            editor.putString("uriphoto", Crop.getOutput(result).toString());
            Log.e("uri", Crop.getOutput(result).toString());
            editor.commit();
            Toast.makeText(this, "Change Theme Success!", Toast.LENGTH_SHORT).show();
            mFrContent = new SettingID12Fragment();
            changeFragmentContentID12WithAnimation(mFrContent, R.anim.anim_left_to_center_id12, R.anim.anim_center_to_right_id12, null);
            changeThemeID12();


        } else if (resultCode == Crop.RESULT_ERROR) {
            // An error result carries an exception whose message is shown; a cancelled crop
            // matches neither branch and does nothing.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Deletes the previous crop output recorded under path, then targets a new file in external
     * storage named sampleuser plus the current time in milliseconds, so each crop writes a fresh
     * file. The new path is committed before the crop starts, so the next crop can delete it.
     */
    private void beginCrop(Uri source) {

        final File file_old = new File(sharedPreferences.getString("path", ""));
        if (file_old.exists()) {
            file_old.delete();
        }
        File file = new File(Environment.getExternalStorageDirectory(), "sampleuser" + Calendar.getInstance().getTimeInMillis());
        editor.putString("path", file.getPath());
        editor.commit();
        Uri destination = Uri.fromFile(file);
        // asSquare fixes a 1:1 crop, and start(this) returns the result to onActivityResult under
        // Crop.REQUEST_CROP.
        Crop.of(source, destination).asSquare().start(this);
    }

}
