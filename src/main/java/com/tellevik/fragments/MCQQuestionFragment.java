/*
 * Shows one quiz question on its own page. It reads the quiz id, position, question count and a
 * serialized question from its arguments, the user id from shared preferences, and the attempt
 * number stored under the key "userId_quizId". It shows only the options that have text and
 * re-selects any answer already saved for this user, quiz, question and attempt. Tapping an option
 * highlights it; Save stores that option, Skip stores -1, and both then ask the hosting
 * McqQuestionsActivity to load another position. The back button loads the previous position; the
 * host must be McqQuestionsActivity, since the context is cast to it.
 */
package com.tellevik.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tellevik.Model.QuestionList;
import com.tellevik.Model.QuizUserAnswer;
import com.tellevik.R;
import com.tellevik.activities.McqQuestionsActivity;
import com.tellevik.localdatabase.MyDBHandler;

import java.util.Locale;

public class MCQQuestionFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "MCQQuestionFragment";
    int quizId = 0;
    /**
     * 0 means no option chosen yet, 1 to 4 come from the option tags, and -1 marks a skip.
     */
    int givenAnswer = 0;
    private TextView tv_questioncount, tv_question;
    private TextView rb_option1, rb_option2, rb_option3, rb_option4;
    private TextView tv_skipandnext, tv_saveandexit;
    private TextView tv_checkresultbtn;
    private ImageView iv_backbtnformcq;
    private Bundle bundle;
    private SharedPreferences preferences;
    private MyDBHandler myDBHandler;
    private String UserId;
    private QuestionList questionList;
    private int selectedOption = 0;
    private int questionPosition = 0, questionCount = 0, testAttempt = 0;
    private Context context;
    private String Test_type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // FLAG_SECURE keeps screenshots and screen recordings from capturing the question.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        View view = inflater.inflate(R.layout.fragment_m_c_q_question, container, false);

        context = getActivity();
        preferences = getActivity().getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        // Must hold a decimal number, because it is later passed to Integer.parseInt when answers
        // are stored and looked up.
        UserId = preferences.getString("UserId", "0");


        tv_questioncount = view.findViewById(R.id.tv_questioncount);
        tv_question = view.findViewById(R.id.tv_question);
        rb_option1 = view.findViewById(R.id.rb_option1);
        rb_option2 = view.findViewById(R.id.rb_option2);
        rb_option3 = view.findViewById(R.id.rb_option3);
        rb_option4 = view.findViewById(R.id.rb_option4);
        tv_skipandnext = view.findViewById(R.id.tv_skipandnext);
        tv_saveandexit = view.findViewById(R.id.tv_saveandexit);
        iv_backbtnformcq = view.findViewById(R.id.iv_backbtnformcq);

        // These tags are the answer numbers: optionSelected stores them and selectedOption matches
        // saved answers against them.
        rb_option1.setTag(1);
        rb_option2.setTag(2);
        rb_option3.setTag(3);
        rb_option4.setTag(4);
        rb_option1.setOnClickListener(this);
        rb_option2.setOnClickListener(this);
        rb_option3.setOnClickListener(this);
        rb_option4.setOnClickListener(this);
        tv_saveandexit.setOnClickListener(this);
        tv_skipandnext.setOnClickListener(this);
        iv_backbtnformcq.setOnClickListener(this);


        myDBHandler = new MyDBHandler(getContext());
        bundle = this.getArguments();
        quizId = bundle.getInt("Quiz_id");
        questionPosition = bundle.getInt("question_position");
        questionCount = bundle.getInt("question_count");
        Log.d(TAG, "Last_position" + questionCount);
        // For example, user "12" on quiz 5 reads the key "12_5"; it is 0 when no attempt has been
        // stored yet.
        String attemptKey = UserId+"_"+quizId;
        testAttempt = preferences.getInt(attemptKey,0);

        questionList = (QuestionList) bundle.getSerializable("arraylist");

        // Positions start at 0, so position 0 is shown as "Q.1".
        tv_questioncount.setText(String.format(Locale.ENGLISH, "Q.%d", (questionPosition + 1)));
        tv_question.setText(trim(Html.fromHtml(questionList.getQuestion())));

        // All four options are hidden first, and setOptionText shows only those with text, so a
        // question with two options shows two rows.
        visibilityGone(rb_option1, rb_option2, rb_option3, rb_option4);
        setOptionText();
        // Runs after the click listeners are attached, so performClick reaches onClick and
        // restores both the highlight and givenAnswer.
        selectedOption();
        showButton();

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backbtnformcq:
                prev();
                break;
            case R.id.tv_saveandexit:
                next(1);
                break;
            case R.id.tv_skipandnext:
                next(2);
                break;
            case R.id.rb_option1:
                optionSelected(rb_option1);
                break;
            case R.id.rb_option2:
                optionSelected(rb_option2);
                break;
            case R.id.rb_option3:
                optionSelected(rb_option3);
                break;
            case R.id.rb_option4:
                optionSelected(rb_option4);
                break;
            default:
                break;
        }
    }


    private void resetBackground(View... views) {
        for (View v1 : views) {
            v1.setBackground(getResources().getDrawable(R.drawable.rectangleviewformcq));
            ((TextView) v1).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_blank, 0, 0, 0);
        }
    }

    private void optionSelected(View v) {
        resetBackground(rb_option1, rb_option2, rb_option3, rb_option4);
        v.setBackground(getResources().getDrawable(R.drawable.bckgroundforcorrectanswer));
        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_checked, 0, 0, 0);
        // Unboxes the Integer tag set in onCreateView.
        givenAnswer = (int) v.getTag();
    }

    // action 1 saves the selected answer, any other action records a skip (-1)
    private void next(int action) {
        // For Skip (action 2), any chosen option is replaced by -1.
        givenAnswer=action==1?givenAnswer:-1;
        int Last_position = questionCount - 1;

        // Save with no option chosen stores nothing and stays on this question.
        if (givenAnswer == 0) {
            return;
        }
            // Stores the attempt number with each answer, so answers from different attempts are
            // kept apart. The correct answer is parsed from the question's answer string.
            QuizUserAnswer quizUserAnswer = new QuizUserAnswer(Integer.parseInt(UserId), quizId, questionList.getId(), givenAnswer, Integer.parseInt(questionList.getAnswer()), testAttempt);
            myDBHandler.insertQuestionData(quizUserAnswer);

            // On the last question the same position is loaded again rather than moving past the
            // end.
            if (questionPosition == Last_position) {
                ((McqQuestionsActivity) context).loadQuestion(Last_position);


            } else {
                ((McqQuestionsActivity) context).loadQuestion(questionPosition + 1);
                Log.d(TAG, "cp " + questionPosition);
            }

    }

    private void prev() {
        // Any IndexOutOfBoundsException from loadQuestion is ignored, so the current page stays.
        // The back button is hidden on position 0.
        try {
            ((McqQuestionsActivity) context).loadQuestion(questionPosition - 1);
        }catch (IndexOutOfBoundsException e){}


    }


    private void selectedOption() {
        // A saved value from 1 to 4 re-clicks that option. Any other value, such as -1 for a skip,
        // leaves every option unselected.
        this.selectedOption = myDBHandler.checkGivenAnswer(Integer.parseInt(UserId), quizId, questionList.getId(), testAttempt);
        Log.d(TAG, "selectedOption: SELECTEDOPTION>>" + selectedOption);
        switch (selectedOption) {
            case 1:
                rb_option1.performClick();
                break;
            case 2:
                rb_option2.performClick();
                break;
            case 3:
                rb_option3.performClick();
                break;
            case 4:
                rb_option4.performClick();
                break;
        }

    }

    private void visibilityGone(View... views) {
        for (View v : views) v.setVisibility(View.GONE);
    }

    private void visibilityVisible(View... views) {
        for (View v : views) v.setVisibility(View.VISIBLE);
    }


    private void setOptionText() {
        if (questionList.getOption1() != null && !questionList.getOption1().isEmpty())
            setText(rb_option1, questionList.getOption1());
        if (questionList.getOption2() != null && !questionList.getOption2().isEmpty())
            setText(rb_option2, questionList.getOption2());
        if (questionList.getOption3() != null && !questionList.getOption3().isEmpty())
            setText(rb_option3, questionList.getOption3());
        if (questionList.getOption4() != null && !questionList.getOption4().isEmpty())
            setText(rb_option4, questionList.getOption4());
    }

    private void setText(TextView tv, String s) {
        tv.setText(trim(Html.fromHtml(s)));
        tv.setVisibility(View.VISIBLE);

    }

    /**
     * Three layouts: on the first question, Skip and "Save & Next"; on the last, back, Skip and
     * "Save"; otherwise all three with "Save & Next". With a single question, position 0 takes the
     * first branch, so there is no back button and the label stays "Save & Next".
     */
    private void showButton() {
        visibilityGone(tv_skipandnext, tv_saveandexit, iv_backbtnformcq);
        tv_saveandexit.setText("Save & Next");
        if (questionPosition == 0)
            visibilityVisible(tv_skipandnext, tv_saveandexit);
        else if (questionPosition == questionCount - 1) {
            visibilityVisible(iv_backbtnformcq, tv_saveandexit, tv_skipandnext);
            tv_saveandexit.setText("Save");
        } else
            visibilityVisible(tv_skipandnext, tv_saveandexit, iv_backbtnformcq);
    }

    /**
     * Cuts whitespace from both ends while keeping the text styling from Html.fromHtml, which
     * calling String.trim on its toString would lose. For example, "\n Hi \n\n" becomes "Hi", and
     * text that is all whitespace becomes empty.
     */
    public static CharSequence trim(CharSequence s) {
        int start = 0;
        int end = s.length();

        while (start < end && Character.isWhitespace(s.charAt(start))) {
            start++;
        }

        while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }

        return s.subSequence(start, end);
    }

}
