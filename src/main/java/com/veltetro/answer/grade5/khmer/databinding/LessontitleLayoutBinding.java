/*
 * Binds layout lessontitle_layout. inflate builds its LinearLayout root with no parent and finds
 * the RecyclerView recycler once; getRoot returns that same root.
 */
package com.veltetro.answer.grade5.khmer.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetro.answer.grade5.khmer.R;

/**
 * View binding for layout lessontitle_layout, written by hand as the generator would write it.
 */
public final class LessontitleLayoutBinding {
    private final LinearLayout rootView;
    public final RecyclerView recycler;

    private LessontitleLayoutBinding(LinearLayout rootView, RecyclerView recycler) {
        this.rootView = rootView;
        this.recycler = recycler;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LessontitleLayoutBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false makes inflate return the layout's own root.
        // recycler is null if the layout has no view with id recycler.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.lessontitle_layout, null, false);
        return new LessontitleLayoutBinding(root, root.findViewById(R.id.recycler));
    }
}
