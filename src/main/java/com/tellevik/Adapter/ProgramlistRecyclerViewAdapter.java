/*
 * Lists programs by title using the shared programlistlayout row, with the heading centred
 * vertically. A tap opens ProgramDetailPageActivity and passes the tapped ProgramListModel under
 * "INTENT_PARSE_PROGRAMS_DETAILS"; that screen's pager hands the same model to the question and
 * solution fragments.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevik.Model.ProgramListModel;
import com.tellevik.R;
import com.tellevik.activities.ProgramDetailPageActivity;

import java.util.List;

public class ProgramlistRecyclerViewAdapter extends RecyclerView.Adapter<ProgramlistRecyclerViewAdapter.MyViewHolder> {
    private Context context;
    private List<ProgramListModel> programListModels;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView iv_mcqforwardbtn;
        private TextView tv_mcqtypecount;
        private TextView tv_mcqHeading;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The forward icon and count views are looked up but not changed when binding, so they
            // keep what the layout defines.
            iv_mcqforwardbtn = itemView.findViewById(R.id.iv_mcqforwardbtn);
            tv_mcqtypecount = itemView.findViewById(R.id.tv_mcqtypecount);
            tv_mcqHeading = itemView.findViewById(R.id.tv_mcqHeading);
        }
    }

    public ProgramlistRecyclerViewAdapter(Context context, List<ProgramListModel> programListModels) {
        this.context = context;
        this.programListModels = programListModels;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.programlistlayout,parent,false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position)  {
        final ProgramListModel programListModel = this.programListModels.get(position);
        // Each bind sets the title from the model at this position, replacing whatever a recycled
        // row showed.
        holder.tv_mcqHeading.setText(programListModel.getTitle());
        // Vertical centring is set here in code, so it applies whatever gravity the shared row
        // layout gives the heading.
        holder.tv_mcqHeading.setGravity(Gravity.CENTER_VERTICAL);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProgramDetailPageActivity.class);
                // ProgramListModel must be Parcelable or Serializable for this putExtra call, and
                // the detail screen receives a copy.
                intent.putExtra("INTENT_PARSE_PROGRAMS_DETAILS",programListModel);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The context may be any Context; with FLAG_ACTIVITY_NEW_TASK set, this call does
                // not need an Activity.
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list passed to the constructor.
        return programListModels.size();
    }


}
