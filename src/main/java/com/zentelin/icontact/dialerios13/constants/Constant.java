/*
 * Holds shared string keys and resource tables, plus a helper that loads the user's chosen
 * typeface from assets. PHONE_NUMBER is the preference key under which OutgoingCallID12Receiver
 * stores the dialed number.
 */
package com.zentelin.icontact.dialerios13.constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.fragment.TextFontID12Fragment;

public class Constant {

    public static final String KEY_INCOMMING = "KEY_INCOMMING";
    public static final String KEY_OUTGOING = "KEY_OUTGOING";
    public static final String START = "start";

    public static final String STATE_INCOMMING = "STATE_INCOMMING";
    public static final String STATE_OFFHOOK = "STATE_OFFHOOK";
    public static final String STATE_OUTGOING = "STATE_OUTGOING";
    public static final String PHONE_NUMBER = "PHONE_NUMBER";
    public static final String ISLOCK ="ISLOCK";

    public static final String FILENAME = "RecorderContact";
    public static final String THEME = "theme";
    public static final String BLOCK ="block";
    public static final String PATH = "path";
    public static final String URI_PHOTO = "uriphoto";
    public static final String INDEX_TASK = "index_task";

    /**
     * Ten background drawables; STYLE_CONTACT and ArrRes hold eleven entries each, starting with
     * an extra photo entry before the numbered sequence.
     */
    public static final int[] THEME_CONTACT = new int[]{R.drawable.bgr_main_id12,
            R.drawable.bgr_main1_id12,
            R.drawable.bgr_main2_id12,
            R.drawable.bgr_main3_id12,
            R.drawable.bgr_main4_id12, R.drawable.bgr_main5_id12,
            R.drawable.bgr_main6_id12, R.drawable.bgr_main7_id12,
            R.drawable.bgr_main8_id12,
            R.drawable.bgr_main9_id12};

    public static final int[] STYLE_CONTACT = new int[]{R.style.AppThemePhoto,  R.style.AppTheme, R.style.AppTheme1,
            R.style.AppTheme2, R.style.AppTheme3,
            R.style.AppTheme4, R.style.AppTheme5,
            R.style.AppTheme6, R.style.AppTheme7,
            R.style.AppTheme8, R.style.AppTheme9};

    /**
     * Unlike the two tables above, this array is not final, so the field itself can be reassigned.
     */
    public static int[] ArrRes = {R.drawable.bt_pic_id12,
                                    R.drawable.screen, R.drawable.screen1,
                                    R.drawable.screen2, R.drawable.screen3,
                                    R.drawable.screen4, R.drawable.screen5,
                                    R.drawable.screen6, R.drawable.screen7,
                                    R.drawable.screen8, R.drawable.screen9};


    /**
     * The asset path comes from the "textfont" entry in the "launchMarket" preferences and
     * defaults to "fonts/" plus the first entry of TextFontID12Fragment.TypeFace. Each call builds
     * a new Typeface with createFromAsset, which throws a RuntimeException when the asset is not
     * found.
     */
    public static Typeface setFont(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        String text_font = sharedPreferences.getString("textfont", "fonts/" + TextFontID12Fragment.TypeFace[0]);
        Typeface type = Typeface.createFromAsset(activity.getAssets(), text_font);
        return type;
    }
}
