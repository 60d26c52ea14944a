/*
 * Shows drawable ids as images: ArrayAdapter keeps the list of ids, and getView either reuses a
 * recycled cell or inflates the given layout, then sets the id at that position on it.
 */
package com.zentelin.icontact.dialerios13.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid of drawable previews: each cell shows one drawable id in the layout's ImageView.
 */
public class ThemeID12Adapter extends ArrayAdapter<Integer> {

    private Context context;
    private int resource;

    public ThemeID12Adapter(Context context, int resource, List<Integer> drawables) {
        super(context, resource, drawables);
        this.context = context;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        // The layout's root must itself be an ImageView, or this cast throws ClassCastException.
        ImageView imageView = (ImageView) view;
        imageView.setImageResource(getItem(position));
        return view;
    }
}
