/*
 * Lets the user pick a text font from a fixed list of font file names and saves the choice in the
 * "launchMarket" shared preferences. onCreateView copies TypeFace into arrFont and opens a
 * preferences editor, then onViewCreated binds the views, shows arrFont through
 * TextFontID12Adapter and registers this fragment as the list's click listener. A tap saves the
 * chosen font path, commits it and swaps back to SettingID12Fragment with slide animations. The
 * back label makes the same swap without saving anything.
 */
package com.zentelin.icontact.dialerios13.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentelin.icontact.dialerios13.MainID12Activity;
import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.adapter.TextFontID12Adapter;
import com.zentelin.icontact.dialerios13.constants.Constant;

import java.util.ArrayList;

public class TextFontID12Fragment extends Fragment implements AdapterView.OnItemClickListener{
    RelativeLayout rlBarID12;
    TextView txtBackID12;
    TextView txtSettingID12;
    ListView lvTextFontID12;
    public ArrayList<String> arrFont = new ArrayList<String>();
    /**
     * Ordered font file names, where a list position is an index into this array; mixed-case
     * extensions are kept as written because onItemClick stores each name unchanged after a
     * "fonts/" prefix.
     */
    public static final String[] TypeFace = new String[]{"bold-font.ttf", "ios-light.otf","abraham-lincoln.ttf", "airtrea.ttf",
            "alexbrush-regular.ttf", "allura-regular.ttf", "archistico.ttf", "asap-bolditalic.ttf", "badscript-regular.ttf",
            "berkshireswash-regular.ttf", "bitter-regular.ttf", "blackoutsunrise.ttf", "blackout-two-am.ttf", "blanc-cap.otf",
            "bloodrac.TTF","canter-bold.otf", "carton.otf", "codelight.otf", "cookie-regular.ttf", "crpygrv.TTF", "devonshire-regular.ttf",
             "diplomata-regular.ttf", "droidsans.ttf", "ebgaramond-regular.ttf", "ewert-regular.ttf", "fasterone-regular.ttf",
            "felipa-regular.ttf", "darkgard.ttf", "francis_.ttf", "french.ttf", "grandhotel.otf","groovygh.TTF", "hallb.TTF",
            "hallowienthetramps.ttf", "halls.ttf", "halloween.TTF", "he.TTF", "heatherscripttwo.ttf", "hennypenny-regular.ttf", "holiday.ttf",
            "hominh.ttf", "icianila.otf", "ong-do.TTF", "unclock.ttf", "vampiress.ttf", "butlong.ttf", "vnhatban.TTF", "baybuom.ttf", "matisse.ttf",
            "netbut.ttf", "vnwhimsy.ttf", "vongdohl.ttf","yellowtail-regular.ttf" };

    private SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    LinearLayout layoutMainID12;

    /**
     * Preference key that onItemClick writes the chosen font path under.
     */
    public static final String KEY_THEME_TEXTFONT = "textfont";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Copies in array order, so row N of the list shows TypeFace[N], which onItemClick relies
        // on when it indexes TypeFace by position.
        for (int i = 0; i < TypeFace.length; i++){
            arrFont.add(TypeFace[i]);
        }
        // The same "launchMarket" preferences file is opened by the theme and keypad fragments, so
        // all three settings share one store.
        sharedPreferences = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        // One editor is created here and reused by every onItemClick.
        editor = sharedPreferences.edit();
        return inflater.inflate(R.layout.fragment_text_fonts_id12, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setAdapter below, because it assigns lvTextFontID12.
        findViewById(view);
        TextFontID12Adapter adapter = new TextFontID12Adapter(getActivity(), R.layout.item_text_fonts_id12, arrFont);
        lvTextFontID12.setAdapter(adapter);
        lvTextFontID12.setOnItemClickListener(this);
    }

    /**
     * Binds the view fields, wires the back label to return to SettingID12Fragment, then applies
     * the shared typeface to the header labels.
     */
    private void findViewById(View view){
        rlBarID12 = view.findViewById(R.id.rlBarID12);
        txtBackID12 = view.findViewById(R.id.txtBackID12);
        txtSettingID12 = view.findViewById(R.id.txtSettingID12);
        lvTextFontID12 = view.findViewById(R.id.lvTextFontID12);
        layoutMainID12 = view.findViewById(R.id.layoutMainID12);
        txtBackID12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingID12Fragment mFrContent = new SettingID12Fragment();
                ((MainID12Activity)getActivity()).changeFragmentContentID12WithAnimation(mFrContent, R.anim.anim_left_to_center_id12, R.anim.anim_center_to_right_id12, null);
            }
        });
        // Called only after txtSettingID12 and txtBackID12 are bound, since it sets their
        // typefaces.
        setTypeface();
    }

    private void setTypeface(){
        Typeface type = Constant.setFont(getActivity());
        txtSettingID12.setTypeface(type);
        txtBackID12.setTypeface(type);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Example: tapping the second row (position 1) stores "fonts/ios-light.otf".
        editor.putString(KEY_THEME_TEXTFONT, "fonts/"+TypeFace[position]);
        // commit writes synchronously, so the choice is persisted before this fragment is
        // replaced.
        editor.commit();
        SettingID12Fragment mFrContent = new SettingID12Fragment();
        ((MainID12Activity)getActivity()).changeFragmentContentID12WithAnimation(mFrContent, R.anim.anim_left_to_center_id12, R.anim.anim_center_to_right_id12, null);
        Toast.makeText(getActivity(), "Change Text Fonts Access", Toast.LENGTH_SHORT).show();
    }
}
