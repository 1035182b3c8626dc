/*
 * Lists assignment categories, each row showing the category title and how many assignments it
 * holds, and opens AssignmentlistActivity when a category is tapped. Rows are inflated from
 * mcqtopicslayout, the same layout the assignment and MCQ topic adapters use, so all three bind
 * the same view ids. The whole category object, with its assignments, goes to the next screen in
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

import com.tellevik.Model.AssignmentCategory;
import com.tellevik.R;
import com.tellevik.activities.AssignmentlistActivity;

import java.util.List;

public class AssignmentCategoriesRecyclerViewAdapter extends RecyclerView.Adapter<AssignmentCategoriesRecyclerViewAdapter.MyViewHolder> {
    private List<AssignmentCategory> assignmentCategories;
    private Context context;

    /**
     * Holds the heading, the count label and the forward arrow of one row, each found once when
     * the row is inflated.
     */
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

    public AssignmentCategoriesRecyclerViewAdapter(Context context, List<AssignmentCategory> assignmentCategories) {
        this.context = context;
        this.assignmentCategories = assignmentCategories;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.mcqtopicslayout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AssignmentCategory assignmentCategory = assignmentCategories.get(position);
        holder.tv_mcqHeading.setText(assignmentCategory.getTitle());
        holder.tv_mcqtypecount.setText( "5 ");
        // The count is the size of the category's assignment list, so a category with 3
        // assignments reads "3 Assignment"; this text is what the row finally shows, and a null
        // assignment list would throw here.
        holder.tv_mcqtypecount.setText(String.format("%s Assignment", assignmentCategory.getAssignments().size()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, AssignmentlistActivity.class);
                // The receiving screen must read the category under the same
                // INTENT_PARSE_ASSIGNMENTS key.
                intent.putExtra("INTENT_PARSE_ASSIGNMENTS",assignmentCategory);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the adapter was built
                // with a non-activity context such as the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return assignmentCategories.size();
    }
}
