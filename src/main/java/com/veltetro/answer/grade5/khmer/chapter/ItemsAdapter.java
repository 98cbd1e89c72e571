/*
 * Binds a list of chapter items to image cards in a RecyclerView. Each bound row first shows a
 * JPEG kept in the app's private "data" directory under the item's SubjectName, then loads the
 * item's Image through Picasso into a Target. That Target puts the fresh bitmap on the row and
 * rewrites the same file, so later binds show it before the fresh load arrives. The Target is
 * stored as the view's tag so a recycled row can cancel its earlier load.
 */
package com.veltetro.answer.grade5.khmer.chapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetro.answer.grade5.khmer.R;
import com.veltetro.answer.grade5.khmer.model.ChapterModels;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.CardViewHolder> {

    ArrayList<ChapterModels> arrayList;
    private Context mContext;

    public ItemsAdapter(Context context, ArrayList<ChapterModels> listItemsData) {
        arrayList = listItemsData;
        mContext = context;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.card_single_item, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CardViewHolder holder, int position) {
        final ChapterModels subjectData = arrayList.get(position);
        // findViewById also matches the view itself, so this returns holder.imageIV.
        final ImageView imageView = holder.imageIV.findViewById(R.id.imageIV);

        ContextWrapper cw = new ContextWrapper(mContext.getApplicationContext());
        File directory = cw.getDir("data", Context.MODE_PRIVATE);
        // The file name comes from SubjectName alone, so an item named "Math" uses "Math.jpg", and
        // items sharing a name share one file.
        final File file = new File(directory, subjectData.SubjectName + ".jpg");

        // target to save
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The fresh image wins over the cached copy, whose load may still be pending.
                Picasso.get().cancelRequest(imageView);
                imageView.setImageBitmap(bitmap);

                FileOutputStream fos = null;
                try {
                    System.out.println("mypath = " + file);
                    fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    // A failed save is only printed, and the fresh bitmap stays on screen.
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
        if (imageView.getTag() != null) Picasso.get().cancelRequest((Target) imageView.getTag());
        // The tag also holds a strong reference to the Target, which Picasso keeps only weakly, so
        // the load is not dropped before it finishes.
        imageView.setTag(target);

        // The saved copy is shown first; if no file exists yet, that load fails and the row waits
        // for the fresh image.
        Picasso.get().load(file).into(imageView);
        Picasso.get().load(subjectData.Image).into(target);

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        protected ImageView imageIV;

        /**
         * The image view is looked up once here and reused on every bind of this holder.
         */
        public CardViewHolder(View view) {
            super(view);
            this.imageIV = view.findViewById(R.id.imageIV);

        }
    }

}
