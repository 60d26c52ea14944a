/*
 * Swipe-list adapter for favourite contacts. Each row shows a photo or letter badge, as in the
 * duplicate list, and a fixed "mobile" label. RemoveFavo has three callbacks: the info area
 * reports Info, a tap on the row body reports Call, and the trash view reports Remove, each with
 * the bound position. On every bind the row colours are set from the "theme" index that
 * ThemeID12Activity stores.
 */
package com.zentelin.icontact.dialerios13.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.constants.Constant;
import com.zentelin.icontact.dialerios13.object.RowContactID12;
import com.zentelin.icontact.dialerios13.views.SideBarID12View;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FavoriteID12Adapter extends BaseSwipeAdapter {
    Context context;
    ArrayList<RowContactID12> objects;
    TextView imgNameID12, txtNameID12, txtTypePhoneID12;

    CircleImageView img;
    ImageView imgInfoID12;
    RemoveFavo remove;
    RelativeLayout rlSectionItemID12;
    RelativeLayout rlInfoID12;

    /**
     * Each method receives the row position that was captured when that row was bound.
     */
    public interface RemoveFavo {
        void Remove(int position);

        void Call(int position);

        void Info(int position);
    }

    public FavoriteID12Adapter(Context context, ArrayList<RowContactID12> objects, RemoveFavo remove) {
        this.context = context;
        this.objects = objects;
        this.remove = remove;
    }

    public void datasetchange(ArrayList<RowContactID12> objects) {
        this.objects = objects;
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(R.layout.item_favorite_id12, null);
    }

    @Override
    public void fillValues(final int position, View view) {
        imgInfoID12 =  view.findViewById(R.id.imgInfoID12);
        rlInfoID12 =  view.findViewById(R.id.rlInfoID12);
        img =  view.findViewById(R.id.img);
        imgNameID12 =  view.findViewById(R.id.imgNameID12);
        txtTypePhoneID12 =  view.findViewById(R.id.txtTypePhoneID12);
        txtNameID12 =  view.findViewById(R.id.txtNameID12);
        rlSectionItemID12 =  view.findViewById(R.id.rlSectionItemID12);
        // The name must be non-empty. The badge shows its upper-cased first character only if that
        // character is in SideBarID12View.letters; otherwise it stays "#".
        String charName = objects.get(position).getName().substring(0, 1).toUpperCase();
        imgNameID12.setText("#");
        for (String str : SideBarID12View.letters) {
            if (str.equals(charName)) {
                imgNameID12.setText(charName);
                break;
            }
        }
        // Both visibilities are set on every bind, so a recycled row never shows both the photo
        // and the badge.
        if (objects.get(position).getPhotoUri() == null) {
            img.setVisibility(View.GONE);
            imgNameID12.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.VISIBLE);
            Glide.with(context).load(objects.get(position).getPhotoUri()).fitCenter().into(img);
            imgNameID12.setVisibility(View.GONE);
        }
        txtNameID12.setText(objects.get(position).getName());
        // The label is the same for every contact, whatever the stored number is.
        txtTypePhoneID12.setText("mobile");

        // The info area and the row body get separate listeners, so tapping the info area reports
        // Info and tapping the rest of the row reports Call.
        rlInfoID12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove.Info(position);
            }
        });
        rlSectionItemID12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove.Call(position);
            }
        });
        view.findViewById(R.id.trash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove.Remove(position);
                notifyDataSetChanged();
                closeAllItems();
            }
        });
        // Colours are read from preferences on each bind, so a theme changed elsewhere takes
        // effect at the next redraw without rebuilding the adapter.
        setDarkThemeID12();
        setTypeface();
    }

  
    private void setTypeface() {
        Typeface type = Constant.setFont(context);
        txtNameID12.setTypeface(type, Typeface.BOLD);
        imgNameID12.setTypeface(type, Typeface.BOLD);
        txtTypePhoneID12.setTypeface(type);
    }

    /**
     * Falls back to 0 when "theme" is unset. Case 0 gives black text on white, case 1 gives white
     * text on black, and 2 and every other value give white text on a fixed coloured background.
     * Only 0 and 1 use their own grey for the label.
     */
    private void setDarkThemeID12() {
        SharedPreferences preferences = context.getSharedPreferences("launchMarket", Context.MODE_PRIVATE);

        switch (preferences.getInt("theme", 0)) {
            case 0:
                setColor(Color.BLACK, Color.WHITE, Color.parseColor("#afafaf"));
                break;
            case 1:
                setColor(Color.WHITE, Color.BLACK, Color.parseColor("#494949"));
                break;
            case 2:
                setColor(Color.WHITE, Color.parseColor("#9c27b0"), Color.parseColor("#afafaf"));
                break;
            default:
                setColor(Color.WHITE, Color.parseColor("#03a9f4"), Color.parseColor("#afafaf"));
        }
    }

    /**
     * Only the name text, the row background and the "mobile" label are recoloured; the letter
     * badge keeps its layout colours.
     */
    private void setColor(int text, int bgr, int hint) {
        txtNameID12.setTextColor(text);
        rlSectionItemID12.setBackgroundColor(bgr);
        txtTypePhoneID12.setTextColor(hint);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
