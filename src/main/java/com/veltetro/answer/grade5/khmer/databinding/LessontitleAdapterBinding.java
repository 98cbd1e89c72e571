package com.veltetro.answer.grade5.khmer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltetro.answer.grade5.khmer.R;

/**
 * View binding for layout lessontitle_adapter, written by hand as the generator would write it.
 * The layout's root is the LinearLayout linear.
 */
public final class LessontitleAdapterBinding {
    public final LinearLayout linear;
    public final TextView titleText;

    private LessontitleAdapterBinding(LinearLayout linear, TextView titleText) {
        this.linear = linear;
        this.titleText = titleText;
    }

    public static LessontitleAdapterBinding bind(View rootView) {
        return new LessontitleAdapterBinding((LinearLayout) rootView, rootView.findViewById(R.id.title_text));
    }
}
