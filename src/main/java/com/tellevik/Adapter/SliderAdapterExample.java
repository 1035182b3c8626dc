/*
 * Shows slider images, one ImageView per item. Each image is loaded with Glide from the media base
 * URL joined to the item's image path and is center-cropped to fill the view. Each bind logs the
 * full URL before the load starts, and MyViewHolder caches the single ImageView.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.util.Log;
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

public class SliderAdapterExample extends RecyclerView.Adapter<SliderAdapterExample.MyViewHolder> {
    private static final String TAG = "SliderAdapterExample";
    Context context;
    List<SliderMainModel> sliderMainModelList;

    public SliderAdapterExample(Context context, List<SliderMainModel> sliderMainModelList) {
        this.context = context;
        this.sliderMainModelList = sliderMainModelList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // With a null root, the layout's own root layout params are dropped, and RecyclerView
        // gives the row default params when it attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {

        // The model is read by position, and getItemCount keeps that position inside the list.
        SliderMainModel imagemodel = sliderMainModelList.get(position);
        Log.d(TAG, "onBindViewHolder: ImageUrl" + "http://media.example/" + imagemodel.getImage());
        String url = "http://media.example/" + imagemodel.getImage();
        // centerCrop scales the image until it fills the view, keeping its aspect ratio, and cuts
        // off whatever overflows.
        Glide.with(context).load(url).centerCrop().into(myViewHolder.iv_slider);
    }

    @Override
    public int getItemCount() {
        return sliderMainModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_slider;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_slider = itemView.findViewById(R.id.iv_slider);
        }
    }
}
