/*
 * Lists stories as circular images with titles, and turns the final list entry into a shortcut to
 * the full story list. At any other position, the story's image loads from the media base URL, its
 * title is shown in the bundled font, and a tap opens StoryDetailActivity with the story under
 * INTENT_PARSE_STORY. For the last position, the tap opens AllStoryActivity, and the method
 * returns early so the story-detail listener never replaces that one. Because the tile is chosen
 * by position, a list with one item shows only the tile.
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
import com.tellevik.activities.AllStoryActivity;
import com.tellevik.activities.StoryDetailActivity;

import java.util.List;

public class StoryRecyclerViewAdapter extends RecyclerView.Adapter<StoryRecyclerViewAdapter.MyViewHolder> {
    private static final String TAG = "SubjectRecyclerViewAdap";
    private Context context;
    private List<StoryMainModel> storyMainModelList;

    public StoryRecyclerViewAdapter(Context context, List<StoryMainModel> storyMainModelList) {
        this.context = context;
        this.storyMainModelList = storyMainModelList;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.storylistlayout,parent,false);
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(StoryRecyclerViewAdapter.MyViewHolder holder, int position) {
        final StoryMainModel storyMainModel=storyMainModelList.get(position);
        // The last item acts as the "all stories" entry
        if (position==storyMainModelList.size()-1){
            // The last item's own image and title are not used. It shows a bundled drawable and no
            // title (a reused row may still hold a story's).
            Glide.with(context).load(R.drawable.all_stories).into(holder.iv_story);
            holder.tv_title_story.setText("");
            // The tile has no story of its own, so a tap anywhere on it opens all stories.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, AllStoryActivity.class);
                    // No new-task flag is added, so the stored Context must be able to start
                    // activities by itself, as an Activity can.
                    context.startActivity(intent);
                }
            });
            // This early return keeps the story-detail listener below from replacing the
            // all-stories listener.
            return;
        }else{
            // Image, title and font are all set again because a recycled row may have served as
            // the all-stories tile.
            Glide.with(context).load("http://media.example/"+storyMainModel.getFilePath()).into(holder.iv_story);
            holder. tv_title_story.setText(storyMainModel.getTitle());
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Regular.ttf");
            holder. tv_title_story.setTypeface(typeface);
        }

        holder. itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, StoryDetailActivity.class);
                // The whole story goes into the intent, so StoryMainModel must be Parcelable or
                // Serializable for putExtra to accept it.
                intent.putExtra("INTENT_PARSE_STORY", storyMainModel);
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return storyMainModelList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircularImageView iv_story;
        TextView tv_title_story;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_story=itemView.findViewById(R.id.iv_story);
            tv_title_story=itemView.findViewById(R.id.tv_title_story);
        }
    }
}
