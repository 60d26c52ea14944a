/*
 * Shows a grid of theme images taken from Constant.ArrRes and saves the tapped position under
 * "theme" in the "launchMarket" shared preferences. onCreateView inflates the layout, opens an
 * editor and binds the grid and title; onViewCreated fills the list, attaches ThemeID12Adapter and
 * wires the click handler. Position 0 starts an image pick through the Crop library, while any
 * other position asks MainID12Activity to apply the theme, shows a toast and returns to
 * SettingID12Fragment.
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
import android.widget.TextView;
import android.widget.Toast;

import com.zentelin.icontact.dialerios13.MainID12Activity;
import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.adapter.ThemeID12Adapter;
import com.zentelin.icontact.dialerios13.constants.Constant;
import com.soundcloud.android.crop.Crop;

import java.util.ArrayList;
import java.util.List;

public class ThemeID12Fragment extends Fragment {
    private GridView grvThemeID12;
    private View view;
    private ThemeID12Adapter adapter;
    private List<Integer> arr = new ArrayList<Integer>();
    TextView txtTitleID12;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because findViewById() reads it rather than taking a parameter.
        view = inflater.inflate(R.layout.fragment_theme_id12, container, false);
        sharedPreferences = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Must follow the inflate above, since it looks views up in the inflated layout.
        findViewById();

        return view;
    }

    private void findViewById(){
        Typeface type = Constant.setFont(getActivity());
        grvThemeID12 = view.findViewById(R.id.grvThemeID12);
        txtTitleID12 = view.findViewById(R.id.txtTitleID12);
        txtTitleID12.setTypeface(type, Typeface.BOLD);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Grid order matches Constant.ArrRes order, so a stored position is an index into that
        // array.
        for (int resId : Constant.ArrRes){
            arr.add(resId);
        }
        adapter = new ThemeID12Adapter(getActivity(), R.layout.item_theme_id12, arr);
        adapter.notifyDataSetChanged();
        grvThemeID12.setAdapter(adapter);
        grvThemeID12.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is saved before branching, so position 0 is stored even when an
                // image pick is started instead of a theme change.
                editor.putInt("theme", position);
                editor.commit();

                // The first item lets the user pick a custom background image
                if (position==0){
                    // The activity, not this fragment, is passed in, so the picked image comes
                    // back through the activity's result callback; this fragment does not navigate
                    // or show a toast on this path.
                    Crop.pickImage(getActivity());

                }else {
                    ((MainID12Activity) getActivity()).changeThemeID12();
                    Toast.makeText(getActivity(), "Change Theme Success!", Toast.LENGTH_SHORT).show();
                    SettingID12Fragment mFrContent = new SettingID12Fragment();
                    ((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(mFrContent, R.anim.anim_left_to_center_id12, R.anim.anim_center_to_right_id12, null);

                }
            }
        });
    }
}
