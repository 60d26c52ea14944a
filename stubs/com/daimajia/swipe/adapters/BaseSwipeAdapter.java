// Stand-in, written from the app's callers, for the unavailable AndroidSwipeLayout library
// (com.daimajia.swipe).
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Adapter whose rows contain a {@link SwipeLayout}. Rows are created by {@link #generateView}
 * and bound by {@link #fillValues}; the adapter tracks their swipe layouts so it can close them.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    private final Set<SwipeLayout> layouts =
            Collections.newSetFromMap(new WeakHashMap<SwipeLayout, Boolean>());
    private final SwipeLayout.SwipeListener listener = new SwipeLayout.SwipeListener() {
        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout);
            }
        }

        @Override
        public void onClose(SwipeLayout layout) {
        }
    };
    private Attributes.Mode mode = Attributes.Mode.Single;

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
            View found = v.findViewById(getSwipeLayoutResourceId(position));
            if (found instanceof SwipeLayout) {
                SwipeLayout layout = (SwipeLayout) found;
                layout.addSwipeListener(listener);
                layouts.add(layout);
            }
        }
        fillValues(position, v);
        return v;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
    }

    /** Closes every open row. */
    public void closeAllItems() {
        closeAllExcept(null);
    }

    private void closeAllExcept(SwipeLayout keep) {
        for (SwipeLayout layout : new ArrayList<>(layouts)) {
            if (layout != keep) {
                layout.close();
            }
        }
    }
}
