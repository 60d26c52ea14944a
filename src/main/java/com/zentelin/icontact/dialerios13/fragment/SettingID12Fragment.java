/*
 * Settings menu whose rows open further screens through MainID12Activity, or leave the app for the
 * store listing or an info page. onViewCreated opens the shared launchMarket preferences, then
 * binds the rows, registers this fragment as their click listener and applies the app font.
 * onClick dispatches on the clicked view's id. Each navigation case builds a fresh fragment and
 * swaps it in with the same right-to-left slide and no bundle. The rate row tries the store app
 * first and falls back to the store's web page.
 */
package com.zentelin.icontact.dialerios13.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentelin.icontact.dialerios13.MainID12Activity;
import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.constants.Constant;

/*
* Setting
*
* */

public class SettingID12Fragment extends Fragment implements View.OnClickListener {

    /**
     * Despite its prefix this is the clickable theme row container, bound to id txtThemeDarkID12;
     * the TextView txtThemeDrakID12 below is its label.
     */
    private RelativeLayout txtThemeDarkID12;
    private RelativeLayout rlBgrCallID12;
    private RelativeLayout rlKeypadID12;
    private RelativeLayout rltxtFontID12;
    private RelativeLayout rlRateID12;
    private RelativeLayout rlSecondID12;
    private RelativeLayout rlThemeID12, layoutBgrMainID12, rlListaudioID12, rlBlockID12;
    private RelativeLayout rlDulicateID12;
    /**
     * Holds only the most recently opened screen, and each navigation click replaces it.
     */
    private Fragment fragment;
    private TextView txtThemeDrakID12;
    private TextView txtbgrCallID12;
    private TextView txtThemeKeypadID12;
    private TextView txtFontID12;
    private TextView txtRateID12;
    private TextView txtListaudioID12, txtBlockID12, txtSettingID12, txtDulicateID12;


    private SharedPreferences sharedPreferences;
    /**
     * Editor for the launchMarket preferences, the same file RecentID12Fragment reads its theme
     * value from.
     */
    private SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; view lookups wait for onViewCreated.
        View view = inflater.inflate(R.layout.fragment_setting_id12, container, false);

        return view;
    }

    /*
    * Lấy dữ liệu
    *
    * */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same file name and mode as the other fragments, so they all share one set of values.
        sharedPreferences = getActivity().getSharedPreferences("launchMarket",
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        findViewById(view);
    }

    /*
    * Khai báo biến cho các view
    *
    * */
    private void findViewById(View view) {
        txtSettingID12 = view.findViewById(R.id.txtSettingID12);
        txtThemeDrakID12 = view.findViewById(R.id.txtThemeDrakID12);
        txtbgrCallID12 = view.findViewById(R.id.txtbgrCallID12);
        txtThemeKeypadID12 = view.findViewById(R.id.txtThemeKeypadID12);
        txtFontID12 = view.findViewById(R.id.txtFontID12);
        txtRateID12 = view.findViewById(R.id.txtRateID12);
        txtListaudioID12 = view.findViewById(R.id.txtListaudioID12);
        txtBlockID12 = view.findViewById(R.id.txtBlockID12);
        txtDulicateID12 = view.findViewById(R.id.txtDulicateID12);

        txtThemeDarkID12 = view.findViewById(R.id.txtThemeDarkID12);
        rlBgrCallID12 = view.findViewById(R.id.rlBgrCallID12);
        rlKeypadID12 = view.findViewById(R.id.rlKeypadID12);
        rltxtFontID12 = view.findViewById(R.id.rltxtFontID12);
        rlRateID12 = view.findViewById(R.id.rlRateID12);
        rlSecondID12 = view.findViewById(R.id.rlSecondID12);
        rlThemeID12 = view.findViewById(R.id.rlThemeID12);
        layoutBgrMainID12 = view.findViewById(R.id.layoutBgrMainID12);
        rlListaudioID12 = view.findViewById(R.id.rlListaudioID12);
        rlBlockID12 = view.findViewById(R.id.rlBlockID12);
        rlDulicateID12 = view.findViewById(R.id.rlDulicateID12);


        // Clicks on these views reach onClick below, which picks the action by view id. The info
        // row is registered without a field because only its id is needed there.
        txtThemeDarkID12.setOnClickListener(this);
        rlBgrCallID12.setOnClickListener(this);
        rlKeypadID12.setOnClickListener(this);
        rltxtFontID12.setOnClickListener(this);
        rlRateID12.setOnClickListener(this);
        rlListaudioID12.setOnClickListener(this);
        rlBlockID12.setOnClickListener(this);
        rlDulicateID12.setOnClickListener(this);
        (view.findViewById(R.id.llInfoID12)).setOnClickListener(this);

        setTypeface();
    }

    /*
    * Xét font chữ
    *
    * */
    private void setTypeface() {
        // One typeface from Constant.setFont is applied in bold to the title and all eight row
        // labels.
        Typeface type = Constant.setFont(getActivity());

        txtSettingID12.setTypeface(type, Typeface.BOLD);
        txtThemeDrakID12.setTypeface(type, Typeface.BOLD);
        txtbgrCallID12.setTypeface(type, Typeface.BOLD);
        txtThemeKeypadID12.setTypeface(type, Typeface.BOLD);
        txtFontID12.setTypeface(type, Typeface.BOLD);
        txtRateID12.setTypeface(type, Typeface.BOLD);
        txtListaudioID12.setTypeface(type, Typeface.BOLD);
        txtBlockID12.setTypeface(type, Typeface.BOLD);
        txtDulicateID12.setTypeface(type, Typeface.BOLD);

    }

    /*
    * Xét sự kiện cho các view
    *
    * */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtThemeDarkID12:
                // A new fragment on every click, so each visit starts from a new instance rather
                // than a reused one.
                fragment = new ThemeID12Fragment();
                ((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(fragment,
                        R.anim.anim_right_to_center_id12, R.anim.anim_center_to_left_id12, null);
                break;

            case R.id.rlKeypadID12:
                fragment = new ThemeKeypadID12Fragment();
                ((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(fragment,
                        R.anim.anim_right_to_center_id12, R.anim.anim_center_to_left_id12, null);
                break;
            case R.id.rltxtFontID12:
                fragment = new TextFontID12Fragment();
                ((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(fragment,
                        R.anim.anim_right_to_center_id12, R.anim.anim_center_to_left_id12, null);
                break;
            case R.id.rlListaudioID12:
                // Opens the recordings list, whose back link returns to a new instance of this
                // screen.
                fragment = new RecordID12Fragment();
                ((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(fragment,
                        R.anim.anim_right_to_center_id12, R.anim.anim_center_to_left_id12, null);
                break;
            case R.id.rlBlockID12:
                fragment = new BlockID12Fragment();
                ((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(fragment,
                        R.anim.anim_right_to_center_id12, R.anim.anim_center_to_left_id12, null);
                break;
            case R.id.rlDulicateID12:
                fragment = new DulicateID12Fragment();
                ((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(fragment,
                        R.anim.anim_right_to_center_id12, R.anim.anim_center_to_left_id12, null);
                break;

            case R.id.rlRateID12:
                // The market scheme asks a store app to open the listing for this app's own
                // package name.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + getActivity().getPackageName())));
                    } catch (Exception e1) {
                        Toast toast = Toast.makeText(getActivity(), "unable to find market app",
                                Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
                break;

            case R.id.llInfoID12:
                // Opens the info page in whichever app handles the https link.
                Uri infoUri = Uri.parse("https://app-info.example");
                Intent intent =new Intent(Intent.ACTION_VIEW,infoUri);
                startActivity(intent);
                break;
        }

    }
}
