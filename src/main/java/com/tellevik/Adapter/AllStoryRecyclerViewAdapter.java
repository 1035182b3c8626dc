/*
 * Shows stories as rows, each with a circular image and a title, and opens the story's detail
 * screen when a row is tapped. The RecyclerView asks onCreateViewHolder for rows inflated from
 * storylistlayout. onBindViewHolder then fills each row from the list entry at its position, and
 * getItemCount sizes the list from the same list object. The constructor stores the caller's list
 * by reference, so the caller's later changes appear once the adapter is notified.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.tellevik.Model.StoryMainModel;
import com.tellevik.R;
import com.tellevik.activities.StoryDetailActivity;

import java.util.List;

public class AllStoryRecyclerViewAdapter extends RecyclerView.Adapter<AllStoryRecyclerViewAdapter.MyViewHolder> {
    private List<StoryMainModel> storyMainModelList;
    private Context context;

    /**
     * Looks up the image and title views once per inflated row, so binding does not search the
     * view tree again when the row is reused.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircularImageView iv_story;
        TextView tv_title_story;
        public MyViewHolder(View view) {
            super(view);
            iv_story = view.findViewById(R.id.iv_story);
            tv_title_story=view.findViewById(R.id.tv_title_story);

        }
    }

    public AllStoryRecyclerViewAdapter(Context context, List<StoryMainModel> storyMainModelList) {
        this.context = context;
        this.storyMainModelList = storyMainModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.storylistlayout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The model is final so the click listener below can capture it, and each bound row sends
        // its own story in the intent.
        final StoryMainModel storyMainModel = storyMainModelList.get(position);


        // The image address joins the server base, which ends in a slash, directly to the model's
        // file path, so a path that begins with a slash gives a double slash.
        Glide.with(context)
                .load("http://admin.learnhub.example/"+storyMainModel.getFilePath())
                .into(holder.iv_story);

        holder.tv_title_story.setText(storyMainModel.getTitle());
        // The typeface is read from the app assets on every bind; createFromAsset throws if the
        // font file is not in the assets.
        final Typeface regularfont= Typeface.createFromAsset(context.getAssets(),"fonts/Poppins-Regular.ttf");
        holder.tv_title_story.setTypeface(regularfont);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, StoryDetailActivity.class);
                // The detail screen must read the story with the same INTENT_PARSE_STORY key;
                // putExtra with a model object compiles only if StoryMainModel is Serializable or
                // Parcelable.
                intent.putExtra("INTENT_PARSE_STORY",storyMainModel);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return storyMainModelList.size();
    }
}
