/*
 * Shows numbered items for reviewing a finished test, colours each by the answer the user gave,
 * and marks the question currently shown. For each row, binding asks MyDBHandler which option was
 * given. The lookup uses the user and quiz ids read from TestSolutionActivity and an int stored in
 * preferences, and the result is compared with the question's correct answer. A tap tells the
 * activity to show that question and moves the highlight, and selectQuestionNumber moves it from
 * outside. The context must be a TestSolutionActivity, since it is cast to one.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevik.Model.QuestionList;
import com.tellevik.R;
import com.tellevik.activities.TestSolutionActivity;
import com.tellevik.localdatabase.MyDBHandler;

import java.util.List;

public class McqQuestionsListWithNumberForTestSolutionRecyclerViewAdapter extends RecyclerView.Adapter<McqQuestionsListWithNumberForTestSolutionRecyclerViewAdapter.MyViewHolder> {
    private static final String TAG = "McqQuestionsListWithNum";
    private List<QuestionList> questionLists;
    private Context context;
    private MyDBHandler myDBHandler;
    private int selectedOption,selectedItemPosition;
    /**
     * Position of the highlighted question; starting at 0 highlights the first question before any
     * tap.
     */
    private int row_index=0;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_question_number;
        private View view_idicatore;

        public MyViewHolder(View view) {
            super(view);
            tv_question_number = view.findViewById(R.id.tv_question_number);
            view_idicatore = view.findViewById(R.id.view_idicatore);
        }
    }

    public McqQuestionsListWithNumberForTestSolutionRecyclerViewAdapter(Context context, List<QuestionList> questionLists) {
        this.context = context;
        this.questionLists = questionLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.question_number_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final QuestionList questionList = questionLists.get(position);
        // A new MyDBHandler is made on every bind. The last argument is the int stored under the
        // key "<userId>_<quizId>" (for example "7_3" for user 7 and quiz 3), and it is 0 when that
        // key is absent.
        myDBHandler = new MyDBHandler(context);
        selectedOption = myDBHandler.checkGivenAnswer(((TestSolutionActivity) context).getUserId(), ((TestSolutionActivity) context).getQuizId(),questionList.getId(),context.getSharedPreferences("sharedPreference", Context.MODE_PRIVATE).getInt(String.valueOf(((TestSolutionActivity) context).getUserId()) + "_" + ((TestSolutionActivity) context).getQuizId(), 0));
        // Numbers are shown from 1, so position 0 reads "1".
        holder.tv_question_number.setText("" + (position + 1));
        holder.tv_question_number.setTextColor(Color.parseColor("#000000"));
        // This default style stays when the given option equals the correct answer; the branches
        // below replace it for skipped or wrong answers.
        holder.tv_question_number.setBackgroundResource(R.drawable.ic_selected);
        holder.view_idicatore.setVisibility(View.GONE);

        // A result of -1 counts as skipped; otherwise the option is compared with the answer
        // parsed as an int, so a non-numeric answer string throws NumberFormatException.
        if (selectedOption == -1) {
            holder.tv_question_number.setBackgroundResource(R.drawable.ic_skipbg);
            holder.view_idicatore.setVisibility(View.GONE);
        } else if (!(selectedOption == Integer.parseInt(questionList.getAnswer()))) {
            holder.tv_question_number.setBackgroundResource(R.drawable.ic_wronganswericon);
            holder.view_idicatore.setVisibility(View.GONE);
        }

        // The current-question style is applied last, so it overrides the skipped or wrong
        // background.
        if (row_index == position) {
            holder.tv_question_number.setBackgroundResource(R.drawable.currentquestionoval);
            holder.tv_question_number.setTextColor(Color.parseColor("#ffffff"));
            holder.view_idicatore.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TestSolutionActivity) context).showQuestion(questionList, position);
                row_index = position;
                holder.view_idicatore.setVisibility(View.VISIBLE);
                // Rebinding all rows removes the old highlight and draws the new one.
                notifyDataSetChanged();

            }
        });

    }

    @Override
    public int getItemCount() {
        return questionLists.size();
    }
    /**
     * Sets the highlighted position from outside the list and rebinds every row so the marks are
     * redrawn.
     */
    public void selectQuestionNumber(int position, int userId, int quizId){
        row_index=position;
        notifyDataSetChanged();
    }

}
