/*
 * Shows lesson titles as rows; tapping a title opens the activity class its model names and marks
 * that row as the selected one. The selection is the single shared row_index, which every bind
 * compares with its position to choose the highlighted colours or the plain item colours.
 */
package com.veltetro.answer.grade5.khmer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.veltetro.answer.grade5.khmer.R;
import com.veltetro.answer.grade5.khmer.databinding.LessontitleAdapterBinding;
import com.veltetro.answer.grade5.khmer.model.LessonTitleModels;

import java.util.ArrayList;

public class LessonTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    ArrayList<LessonTitleModels> arrayList;
    /**
     * Position of the last tapped row; -1 matches no position, so no row starts highlighted.
     */
    int row_index = -1;
    PAGInterstitialAd interstitialAd;

    public LessonTitleAdapter(Activity activity, ArrayList<LessonTitleModels> array) {
        this.activity = activity;
        this.arrayList = array;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.lessontitle_adapter, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainViewHolder mainViewHolder = (MainViewHolder) holder;
        mainViewHolder.bindData(arrayList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        LessontitleAdapterBinding binding;

        public MainViewHolder(View itemView) {
            super(itemView);
            binding = LessontitleAdapterBinding.bind(itemView);
        }

        /**
         * The position is captured by the click listener, so each bind replaces a reused holder's
         * listener with one for its current position.
         */
        private void bindData(LessonTitleModels lessonModels, int position) {
            binding.titleText.setText(lessonModels.getTitle());
            binding.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped row is recoloured at once, before the next activity starts.
                    binding.linear.setBackgroundResource(R.color.background);
                    binding.titleText.setTextColor(Color.BLACK);
                    Intent intent = new Intent(activity, lessonModels.getClazz());
                    binding.titleText.getContext().startActivity(intent);
                    // Other rows read the new value only when they are next bound.
                    row_index = position;
                }
            });
            // Holders are recycled, so both branches set the row background and a reused row does
            // not keep the background of its previous position.
            if (row_index == position) {
                binding.linear.setBackgroundResource(R.color.background);
                binding.titleText.setTextColor(Color.BLACK);
            } else {
                binding.linear.setBackgroundResource(R.color.item);
                binding.titleText.setBackgroundResource(R.color.item);
            }
        }
    }
}
