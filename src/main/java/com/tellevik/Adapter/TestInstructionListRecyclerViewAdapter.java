/*
 * Lists test instructions as numbered rows: each row shows a number derived from its position and
 * the instruction text from the Instruction at that position.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevik.Model.Instruction;
import com.tellevik.R;

import java.util.List;

public class TestInstructionListRecyclerViewAdapter extends RecyclerView.Adapter<TestInstructionListRecyclerViewAdapter.MyViewHolder> {
    private Context context;
    private List<Instruction> instructions;

    public TestInstructionListRecyclerViewAdapter(Context context, List<Instruction> instructions) {
        this.context = context;
        this.instructions = instructions;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.instructionview, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Instruction instruction=instructions.get(position);
        // Numbers are 1-based from the adapter position, e.g. position 0 shows "1. "; they come
        // from the position, not from the Instruction, so they follow the list's current order.
        holder.tv_Instructions_id.setText(""+(position+1)+". ");
        holder.tv_Instructions_title.setText(instruction.getInstruction());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return instructions.size();
    }

    /**
     * Both text views are found once here and only updated in onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Instructions_id,tv_Instructions_title;
        public MyViewHolder(@NonNull View view) {
            super(view);
            tv_Instructions_id = view.findViewById(R.id.tv_Instructions_id);
            tv_Instructions_title = view.findViewById(R.id.tv_Instructions_title);
        }
    }
}
