/*
 * Shows slider images, but passes each item's getImage() to Glide unchanged, with no base URL
 * added. The model must therefore hold a full URL or another source Glide can load.
 * SliderViewHolder caches the single ImageView, and each bind replaces the image that a recycled
 * row held.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tellevik.Model.SliderMainModel;
import com.tellevik.R;

import java.util.List;

public class SliderViewAdapter extends RecyclerView.Adapter<SliderViewAdapter.SliderViewHolder> {


    private static final String TAG = "SliderViewAdapter";
    private Context context;
    private List<SliderMainModel> sliderMainModelList;

    public SliderViewAdapter(Context context, List<SliderMainModel> sliderMainModelList) {
        this.context = context;
        this.sliderMainModelList = sliderMainModelList;
    }

    @NonNull
    @Override
    public SliderViewAdapter.SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates against the parent so its layout params apply, while attachToRoot false leaves
        // it to RecyclerView to add the row.
        return new SliderViewAdapter.SliderViewHolder(LayoutInflater.from(context).inflate(R.layout.image_slider_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SliderViewAdapter.SliderViewHolder holder, int position) {
        SliderMainModel imageUrlObj = sliderMainModelList.get(position);
        // No transform is requested, so the image is scaled by the ImageView's own scaleType from
        // the layout.
        Glide.with(context).load(imageUrlObj.getImage()).into(holder.ivSlider);
    }

    @Override
    public int getItemCount() {
        return sliderMainModelList.size();
    }


    class SliderViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivSlider;

        public SliderViewHolder(@NonNull View itemView) {
            super(itemView);

            ivSlider = itemView.findViewById(R.id.iv_slider);
        }
    }
}
