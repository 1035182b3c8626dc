/*
 * Makes one row per element of a list of any element type, inflating mcq_instruction_item rows
 * that each hold a single TextView. getItemCount follows the size of the list the constructor
 * receives. The wildcard element type lets callers pass lists of Syllabus, Marking, Instruction or
 * any other model.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevik.Model.Instruction;
import com.tellevik.Model.Marking;
import com.tellevik.Model.Syllabus;
import com.tellevik.R;

import java.util.List;

public class MCQInstructionRecyclerViewAdapter extends RecyclerView.Adapter<MCQInstructionRecyclerViewAdapter.MyViewHolder> {
    private static final String TAG = "MCQInstructionRecyclerV";
    /**
     * Only the size of this list is read and its elements are never cast, so a list of any element
     * type fits.
     */
    private List<?> list;
    private Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView ;

        public MyViewHolder(View view) {
            super(view);
            textView  = view.findViewById(R.id.textView);

        }
    }

    public MCQInstructionRecyclerViewAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.mcq_instruction_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The item text is never bound; the type checks have no effect.
        if (list instanceof Syllabus)
        {
        }
       else if (list instanceof Marking)
        {
        }
        else if (list instanceof Instruction)
        {
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
