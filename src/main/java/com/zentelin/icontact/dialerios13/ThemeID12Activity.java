/*
 * Shows a grid of theme choices and records the chosen one in the "launchMarket" preferences
 * before moving on to MainID12Activity. onCreate first requests a batch of runtime permissions. If
 * the stored "start" flag is already true, it also starts the main screen. A click stores the grid
 * position as "theme". Position 0 instead opens an image picker through Crop: onActivityResult
 * sends the picked image to beginCrop, which starts a square crop into a new file, and handleCrop
 * saves the cropped URI and then opens the main screen. The preferences, their editor and the
 * main-screen intent are fields shared by all of these steps.
 */
package com.zentelin.icontact.dialerios13;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentelin.icontact.dialerios13.adapter.ThemeID12Adapter;
import com.zentelin.icontact.dialerios13.constants.Constant;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ThemeID12Activity extends AppCompatActivity {
    private GridView grvThemeID12;
    private ThemeID12Adapter adapter;
    private TextView txtTitleID12;
    private List<Integer> arr;
    private Intent intent;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    /**
     * Copy of the stored "start" flag, which the grid click sets to true.
     */
    private boolean check = false;
    private RequestPermissionHandler mRequestPermissionHandler;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.fragment_theme_id12);
        // Runs before the "start" check, so the permission request is made even on launches that
        // go straight to the main screen.
        checkPermission();
        sharedPreferences = getSharedPreferences("launchMarket", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        intent = new Intent(this, MainID12Activity.class);
        check = sharedPreferences.getBoolean("start", false);
        // finish() does not end onCreate, so the grid setup below still runs after the main screen
        // has been started.
        if (check){
            startActivity(intent);
            finish();
        }
        findViewById();
        arr = new ArrayList<>();
        // Grid positions follow the order of Constant.ArrRes, and that index is what a click later
        // stores as "theme".
        for (int i : Constant.ArrRes) {
            arr.add(i);
        }
        adapter = new ThemeID12Adapter(this, R.layout.item_theme_id12, arr);
        grvThemeID12.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        grvThemeID12.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // FavoriteID12Adapter reads this value: 0 gives black text on white, 1 gives white
                // text on black, and any other value gives white text on a fixed colour
                // background.
                editor.putInt("theme", position);
                editor.putBoolean("start", true);
                // commit() writes synchronously, so the new theme and flag are stored before the
                // main activity is started below.
                editor.commit();
                // Position 0 does not leave this screen yet; it waits for the pick and crop
                // results to come back through onActivityResult.
                if (position == 0) {
                    Crop.pickImage(ThemeID12Activity.this);
                }
                else{
                    Toast.makeText(ThemeID12Activity.this,"Setting Theme Success!",Toast.LENGTH_SHORT).show();
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_right_to_center_id12, R.anim.anim_center_to_left_id12);
                    finish();
                }
            }
        });
    }

    public void checkPermission() {
        mRequestPermissionHandler = new RequestPermissionHandler();
        // Request code 123 is how the handler recognises the result that
        // onRequestPermissionsResult forwards. Both listener callbacks are empty, so granting or
        // denying changes nothing in this screen's flow.
        mRequestPermissionHandler.requestPermission(this, new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE,
                Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.CALL_PRIVILEGED,
                Manifest.permission.RECORD_AUDIO,   Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS,Manifest.permission.RECEIVE_SMS,
                Manifest.permission.RECEIVE_MMS, Manifest.permission.GET_ACCOUNTS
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
        mRequestPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does nothing and leaves the grid showing. The crop result is passed on
        // whatever its result code, and handleCrop decides what to do with it.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }
    }

    /**
     * On RESULT_OK the crop output URI is stored as "uriphoto" and the main screen opens. On
     * RESULT_ERROR only the error message is shown. Any other code, such as a cancelled crop,
     * keeps this screen open, even though "theme" and "start" were already committed when the item
     * was clicked.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            editor.putString("uriphoto", Crop.getOutput(result).toString());
            Log.e("uri", Crop.getOutput(result).toString());
            editor.commit();
            Toast.makeText(ThemeID12Activity.this, "Change Theme Success!", Toast.LENGTH_SHORT).show();
            Toast.makeText(this,"Setting Theme Success!",Toast.LENGTH_SHORT).show();
            startActivity(intent);
            overridePendingTransition(R.anim.anim_right_to_center_id12, R.anim.anim_center_to_left_id12);
            finish();
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(ThemeID12Activity.this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void beginCrop(Uri source) {
        // "path" holds the destination of the previous crop; deleting it first keeps only the
        // newest cropped file on storage.
        File file_old = new File(sharedPreferences.getString("path", ""));
        if (file_old.exists()) {
            file_old.delete();
        }

        // The current time in milliseconds is appended to the name, so each crop gets a new file
        // name. The path is saved before the crop starts so that the next call can delete this
        // file.
        File file = new File(Environment.getExternalStorageDirectory(), "alexsmith" + Calendar.getInstance().getTimeInMillis());
        editor.putString("path", file.getPath());
        editor.commit();

        Uri destination = Uri.fromFile(file);
        // asSquare() fixes a 1:1 aspect ratio; the crop result returns to onActivityResult with
        // Crop.REQUEST_CROP.
        Crop.of(source, destination).asSquare().start(ThemeID12Activity.this);
    }

    /**
     * This no-argument overload binds the grid and the title and gives the title the font from
     * Constant.setFont, in bold black.
     */
    private void findViewById() {
        Typeface type = Constant.setFont(ThemeID12Activity.this);
        grvThemeID12 = findViewById(R.id.grvThemeID12);
        txtTitleID12 = findViewById(R.id.txtTitleID12);
        txtTitleID12.setTypeface(type, Typeface.BOLD);
        txtTitleID12.setTextColor(Color.BLACK);
    }
}
