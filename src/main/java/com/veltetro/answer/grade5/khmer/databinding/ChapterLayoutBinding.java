package com.veltetro.answer.grade5.khmer.databinding;

import android.view.View;
import android.widget.ImageView;

/**
 * View binding for layout chapter_layout, written by hand as the generator would write it. The
 * layout's root is the ImageView imageIV itself.
 */
public final class ChapterLayoutBinding {
    public final ImageView imageIV;

    private ChapterLayoutBinding(ImageView imageIV) {
        this.imageIV = imageIV;
    }

    public static ChapterLayoutBinding bind(View rootView) {
        return new ChapterLayoutBinding((ImageView) rootView);
    }
}
