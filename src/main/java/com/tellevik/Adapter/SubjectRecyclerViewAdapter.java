/*
 * Lists subjects for one class, highlights the chosen one and reports picks to
 * SelectClassAndSubjectActivity, which the Context must be. Each bind reads the saved subject
 * names (a comma-separated string under "Subject") and the saved class id from shared preferences,
 * then resets the row to its normal colours. It then applies the highlight to the tapped row or,
 * before any tap, to each saved subject when this adapter's class matches the saved class. A tap
 * stores its position in row_index and redraws every row, so after a tap only that row is
 * highlighted.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevik.Model.SubjectList;
import com.tellevik.R;
import com.tellevik.activities.SelectClassAndSubjectActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SubjectRecyclerViewAdapter extends RecyclerView.Adapter<SubjectRecyclerViewAdapter.MyViewHolder> {
    private static final String TAG = "SubjectRecyclerViewAdap";
    /**
     * Stays -1 until the first tap. While it is -1, saved subjects are preselected; afterwards
     * only this position is highlighted.
     */
    private int row_index = -1;
    private int classid;
    private String subjectnameforcompare;
    private SharedPreferences preferences;
    private List<Integer> subjectIds = new ArrayList<>();
    private List<String> subjectNames = new ArrayList<>();
    private Context context;
    private List<SubjectList> subjectList;
    private int selectedclassId;

    /**
     * classid is compared with the saved ClassId so that saved subjects are preselected only under
     * the class they were saved for.
     */
    public SubjectRecyclerViewAdapter(Context context, List<SubjectList> subjectList,int classid) {
        this.context = context;
        this.subjectList = subjectList;
        this.classid=classid;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate
                (R.layout.classlistview, parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final SubjectList subjects = subjectList.get(position);
        // Preferences are read again on each bind, so a change to the saved values shows at the
        // next redraw.
        preferences = context.getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        subjectnameforcompare = preferences.getString("Subject", "");
        selectedclassId=preferences.getInt("ClassId",0);
        // A saved value such as "A,B" splits into "A" and "B". Names are matched exactly, so a
        // space after a comma would stop a match.
        subjectNames = Arrays.asList(subjectnameforcompare.split(","));
        // Reset first because the row may be recycled from a highlighted one.
        holder.tv_subject.setBackgroundColor(Color.parseColor("#EEF2F5"));
        holder.tv_subject.setTextColor(Color.parseColor("#000000"));
        holder.tv_subject.setText(subjects.getName());
        Log.d(TAG, "onBindViewHolder: SUBJECT_NAME>>>" + subjects.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SelectClassAndSubjectActivity)context).selectedSubject(subjects);
                row_index = position;
                // The full redraw moves the highlight, because the row that was highlighted before
                // rebinds with row_index no longer equal to its position.
                notifyDataSetChanged();
                Log.d(TAG, "onClick: " + subjects.getId());
            }
        });
        // Placed after the reset so the tapped row's colours win.
        if (row_index == position) {
              holder.tv_subject.setBackgroundColor(Color.parseColor("#0A51BF")) ;
              holder.tv_subject.setTextColor(Color.parseColor("#ffffff")) ;
        }
        // Preselect the saved subjects of the saved class until the user picks one
        if (subjectNames.contains(subjects.getName()) && row_index == -1  && classid==selectedclassId) {
            ((SelectClassAndSubjectActivity)context).selectedSubject(subjects);
            // The activity hears about a preselected subject on every bind that matches, so it can
            // receive the same subject again as rows scroll back into view.
            holder.tv_subject.setBackgroundColor(Color.parseColor("#0A51BF")) ;
            holder.tv_subject.setTextColor(Color.parseColor("#ffffff")) ;
        }
    }
    @Override
    public int getItemCount() {
        return subjectList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_subject;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_subject = itemView.findViewById(R.id.classname);
        }
    }
}
