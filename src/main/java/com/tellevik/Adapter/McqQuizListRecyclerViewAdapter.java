/*
 * Lists quizzes as rows showing title, score and a star rating. Tapping a row hands the quiz and
 * its position to MCQListActivity.startTest, so the context must be that activity. Stars are drawn
 * into ImageViews inside a container, which the code finds by string tags "1", "2" and so on. Each
 * bind first clears every star, because a recycled row may still show the previous quiz's rating.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevik.Model.Marking;
import com.tellevik.Model.Quiz;
import com.tellevik.Model.Syllabus;
import com.tellevik.R;
import com.tellevik.activities.MCQListActivity;

import java.util.List;
import java.util.Locale;

public class McqQuizListRecyclerViewAdapter extends RecyclerView.Adapter<McqQuizListRecyclerViewAdapter.MyViewHolder> {
    private List<Marking> markingList;
    private Context context;
    private List<Quiz> quizList;
    private List<Syllabus> syllabusList;

    public McqQuizListRecyclerViewAdapter(Context context, List<Quiz> quiz, List<Syllabus> syllabus) {
        this.context = context;
        this.quizList = quiz;
        this.syllabusList = syllabus;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.mcqquizlist,parent,false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        Quiz quiz = this.quizList.get(position);
        // The score and stars below are reset before being set, since a recycled row keeps
        // whatever it showed last.
        holder.tv_mcqquizzestitle.setText(quiz.getTitle());

        // A score of "0/0" is not shown: the row keeps an empty score text in its grey.
        holder.tv_mcqquizzesscore.setText("");
        holder.tv_mcqquizzesscore.setTextColor(Color.parseColor("#616161"));
        // The score string is compared as text, so "7/10" shows "score : 7/10" while "0/0" leaves
        // the text empty. The blue colour needs a rating above 0 as well.
        if(!quiz.getScore().equals("0/0")){
            holder.tv_mcqquizzesscore.setText(String.format(Locale.ENGLISH,"score : %s",quiz.getScore()));
            if(quiz.getRating()>0) {
                holder.tv_mcqquizzesscore.setTextColor(Color.parseColor("#2F80ED"));
            }
        }

        // A reused row may still show the stars of the quiz bound to it before.
        for (int i = 0; i < holder.ll_startRatingContainer.getChildCount(); i++) {
            ((ImageView) holder.ll_startRatingContainer.getChildAt(i)).setImageDrawable(null);
        }

        // A rating with a fractional part puts a half star after the whole stars. With 3.5, (int)
        // gives 3, the fraction 0.5 passes the test, and the ImageView tagged "4" gets the half
        // star.
        if ((quiz.getRating() - (int) quiz.getRating()) > 0 && (quiz.getRating() - (int) quiz.getRating()) < 1) {
            ((ImageView)holder.ll_startRatingContainer.findViewWithTag(""+ (((int) quiz.getRating()) + 1))).setImageResource(R.drawable.ic_half_star);
        }

        // Fills the stars tagged "1" up to the whole part of the rating, so 3.5 fills tags "1",
        // "2" and "3". The container must hold an ImageView for each of these tags.
        for (int i = 0; i < (int) quiz.getRating(); i++) {
            ((ImageView) holder.ll_startRatingContainer.findViewWithTag("" + (i + 1))).setImageResource(R.drawable.ic_star);
        }


        // The listener captures this row's quiz and bind-time position and passes both to the
        // activity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ((MCQListActivity)context).startTest(quiz,position);

            }
        });
    }




    @Override
    public int getItemCount() {
        return quizList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_mcqquizzestitle,tv_mcqquizzesscore;
        private LinearLayout ll_startRatingContainer;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_mcqquizzestitle = itemView.findViewById(R.id.tv_mcqquizzestitle);
            tv_mcqquizzesscore = itemView.findViewById(R.id.tv_mcqquizzesscore);
            // Every child of this container is cast to ImageView when stars are cleared, so it may
            // hold only ImageViews.
            ll_startRatingContainer = itemView.findViewById(R.id.ll_startRatingContainer);

        }
    }
}
