/*
 * Binds recorded-call entries to swipeable list items. For each entry it looks up the contact for
 * the recording's number through ReadContactID12. It then shows the contact photo loaded by Glide
 * or a default person icon, the contact name or else the first stored number, and the recording's
 * time and day/month/year. Taps on the main area and on the trash button pass the row position to
 * the Remove callback; a trash tap also redraws the list and closes open swipe items.
 */
package com.zentelin.icontact.dialerios13.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.constants.Constant;
import com.zentelin.icontact.dialerios13.contact.ReadContactID12;
import com.zentelin.icontact.dialerios13.object.RowContactID12;
import com.zentelin.icontact.dialerios13.recorder.ItemFileID12;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RecordID12Adapter extends BaseSwipeAdapter {

    private Context context;
    private ArrayList<ItemFileID12> arr;

    /**
     * Like the views below, this is reassigned on each fillValues call and refers only to the row
     * bound last.
     */
    private ItemFileID12 row;
    private TextView txtNameID12, txtTimeID12;
    private TextView txtDateID12;
    private LinearLayout layoutMainID12;


    /**
     * Created once in the constructor and reused for the contact lookup on every bind.
     */
    private ReadContactID12 readContactID12;
    private RowContactID12 rowContactID12;
    private CircleImageView imgUseID12;
    private Remove remove;

    public RecordID12Adapter(Context context, ArrayList<ItemFileID12> arr, Remove remove) {
        this.context = context;
        this.arr = arr;
        this.remove = remove;
        readContactID12 = new ReadContactID12(context);
    }

    public void datasetchange(ArrayList<ItemFileID12> arr) {
        this.arr = arr;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        return arr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_record_id12, null);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        txtNameID12 = convertView.findViewById(R.id.txtNameID12);
        txtTimeID12 = convertView.findViewById(R.id.txtTimeID12);
        txtDateID12 = convertView.findViewById(R.id.txtDateID12);
        layoutMainID12 = convertView.findViewById(R.id.layoutMainID12);
        imgUseID12 = convertView.findViewById(R.id.imgUseID12);
        row = arr.get(position);
        // The lookup runs on every bind, so a scrolled-back row queries the contact again.
        rowContactID12 = readContactID12.getRowContact(row.getNumber());


        if (rowContactID12.getPhotoUri() == null) {
            // Drops a photo load still pending from this row's earlier bind.
            Glide.clear(imgUseID12);
            imgUseID12.setImageResource(R.drawable.ic_person_id12);

        } else {

            // Glide loads asynchronously and sets the image when ready; fitCenter scales it to fit
            // inside the view without cropping.
            Glide
                    .with(context)
                    .load(rowContactID12.getPhotoUri())
                    .fitCenter()

                    .into(imgUseID12);

        }

        // Without a contact name, the first entry of the lookup's number list is shown.
        if (rowContactID12.getName() == null) {
            txtNameID12.setText(rowContactID12.getNumber().get(0));
        } else {
            txtNameID12.setText(rowContactID12.getName());
        }


        txtTimeID12.setText(row.getHour() + ":" + row.getMinute());
        // The minute string is parsed as an integer. Below 10 the text is rewritten with a zero
        // before the minute, so hour 9 and minute "5" becomes 9:05.
        if (Integer.parseInt(row.getMinute()) < 10) {
            txtTimeID12.setText(row.getHour() + ":" + "0" + row.getMinute());
        }

        // Day and month are printed unpadded.
        txtDateID12.setText(row.getDay() + "/" + row.getMonth() + "/" + row.getYear());

        layoutMainID12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove.Call(position);
            }
        });
        convertView.findViewById(R.id.trash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback handles the deletion; the adapter then redraws and collapses open
                // swipe items so no row stays revealed.
                remove.Remove(position);
                notifyDataSetChanged();
                closeAllItems();

            }
        });
        // Runs after the lookups because it styles the fields just assigned.
        setTypeface();
    }

    private void setTypeface() {
        Typeface type = Constant.setFont(context);

        txtNameID12.setTypeface(type, Typeface.BOLD);
        txtTimeID12.setTypeface(type);
        txtDateID12.setTypeface(type);


    }

    /**
     * Unlike the call-history callbacks, this one has no info action, only removal and the
     * main-area tap.
     */
    public interface Remove {
        public void Remove(int n);

        public void Call(int n);
    }
}
