/*
 * Shows one numbered badge per quiz question and marks each as skipped, answered, untouched or
 * current. For each row, onBindViewHolder asks MyDBHandler.checkGivenAnswer for the stored answer.
 * It passes the user and quiz ids read from the hosting McqQuestionsActivity and an int read from
 * the "sharedPreference" file, whose key is userId + "_" + quizId; user 12 and quiz 5 give the key
 * "12_5", with 0 as the default. Clicking an answered or skipped badge calls loadQuestion on the
 * activity and moves the highlight. The activity can also move it through selectQuestionNumber.
 */
package com.tellevik.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevik.Model.QuestionList;
import com.tellevik.R;
import com.tellevik.activities.McqQuestionsActivity;
import com.tellevik.localdatabase.MyDBHandler;

import java.util.List;

public class McqQuestionsListWithNumberRecyclerViewAdapter extends RecyclerView.Adapter<McqQuestionsListWithNumberRecyclerViewAdapter.MyViewHolder> {
    private static final String TAG = "McqQuestionsListWithNum";
    private Context context;
    private MyDBHandler myDBHandler;
    /**
     * Position of the badge drawn as the current question. An int field starts at 0, so the first
     * badge is highlighted until a click or selectQuestionNumber changes it.
     */
    private int row_index;
    private List<QuestionList> questionLists;
    /**
     * Holds the result of the latest checkGivenAnswer call and is overwritten on every bind, so it
     * only describes the row being bound.
     */
    private int selectedOption = 0;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_question_number;
        private View view_idicatore;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_question_number = itemView.findViewById(R.id.tv_question_number);
            view_idicatore = itemView.findViewById(R.id.view_idicatore);
        }
    }

    /**
     * The context must be a McqQuestionsActivity, because binding and clicks cast it to that class
     * to read ids and load questions.
     */
    public McqQuestionsListWithNumberRecyclerViewAdapter(Context context, List<QuestionList> questionLists) {
        this.context = context;
        this.questionLists = questionLists;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.question_number_layout,parent,false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final QuestionList questionList = this.questionLists.get(position);
        // A new handler is built on every bind. The next call's result picks the branch below: -1
        // means skipped, any positive value means answered, and every other value means untouched.
        myDBHandler = new MyDBHandler(context);
        // check question is skipped or solved based on the same data store in shared preference
        selectedOption = myDBHandler.checkGivenAnswer(((McqQuestionsActivity)context).getUserId(),((McqQuestionsActivity)context).getQuizId(),questionList.getId(), context.getSharedPreferences("sharedPreference", Context.MODE_PRIVATE).getInt(String.valueOf(((McqQuestionsActivity)context).getUserId()) + "_" + ((McqQuestionsActivity)context).getQuizId(), 0));
        // set question number
        holder.tv_question_number.setText(position+1+"");
        // The indicator is hidden first so that only the current row, handled last, can make it
        // visible again.
        holder.view_idicatore.setVisibility(View.GONE);
        // set status of questions whether answered or skipped
        if(selectedOption == -1)
        {
            holder.tv_question_number.setBackgroundResource(R.drawable.ic_skipbg);
            holder.tv_question_number.setTextColor(Color.parseColor("#000000"));
            holder.view_idicatore.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((McqQuestionsActivity)context).loadQuestion(position);
                    // The highlight is stored after the activity loads the question.
                    // notifyDataSetChanged rebinds every row, so the old current badge gets its
                    // status style back.
                    row_index = position;
                    notifyDataSetChanged();
                }
            });
        }else if(selectedOption>0)
        {
            // Any positive stored answer counts as answered, whatever option number it is.
            holder.tv_question_number.setBackgroundResource(R.drawable.ic_selected);
            holder.tv_question_number.setTextColor(Color.parseColor("#000000"));
            holder.view_idicatore.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((McqQuestionsActivity)context).loadQuestion(position);
                    row_index = position;
                    notifyDataSetChanged();
                }
            });
        }else {
            // if question is not touch or solves
            holder.tv_question_number.setBackgroundResource(R.drawable.circluarview);
            // This branch also catches values below -1. Untouched badges get white text and no
            // listener, so only answered or skipped badges respond to taps.
            holder.tv_question_number.setTextColor(Color.parseColor("#FFFFFF"));
            holder.view_idicatore.setVisibility(View.GONE);
            // A reused row may still carry the listener of an answered or skipped question.
            holder.itemView.setOnClickListener(null);
        }
        // set current question
        if(row_index==position){
            // This runs after the status branches, so the current style overrides skipped,
            // answered or untouched styling for that one row.
            holder.tv_question_number.setBackgroundResource(R.drawable.currentquestionoval);
            holder.tv_question_number.setTextColor(Color.parseColor("#ffffff"));
            holder.view_idicatore.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Lets the activity move the highlight, for example after it changes question on its own, and
     * redraws all rows to clear the previous one.
     */
    public void selectQuestionNumber(int position) {
        row_index = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One badge per entry in the list passed to the constructor.
        return questionLists.size();
    }
}
