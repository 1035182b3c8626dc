/*
 * Lists sample papers as rows with a title and a question count, and opens
 * SamplepaperDetailActivity for the paper that is tapped. Each bind reads the SamplePaper at the
 * position and sets a click listener that puts the whole paper into the intent under
 * INTENT_PARSE_SAMPLEPAPER. The activity starts from the stored Context with a new-task flag, so
 * that Context need not be an Activity.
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

import com.tellevik.Model.SamplePaper;
import com.tellevik.R;
import com.tellevik.activities.SamplepaperDetailActivity;

import java.util.List;

public class SamplepaperListRecyclerViewAdapter extends RecyclerView.Adapter<SamplepaperListRecyclerViewAdapter.MyViewHolder> {
    private Context context;
    private List<SamplePaper> samplePapers;
    public SamplepaperListRecyclerViewAdapter(Context context, List<SamplePaper> samplePapers) {
        this.context = context;
        this.samplePapers = samplePapers;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the MCQ topic row layout, whose view ids are the ones MyViewHolder looks up.
        View view = LayoutInflater.from(context).inflate(R.layout.mcqtopicslayout,parent,false);
        return new SamplepaperListRecyclerViewAdapter.MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Declared final so the click listener below captures this row's paper.
        final SamplePaper samplePaper=samplePapers.get(position);
        holder.tv_mcqHeading.setText(samplePaper.getTitle());
        // The count is joined to a fixed singular label, so a count of 3 shows as "3 Question".
        holder.tv_mcqtypecount.setText(samplePaper.getQuestionCount()+" Question");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SamplepaperDetailActivity.class);
                // putExtra accepts this object only as a Parcelable or Serializable, so
                // SamplePaper must be one of these.
                intent.putExtra("INTENT_PARSE_SAMPLEPAPER", samplePaper);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return samplePapers.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_mcqforwardbtn;
        private TextView tv_mcqtypecount,tv_mcqHeading;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_mcqforwardbtn=itemView.findViewById(R.id.iv_mcqforwardbtn);
            tv_mcqtypecount=itemView.findViewById(R.id.tv_mcqtypecount);
            tv_mcqHeading=itemView.findViewById(R.id.tv_mcqHeading);
        }
    }
}
