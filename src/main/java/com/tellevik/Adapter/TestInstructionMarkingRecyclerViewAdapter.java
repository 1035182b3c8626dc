/*
 * Lists the test's marking rules, one row per Marking, labeling rows A, B, C and so on by position
 * and showing one marks value from each entry in a second text view.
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

import com.tellevik.Model.Marking;
import com.tellevik.R;

import java.util.List;

public class TestInstructionMarkingRecyclerViewAdapter extends RecyclerView.Adapter<TestInstructionMarkingRecyclerViewAdapter.MyViewHolder> {
    private Context context;
    private List<Marking> markings;

    public TestInstructionMarkingRecyclerViewAdapter(Context context, List<Marking> markings) {
        this.context = context;
        this.markings = markings;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.markingview, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Marking marking=markings.get(position);
        // Only the first non-null of correct, wrong and no-answer marks is shown. If all three are
        // null the text is cleared, so a reused holder does not keep its previous value.
        if(marking.getCorrectAnswerMarks()!=null){
            // All three kinds of marks share this one text view.
            holder.tv_correctanswer.setText(marking.getCorrectAnswerMarks());
        }else if(marking.getWrongAnswerMarks()!=null){
            holder.tv_correctanswer.setText(marking.getWrongAnswerMarks());
        }else
        if(marking.getNoAnswerMarks()!=null){
            holder.tv_correctanswer.setText(marking.getNoAnswerMarks());
        }else{
            holder.tv_correctanswer.setText("");
        }
        // Position 0 becomes 1, which maps to "A", so the third row (position 2) is labeled "C.".
        String c = getCharForNumber(position+1);
        holder.tv_firestbox.setText(c+".");
    }
    // maps 1..26 to the letters A..Z
    private String getCharForNumber(int i) {
        // Adding 64 shifts 1 to 65, the character code of 'A', and 26 to 90, 'Z'; any other value
        // returns null.
        return i > 0 && i < 27 ? String.valueOf((char)(i + 64)) : null;
    }
    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return markings.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The constructor looks up tv_firestbox and tv_correctanswer, the two views
         * onBindViewHolder writes.
         */
        TextView tv_firestbox,tv_correctanswer,tv_wronganswer,tv_notmarking;
        public MyViewHolder(@NonNull View view) {
            super(view);
            tv_correctanswer = view.findViewById(R.id.tv_correctanswer);
            tv_firestbox = view.findViewById(R.id.tv_firestbox);
        }
    }
}
