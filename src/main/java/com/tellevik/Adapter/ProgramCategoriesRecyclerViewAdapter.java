/*
 * Lists program categories, showing each title with a count of its programs. A tap opens
 * ProgramListActivity and passes the tapped ProgramCategory as an extra under
 * "INTENT_PARSE_PROGRAMS". It uses the mcqtopicslayout row, whose heading and count views are
 * filled here.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevik.Model.ProgramCategory;
import com.tellevik.R;
import com.tellevik.activities.ProgramListActivity;

import java.util.List;

public class ProgramCategoriesRecyclerViewAdapter extends RecyclerView.Adapter<ProgramCategoriesRecyclerViewAdapter.MyViewHolder> {
    private Context context;
    private List<ProgramCategory> programCategories;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView iv_mcqforwardbtn;
        private TextView tv_mcqtypecount;
        private TextView tv_mcqHeading;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_mcqforwardbtn = itemView.findViewById(R.id.iv_mcqforwardbtn);
            tv_mcqtypecount = itemView.findViewById(R.id.tv_mcqtypecount);
            tv_mcqHeading = itemView.findViewById(R.id.tv_mcqHeading);

        }
    }

    /**
     * The list is kept as given, so later changes to it appear only after the adapter is notified.
     */
    public ProgramCategoriesRecyclerViewAdapter(Context context, List<ProgramCategory> programCategories) {
        this.context = context;
        this.programCategories = programCategories;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.mcqtopicslayout,parent,false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final ProgramCategory programCategory = this.programCategories.get(position);
        // Binding reads only the category's title and its programs list.
        holder.tv_mcqHeading.setText(programCategory.getTitle());
        // The count is the size of the category's programs list, so 4 programs show "4 Programs".
        // getPrograms() must not return null here or binding throws.
        holder.tv_mcqtypecount.setText(String.format("%s Programs", programCategory.getPrograms().size()));


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProgramListActivity.class);
                // The whole category, programs included, travels in the intent, so ProgramCategory
                // must be Parcelable or Serializable.
                intent.putExtra("INTENT_PARSE_PROGRAMS",programCategory);
                // The new-task flag allows the start even when the adapter was given a
                // non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });
    }


    @Override
    public int getItemCount() {
        // One row per category in the list passed in.
        return programCategories.size();
    }
}
