/*
 * Lists syllabus topics as numbered rows, numbering each by its position starting at 1 and showing
 * the topic from the Syllabus at that position.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevik.Model.Syllabus;
import com.tellevik.R;

import java.util.List;

public class TestInstructionRecyclerViewAdapter extends RecyclerView.Adapter<TestInstructionRecyclerViewAdapter.MyViewHolder> {
    private Context context;
    private List<Syllabus> syllabusList;

    public TestInstructionRecyclerViewAdapter(Context context, List<Syllabus> syllabusList) {
        this.context = context;
        this.syllabusList = syllabusList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.syllabusview, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Syllabus syllabus=syllabusList.get(position);
        // Position 0 shows "1. "; the number tracks row order rather than any value in Syllabus.
        holder.tv_Syllabus_id.setText(""+(position+1)+". ");
        holder.tv_Syllabus_title.setText(syllabus.getTopic());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return syllabusList.size();
    }

    /**
     * Text views are found once per holder and reused on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Syllabus_id,tv_Syllabus_title;
        public MyViewHolder(@NonNull View view) {
            super(view);
            tv_Syllabus_id = view.findViewById(R.id.tv_Syllabus_id);
            tv_Syllabus_title = view.findViewById(R.id.tv_Syllabus_title);
        }
    }
}
