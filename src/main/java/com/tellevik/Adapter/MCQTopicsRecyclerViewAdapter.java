/*
 * Lists MCQ topics with their title and the number of quizzes in each, and opens MCQListActivity
 * when a topic is tapped, passing the whole topic in the intent. Rows come from mcqtopicslayout,
 * the same layout the two assignment adapters inflate.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevik.Model.McqTopic;
import com.tellevik.R;
import com.tellevik.activities.MCQListActivity;

import java.util.List;

public class MCQTopicsRecyclerViewAdapter extends RecyclerView.Adapter<MCQTopicsRecyclerViewAdapter.MyViewHolder> {
    private static final String TAG = "MCQTopicsRecyclerViewAd";
    private List<McqTopic> mcqTopics;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_mcqforwardbtn;
        private TextView tv_mcqtypecount, tv_mcqHeading;

        public MyViewHolder(View view) {
            super(view);
            iv_mcqforwardbtn = view.findViewById(R.id.iv_mcqforwardbtn);
            tv_mcqtypecount = view.findViewById(R.id.tv_mcqtypecount);
            tv_mcqHeading = view.findViewById(R.id.tv_mcqHeading);


        }
    }

    public MCQTopicsRecyclerViewAdapter(Context context, List<McqTopic> mcqTopics) {
        this.context = context;
        this.mcqTopics = mcqTopics;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.mcqtopicslayout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final McqTopic mcqTopicmodel = mcqTopics.get(position);
        holder.tv_mcqHeading.setText(mcqTopicmodel.getTitle());
        // %s receives the size of the quizzes list, so a topic with 4 quizzes shows "4 Type MCQ";
        // a null quizzes list would throw here.
        holder.tv_mcqtypecount.setText(String.format("%s Type MCQ", mcqTopicmodel.getQuizzes().size()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, MCQListActivity.class);
                // MCQListActivity must read the topic under the same INTENT_PARSE_QUIZZES key.
                intent.putExtra("INTENT_PARSE_QUIZZES",mcqTopicmodel);
                // The flag lets the launch succeed even when the adapter holds a non-activity
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return mcqTopics.size();
    }
}
