/*
 * Swipe-list adapter for blocked entries. Each string in arr is resolved through
 * ReadContactID12.getRowContact and shown as that contact's name, or as its first number when the
 * name is null. A tap on the trash view reports the row position through the Remove callback. The
 * adapter does not change its own list; datasetchange swaps in a new list and redraws.
 */
package com.zentelin.icontact.dialerios13.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.constants.Constant;
import com.zentelin.icontact.dialerios13.contact.ReadContactID12;
import com.zentelin.icontact.dialerios13.object.RowContactID12;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class BlockID12Adapter extends BaseSwipeAdapter {

    private Context context;
    private String row;
    private RowContactID12 rowContactID12;
    private ReadContactID12 readContactID12;
    private TextView txtBlockID12;
    private LinearLayout layoutMainID12;
    private CircleImageView imgUseID12;
    private ArrayList<String> arr ;
    /**
     * Callback given the bound row position when that row's trash view is tapped.
     */
    public interface Remove {
        void Remove(int position);
    }

    private final SharedPreferences sharedPreferences;

    private Remove remove;
    public BlockID12Adapter(Context context, ArrayList<String> arr, BlockID12Adapter.Remove remove) {
        this.context = context;
        this.arr = arr;
        this.remove = remove;
        sharedPreferences = context.getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        readContactID12 = new ReadContactID12(context);
    }

    /**
     * Replaces the list reference rather than copying it, so later changes to the caller's list
     * also show up here.
     */
    public void datasetchange(ArrayList<String> arr) {
        this.arr = arr;
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(R.layout.item_block_id12, null);
    }

    @Override
    public void fillValues(final int position, View view) {
        // These fields hold the views of the row currently being filled and are overwritten on
        // every call. setTypeface only styles the right row because it is called at the end of
        // this same fillValues.
        txtBlockID12 =  view.findViewById(R.id.txtBlockID12);
        layoutMainID12 =  view.findViewById(R.id.layoutMainID12);
       
        row = arr.get(position);
        rowContactID12 = readContactID12.getRowContact(row);
        // When the name is null, the fallback reads index 0 of the number list, so such a contact
        // needs at least one number.
        if (rowContactID12.getName() == null) {
            txtBlockID12.setText(rowContactID12.getNumber().get(0));
        }else{
            txtBlockID12.setText(rowContactID12.getName());
        }
      
        view.findViewById(R.id.trash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound. closeAllItems() shuts any
                // open swipe row, so a recycled view does not stay swiped open after the list
                // changes.
                remove.Remove(position);
                notifyDataSetChanged();
                closeAllItems();
            }
        });
        setTypeface();
    }

    private void setTypeface() {
        Typeface type = Constant.setFont(context);
        txtBlockID12.setTypeface(type, Typeface.BOLD);
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int i) {
        return arr.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
