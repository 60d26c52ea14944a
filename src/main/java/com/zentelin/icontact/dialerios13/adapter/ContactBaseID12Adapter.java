/*
 * Backs a sticky-header list of name strings that are grouped by their first character. The
 * constructor and setUpdateAdapter both rebuild mSectionIndices, the positions where the first
 * character changes, and then mSectionLetters from those indices, so the indices must be computed
 * first. getHeaderId returns the first character, so consecutive rows that share it fall under one
 * header. getPositionForSection(String) finds the first row for a letter.
 */
package com.zentelin.icontact.dialerios13.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.constants.Constant;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ContactBaseID12Adapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private ArrayList<String> mNames;
    private final Context mContext;
    private int[] mSectionIndices;
    private Character[] mSectionLetters;
    private LayoutInflater mInflater;

    public ContactBaseID12Adapter(Context context, ArrayList<String> names) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mNames = names;
        mSectionIndices = getSectionIndicesID12();
        mSectionLetters = getSectionLettersID12();
    }

    /**
     * Records the start of each run of equal first characters. For
     * ["Anna","Alex","Bob","Carl","Cindy"] it gives [0,2,3]. Unsorted input repeats sections:
     * ["Al","Bo","Ann"] gives [0,1,2]. Every name must be non-empty, because charAt(0) is read
     * from each one.
     */
    private int[] getSectionIndicesID12() {
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        int[] indices;
        if (mNames.size() > 0) {

            char lastFirstChar = mNames.get(0).charAt(0);
            sectionIndices.add(0);
            for (int i = 1; i < mNames.size(); i++) {
                if (mNames.get(i).charAt(0) != lastFirstChar) {
                    lastFirstChar = mNames.get(i).charAt(0);
                    sectionIndices.add(i);
                }
            }
            indices = new int[sectionIndices.size()];
            for (int i = 0; i < sectionIndices.size(); i++) {
                indices[i] = sectionIndices.get(i);
            }
        } else {
            // An empty list yields empty index and letter arrays, so getSections returns an empty
            // array.
            indices = new int[0];
        }
        return indices;
    }

    /**
     * Replaces the rows and rebuilds the section indices and letters from them.
     */
    public void setUpdateAdapter(ArrayList<String> listContacts) {
        mNames = listContacts;
        mSectionIndices = getSectionIndicesID12();
        mSectionLetters = getSectionLettersID12();
        notifyDataSetChanged();
    }

    /**
     * Reads mSectionIndices, so it must run after getSectionIndicesID12. For indices [0,2,3] over
     * the example names above, it gives [A,B,C].
     */
    private Character[] getSectionLettersID12() {
        Character[] letters = new Character[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            letters[i] = mNames.get(mSectionIndices[i]).charAt(0);
        }
        return letters;
    }

    @Override
    public int getCount() {
        return mNames.size();
    }

    @Override
    public Object getItem(int position) {
        return mNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in the tag avoids repeating the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_contact_id12, parent, false);
            holder.txtHeaderID12 = convertView.findViewById(R.id.text);
            holder.layoutBgrMainID12 = convertView.findViewById(R.id.layoutBgrMainID12);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtHeaderID12.setText(mNames.get(position));
        setTypeface(holder);
        return convertView;
    }

    /*
     * Set typeface for textview
     */
    private void setTypeface(ViewHolder holder) {
        Typeface type = Constant.setFont(mContext);
        holder.txtHeaderID12.setTypeface(type, Typeface.BOLD);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.header, parent, false);
            holder.txtHeaderID12 = convertView.findViewById(R.id.txtHeaderID12);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The header shows the same first character that getHeaderId uses to group rows.
        CharSequence headerChar = mNames.get(position).subSequence(0, 1);
        holder.txtHeaderID12.setText(headerChar);
        return convertView;
    }

    /**
     * The id comes from the raw character, so "anna" and "Anna" get different ids and therefore
     * separate headers.
     */
    @Override
    public long getHeaderId(int position) {
        //return the first character of the name as ID because this is what headers are based upon
        return mNames.get(position).subSequence(0, 1).charAt(0);
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    /**
     * Always returns 0; the String overload below is the one that actually looks up a position.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        return 0;
    }

    /**
     * "#" maps to position 0. Any other letter returns the first row whose upper-cased first
     * character matches it, ignoring case, or -1 if none does. For ["bob","Cara"], "B" gives 0,
     * "c" gives 1 and "D" gives -1.
     */
    public int getPositionForSection(String strLetter) {

        if (!strLetter.equals("#")) {
            for (int i = 0, length = getCount(); i < length; i++) {
                String sortStr = mNames.get(i);
                String firstChar = sortStr.toUpperCase().charAt(0) + "";
                if (firstChar.equalsIgnoreCase(strLetter)) {
                    return i;
                } else {
                    continue;
                }
            }
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Finds the first section start past the position and returns the section before it. With
     * indices [0,2,3], position 1 stops at start 2 and returns 0, and position 4 passes every
     * start and returns 2.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    class HeaderViewHolder {
        TextView txtHeaderID12;
    }

    class ViewHolder {
        TextView txtHeaderID12;
        LinearLayout layoutBgrMainID12;
    }
}
