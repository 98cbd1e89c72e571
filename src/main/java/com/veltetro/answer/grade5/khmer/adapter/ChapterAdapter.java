/*
 * Lists chapter models in a RecyclerView, one inflated row per item, each showing a chapter image.
 * Binding first fills the ImageView from a JPEG cached in the app-private "data" directory, then
 * downloads the model's Image through Picasso into a Target. When the download arrives, the Target
 * cancels the cache load, shows the bitmap and rewrites the cached file, so the next bind of that
 * chapter starts from the newer picture. The adapter reads the caller's list directly rather than
 * a copy.
 */
package com.veltetro.answer.grade5.khmer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetro.answer.grade5.khmer.R;
import com.veltetro.answer.grade5.khmer.databinding.ChapterLayoutBinding;
import com.veltetro.answer.grade5.khmer.model.ChapterModels;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * Shared with the caller; positions and the item count come straight from it.
     */
    ArrayList<ChapterModels> arrayList;

    public ChapterAdapter(Activity activity, ArrayList<ChapterModels> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.chapter_layout, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainViewHolder mainViewHolder = (MainViewHolder) holder;
        mainViewHolder.bindData(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        ChapterLayoutBinding binding;

        public MainViewHolder(View itemView) {
            super(itemView);
            // Binding to the inflated row once lets bindData reuse the same views on every rebind.
            binding = ChapterLayoutBinding.bind(itemView);
        }

        private void bindData(ChapterModels chapterModels) {


            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The fresh image wins over the cached copy, whose load may still be pending.
                    Picasso.get().cancelRequest(binding.imageIV);
                    binding.imageIV.setImageBitmap(bitmap);
                    ContextWrapper cw = new ContextWrapper(activity.getApplicationContext());
                    // app-private "data" directory used as the image cache
                    File directory = cw.getDir("data", Context.MODE_PRIVATE);
                    // cached copy of the chapter image
                    File mypath = new File(directory, chapterModels.SubjectName + ".jpg");

                    FileOutputStream fos = null;
                    try {
                        System.out.println("mypath = " + mypath);
                        fos = new FileOutputStream(mypath);
                        // Use the compress method on the BitMap object to write image to the OutputStream
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            // A recycled row drops the load it started for its earlier item, which would otherwise
            // put that item's image into this row.
            if (binding.imageIV.getTag() != null) Picasso.get().cancelRequest((Target) binding.imageIV.getTag());
            // The tag also keeps the anonymous Target reachable; Picasso references targets
            // weakly, so without it the download could be dropped before it finishes.
            binding.imageIV.setTag(target);
            ContextWrapper cw = new ContextWrapper(activity.getApplicationContext());
            // app-private "data" directory used as the image cache
            File directory = cw.getDir("data", Context.MODE_PRIVATE);
            File imageFile = new File(directory, chapterModels.SubjectName + ".jpg");
            // The cached copy goes straight into the view and the fresh download goes to the
            // target, so a row shows the old image while the new one loads.
            Picasso.get().load(imageFile).into(binding.imageIV);
            Picasso.get().load(chapterModels.Image).into(target);
        }
    }
}
