/*
 * Swipe-list adapter for duplicate contacts. Each row shows the name, the first number in
 * parentheses, and either the contact photo loaded with Glide or a one-letter badge. A tap on the
 * trash view reports the row position through RemoveDup. datasetchange swaps in a new list and
 * redraws.
 */
package com.zentelin.icontact.dialerios13.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class DuplicateID12Adapter extends BaseSwipeAdapter {
    Context context;
    ArrayList<RowContactID12> objects;
    TextView imgNameID12, txtNameID12, txtNumberID12;
    CircleImageView img;
    RelativeLayout rlSectionItemID12;
    RemoveDup remove;

    public interface RemoveDup {
        void Remove(int position);
    }

    public DuplicateID12Adapter(Context context, ArrayList<RowContactID12> objects, RemoveDup remove) {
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
        return LayoutInflater.from(context).inflate(R.layout.item_duplicate_id12, null);
    }

    @Override
    public void fillValues(final int position, View view) {
        img =  view.findViewById(R.id.img);
        imgNameID12 =  view.findViewById(R.id.imgNameID12);
        txtNameID12 =  view.findViewById(R.id.txtNameID12);
        rlSectionItemID12 =  view.findViewById(R.id.rlSectionItemID12);
        txtNumberID12 =  view.findViewById(R.id.txtNumberID12);
        // The name must be non-null and non-empty. The badge starts as "#" and is replaced only
        // when the upper-cased first character equals an entry of SideBarID12View.letters; for
        // "anna" it shows "A" only if "A" is in that array.
        String charName = objects.get(position).getName().substring(0, 1).toUpperCase();
        imgNameID12.setText("#");
        for (String str : SideBarID12View.letters) {
            if (str.equals(charName)) {
                imgNameID12.setText(charName);
                break;
            }
        }
        // Reads index 0, so every row needs at least one number.
        txtNumberID12.setText("(" + objects.get(position).getNumber().get(0) + ")");
        // Both views get an explicit visibility on every bind, because a recycled row can still
        // carry the previous contact's state.
        if (objects.get(position).getPhotoUri() == null) {
            img.setVisibility(View.GONE);
            imgNameID12.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.VISIBLE);
            Glide.with(context).load(objects.get(position).getPhotoUri()).fitCenter().into(img);
            imgNameID12.setVisibility(View.GONE);
        }
        txtNameID12.setText(objects.get(position).getName());

        view.findViewById(R.id.trash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured at bind time; the owner applies the removal, and
                // closeAllItems() shuts any open swipe row.
                remove.Remove(position);
                notifyDataSetChanged();
                closeAllItems();
            }
        });
        setTypeface();
    }

    /**
     * Must run after the views are looked up in fillValues, because it styles whichever views the
     * fields point to at that moment.
     */
    private void setTypeface() {
        Typeface type = Constant.setFont(context);
        txtNameID12.setTypeface(type, Typeface.BOLD);
        imgNameID12.setTypeface(type, Typeface.BOLD);
        txtNumberID12.setTypeface(type);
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
