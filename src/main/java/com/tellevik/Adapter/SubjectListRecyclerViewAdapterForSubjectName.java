/*
 * Shows subject names, each with a cross icon that asks OnlineTutorListActivity to remove that
 * name. The adapter does not remove anything itself: it calls the activity's removedata and then
 * redraws every row. The Context must be that activity for the cast to succeed.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevik.R;
import com.tellevik.activities.OnlineTutorListActivity;

import java.util.ArrayList;
import java.util.List;

public class SubjectListRecyclerViewAdapterForSubjectName extends RecyclerView.Adapter<SubjectListRecyclerViewAdapterForSubjectName.ViewHolder> {
    private int row_index = -1;
    Context context;
    List<String> SubjectNamestringList;
    private List<Integer> selectedCheckBox = new ArrayList<>();

    public SubjectListRecyclerViewAdapterForSubjectName(Context context, List<String> subjectNames) {
        this.context=context;
        this.SubjectNamestringList=subjectNames;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.subjectnameview,parent,false);
        return new ViewHolder(view);

    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Captured by the listener below, so the cross acts on the name this row showed when it
        // was last bound.
        String subjectname = SubjectNamestringList.get(position);
        holder.tv_subjectname.setText(subjectname);
        holder.iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnlineTutorListActivity)context).removedata(subjectname);
                // The redraw reads SubjectNamestringList, so the row disappears only if removedata
                // changed that same list object.
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        return SubjectNamestringList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_subjectname;
        ImageView iv_cross;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_subjectname = itemView.findViewById(R.id.tv_subjectname);
            iv_cross=itemView.findViewById(R.id.iv_cross);
        }
    }
}
