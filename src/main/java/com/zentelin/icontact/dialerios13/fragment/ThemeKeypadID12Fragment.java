/*
 * Lets the user choose one of five keypad images and saves the grid position under
 * KEY_THEME_KEYPAD in the "launchMarket" shared preferences. onCreateView opens the preferences,
 * inflates and binds the views and reads the saved "theme" value; onViewCreated builds the list
 * from arrRes, shows it through ThemeID12Adapter and wires the back label and grid taps. Both the
 * back label and a grid tap swap back to SettingID12Fragment with the same slide animations, but
 * only a grid tap saves a value.
 */
package com.zentelin.icontact.dialerios13.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentelin.icontact.dialerios13.MainID12Activity;
import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.adapter.ThemeID12Adapter;
import com.zentelin.icontact.dialerios13.constants.Constant;

import java.util.ArrayList;
import java.util.List;

public class ThemeKeypadID12Fragment extends Fragment {

    private View view;
    private ThemeID12Adapter adapter;
    private List<Integer> arr = new ArrayList<Integer>();
    private SharedPreferences.Editor editor;
    public static final String KEY_THEME_KEYPAD = "themekeypad";
    /**
     * Ordered keypad images; grid position 0 maps to keypad1, so saved values range from 0 to 4.
     */
    private int[] arrRes = {R.drawable.keypad1, R.drawable.keypad2, R.drawable.keypad3, R.drawable.keypad4, R.drawable.keypad5};
    private SharedPreferences sharedPreferences;
    private TextView txtBackID12, txtNameID12;
    private GridView grvKeypadID12;
    private RelativeLayout bground;
    private LinearLayout layoutBgrMainID12;
    private int theme;
    private int index = 0;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ThemeKeypadID12Fragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sharedPreferences = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        view = inflater.inflate(R.layout.fragment_theme_keypad_id12, container, false);
        // Runs after the inflate, because it looks views up in the inflated layout.
        findViewById(view);
        // Reads the position that ThemeID12Fragment stores under "theme", defaulting to 0 when
        // nothing has been saved.
        theme = sharedPreferences.getInt("theme", 0);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Copies arrRes in order, so each grid cell's position matches its index in arrRes.
        for (int k : arrRes){
            arr.add(k);
        }
        adapter = new ThemeID12Adapter(getActivity(), R.layout.item_theme_id12, arr);
        adapter.notifyDataSetChanged();
        grvKeypadID12.setAdapter(adapter);
        txtBackID12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingID12Fragment mFrContent = new SettingID12Fragment();
                ((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(mFrContent, R.anim.anim_left_to_center_id12, R.anim.anim_center_to_right_id12, null);
            }
        });

        grvKeypadID12.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Example: tapping the third cell stores 2, which corresponds to
                // R.drawable.keypad3.
                editor.putInt(KEY_THEME_KEYPAD, position);
                // commit writes synchronously, so the value is persisted before the toast and the
                // fragment swap.
                editor.commit();
                Toast.makeText(getActivity(), "Change Success!", Toast.LENGTH_SHORT).show();
                SettingID12Fragment mFrContent = new SettingID12Fragment();
                ((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(mFrContent, R.anim.anim_left_to_center_id12, R.anim.anim_center_to_right_id12, null);

            }
        });
    }

    /**
     * Binds every view field, then applies the typeface, which needs txtBackID12 and txtNameID12
     * to be bound already.
     */
    private void findViewById(View view){
        bground = view.findViewById(R.id.bground);
        layoutBgrMainID12 = view.findViewById(R.id.layoutBgrMainID12);
        txtBackID12 = view.findViewById(R.id.txtBackID12);
        txtNameID12 = view.findViewById(R.id.txtNameID12);
        grvKeypadID12 = view.findViewById(R.id.grvKeypadID12);
        setTypeface();
    }

    private void setTypeface(){
        Typeface type = Constant.setFont(getActivity());
        txtBackID12.setTypeface(type);
        // The title uses the shared typeface in bold, while the back label uses its plain style.
        txtNameID12.setTypeface(type, Typeface.BOLD);
    }
}
