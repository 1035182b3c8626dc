/*
 * Binds a list of QuickLinkModel entries to rows that show a title, a label, an icon and a
 * background image, and turns a tap into the start of one of four activities. onCreateViewHolder
 * inflates the row, and MyViewHolder caches its four views. onBindViewHolder fills those views
 * from the item at the position and loads both images with Glide from the media base URL joined to
 * the item's paths. The click listener picks the activity from the item's module string, and any
 * other module makes the tap do nothing. Activities start from the stored Context with a new-task
 * flag.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tellevik.Model.QuickLinkModel;
import com.tellevik.R;
import com.tellevik.activities.AssignmentMainScreenActivity;
import com.tellevik.activities.MultiplechoicequestionActivity;
import com.tellevik.activities.NotesListActivity;
import com.tellevik.activities.ProgramMainActivity;

import java.util.List;

public class QuickLinkRecyclerViewAdapter extends RecyclerView.Adapter<QuickLinkRecyclerViewAdapter.MyViewHolder> {
    private static final String TAG = "SubjectRecyclerViewAdap";
    private Context context;
    /**
     * Stored as given and not copied, and getItemCount reads its size on each call, so changes to
     * this list show after the adapter is notified.
     */
    private List<QuickLinkModel> quickLinkModelList;
    public QuickLinkRecyclerViewAdapter(Context context, List<QuickLinkModel> quickLinkModelList) {
        this.context = context;
        this.quickLinkModelList = quickLinkModelList;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.quicklinklayout,parent,false);
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(QuickLinkRecyclerViewAdapter.MyViewHolder holder, int position) {
        final QuickLinkModel quickLinkModel=quickLinkModelList.get(position);
        // The font is loaded from the app assets on every bind, and the one Typeface is applied to
        // both text views.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Regular.ttf");
        holder.tv_name.setText(quickLinkModel.getTitle());
        holder.tv_name.setTypeface(typeface);
        holder.tv_description.setText(quickLinkModel.getLabel());
        holder.tv_description.setTypeface(typeface);
        // Glide ties this load to the ImageView, so when a row is rebound the load for the item it
        // showed before is dropped.
        Glide.with(context).load("http://media.example/"+quickLinkModel.getIcon()).into(holder.iv_icon);
        // The background belongs to a RelativeLayout rather than an ImageView, so a view target
        // receives the drawable and sets it by hand. Being tied to the view, it cancels the load
        // of the item this row showed before.
        Glide.with(context).load("http://media.example/"+quickLinkModel.getBgImage()).into(new CustomViewTarget<RelativeLayout, Drawable>(holder.rl_backgroundimage) {
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {

            }
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {

            }
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                holder.rl_backgroundimage.setBackground(resource);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null for a module outside the four cases, and the check below then skips
                // the start.
                Intent intent = null;
                // A switch on a String compares with equals, so the match is case-sensitive, and a
                // null module throws NullPointerException.
                switch (quickLinkModel.getModule()) {
                    case "program":
                        intent = new Intent(context, ProgramMainActivity.class);
                        break;
                    case "mcq":
                        intent = new Intent(context, MultiplechoicequestionActivity.class);
                        break;
                    case "note":
                        intent = new Intent(context, NotesListActivity.class);
                        break;
                    case "assignment":
                        intent = new Intent(context, AssignmentMainScreenActivity.class);
                        break;
                }
                if (intent != null) {
                    // Android requires this flag when an activity is started from a Context that
                    // is not an Activity, such as the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return quickLinkModelList.size();
    }
    /**
     * Looks up the row's four views once so that binding needs no findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name,tv_description;
        ImageView iv_icon;
        RelativeLayout rl_backgroundimage;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_description=itemView.findViewById(R.id.tv_description);
            iv_icon=itemView.findViewById(R.id.iv_icon);
            rl_backgroundimage=itemView.findViewById(R.id.rl_backgroundimage);
        }
    }
}
