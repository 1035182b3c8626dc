/*
 * Shows subjects as rows with a checkbox and keeps the ticked set as a list of subject names, so
 * two subjects with the same name share one tick. A tap on a row first reports the subject to
 * OnlineTutorListActivity, which the Context must be. The tap then moves the name into or out of
 * the set and redraws every row. unCheckSubject lets the caller flip a name in the same way from
 * outside. Each bind sets the checkbox from the set, so ticks follow names and not recycled views.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevik.Model.SubjectModal;
import com.tellevik.R;
import com.tellevik.activities.OnlineTutorListActivity;

import java.util.ArrayList;
import java.util.List;

public class SubjectListRecyclerViewAdapter extends RecyclerView.Adapter<SubjectListRecyclerViewAdapter.MyViewHolder> {
    private static final String TAG = "OnlineTutorRecyclerView";
    private int row_index = -1;
    /**
     * Ticked subject names. Every bind reads this list to decide each checkbox.
     */
    private List<String> selectedCheckBox = new ArrayList<>();
    private Context context;
    private List<SubjectModal> subjectList;
    private SubjectlistoftutorRecyclerViewAdapter subjectlistoftutorRecyclerViewAdapter;
    List<String> tutorsubjectlist;

    public SubjectListRecyclerViewAdapter(Context context, List<SubjectModal> subjectList) {
        this.context = context;
        this.subjectList = subjectList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.spinnertextlayout, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final SubjectModal subjectModal = subjectList.get(position);
        holder.textView1.setText(subjectModal.getName());
        // Set on every bind because the holder may be recycled from a row whose box was ticked.
        holder.checkBox.setChecked(selectedCheckBox.contains(subjectModal.getName()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnlineTutorListActivity)context).selectedSubject(subjectModal);
                if (selectedCheckBox.contains(subjectModal.getName())) {
                    selectedCheckBox.remove(subjectModal.getName());
                    holder.checkBox.setChecked(false);
                } else {
                    selectedCheckBox.add(subjectModal.getName());
                    holder.checkBox.setChecked(true);
                }
                row_index = position;
                // Redraws every row from the set, while the setChecked calls above only update the
                // tapped view in the meantime.
                notifyDataSetChanged();
            }

        });
    }
    /**
     * Flips the name's membership instead of only removing it: a name that is not in the set is
     * added, so calling this with a name that was never ticked ticks it.
     */
    public void  unCheckSubject(String subjectname){
        if (selectedCheckBox.contains(subjectname)) {
            selectedCheckBox.remove(subjectname);
        } else {
            selectedCheckBox.add(subjectname);
        }
        // Redraws so that the checkbox of every row with that name matches the set.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return subjectList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView1;
        private CheckBox checkBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView1 = itemView.findViewById(R.id.textView1);
            checkBox = itemView.findViewById(R.id.cb_checkbox);
        }
    }
}
