/*
 * Shows a list of subject names as rows in a RecyclerView: each row is inflated from the subject
 * layout, and binding puts the string at that position into the row's single text view.
 */
package com.tellevik.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevik.R;

import java.util.List;

public class SubjectlistoftutorRecyclerViewAdapter extends RecyclerView.Adapter<SubjectlistoftutorRecyclerViewAdapter.MyViewHolder> {
    private static final String TAG = "SubjectRecyclerViewAdap";
    private Context context;
    private List<String> subjectList;

    public SubjectlistoftutorRecyclerViewAdapter(Context context, List<String> subjectList) {
        this.context = context;
        this.subjectList = subjectList;
    }

    @NonNull
    @Override
    public SubjectlistoftutorRecyclerViewAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while still
        // applying the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.subjectlistlayoutfortutor, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SubjectlistoftutorRecyclerViewAdapter.MyViewHolder holder, int position) {
        // The list is read directly by position and is the same list passed to the constructor, so
        // changes to it show only after the adapter is notified.
        String subject=subjectList.get(position);
        holder.tv_subjectName.setText(subject);

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return subjectList.size();
    }

    /**
     * The text view is looked up once per holder, so each rebind only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView  tv_subjectName;
        public MyViewHolder(@NonNull View view) {
            super(view);
            tv_subjectName= view.findViewById(R.id.tv_subjectName);
        }
    }

}
