/*
 * Lists the assignments of one category with their title and question count, and opens
 * AssignmentDetailPageActivity when an assignment is tapped. Rows reuse the mcqtopicslayout
 * layout. Each row's click listener captures the Assignment bound to it and sends that object in
 * the intent.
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

import com.tellevik.Model.Assignment;
import com.tellevik.R;
import com.tellevik.activities.AssignmentDetailPageActivity;

import java.util.List;

public class AssignmentRecyclerViewAdapter extends RecyclerView.Adapter<AssignmentRecyclerViewAdapter.MyViewHolder> {
    private List<Assignment> assignmentList;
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

    public AssignmentRecyclerViewAdapter(Context context, List<Assignment> assignmentList) {
        this.context = context;
        this.assignmentList = assignmentList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.mcqtopicslayout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Assignment assignment = assignmentList.get(position);
        holder.tv_mcqHeading.setText(assignment.getTitle());
        // Joins the count and the text directly, so 12 questions read "12 Question" and 1 question
        // reads "1 Question".
        holder.tv_mcqtypecount.setText(assignment.getQuestionCount()+" Question");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, AssignmentDetailPageActivity.class);
                // The detail screen must read the assignment under the same
                // INTENT_PARSE_ASSIGNMENT_DETAILS key, and Assignment must be Serializable or
                // Parcelable for this putExtra call to compile.
                intent.putExtra("INTENT_PARSE_ASSIGNMENT_DETAILS",assignment);
                // The flag lets the launch succeed from a non-activity context as well as from an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return assignmentList.size();
    }
}
