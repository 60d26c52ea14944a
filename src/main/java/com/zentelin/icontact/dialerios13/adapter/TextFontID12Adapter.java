/*
 * Lists font file names and previews each one by drawing the fixed text "iContact" in that font,
 * which is loaded from the assets fonts folder. Rows are recycled through a ViewHolder kept in
 * each view's tag.
 */
package com.zentelin.icontact.dialerios13.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zentelin.icontact.dialerios13.R;

import java.util.List;

public class TextFontID12Adapter  extends ArrayAdapter {

    private Context context;
    private int resource;
    /**
     * Each position's entry is a file name under the assets fonts folder.
     */
    List<String> font;


    public TextFontID12Adapter(Context context, int resource, List<String> fonts) {
        super(context, resource,  fonts);
        this.context= context;
        this.resource= resource;
        this.font = fonts;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = convertView;
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is given; it is not attached here
        // because the list adds it itself.
        if (view == null) {
            view  = inflater.inflate(resource , parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtTextFontID12 = view.findViewById(R.id.txtTextFontID12);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.txtTextFontID12.setText("iContact");
        setTypeface(viewHolder, position);

        return view;
    }

    private class ViewHolder {

        TextView  txtTextFontID12;

    }

    private void setTypeface(ViewHolder viewHolder, int pos) {

        // The typeface is created from assets on every getView call; an entry "name.ttf" resolves
        // to "fonts/name.ttf".
        Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/" + font.get(pos));
        viewHolder.txtTextFontID12.setTypeface(type);
    }
}
