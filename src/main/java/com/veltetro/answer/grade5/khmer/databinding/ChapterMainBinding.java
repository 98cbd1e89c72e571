/*
 * Binds layout chapter_main. inflate builds its LinearLayout root and looks up the RecyclerView
 * rvMain once, so callers reach the list through the binding; getRoot returns that same root.
 */
package com.veltetro.answer.grade5.khmer.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetro.answer.grade5.khmer.R;

/**
 * View binding for layout chapter_main, written by hand as the generator would write it.
 */
public final class ChapterMainBinding {
    private final LinearLayout rootView;
    public final RecyclerView rvMain;

    private ChapterMainBinding(LinearLayout rootView, RecyclerView rvMain) {
        this.rootView = rootView;
        this.rvMain = rvMain;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChapterMainBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the inflated root itself. The cast
        // requires chapter_main's root to be a LinearLayout, or it throws ClassCastException.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.chapter_main, null, false);
        return new ChapterMainBinding(root, root.findViewById(R.id.rvMain));
    }
}
