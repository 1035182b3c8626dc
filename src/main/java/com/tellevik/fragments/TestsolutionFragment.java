/*
 * Shows one already answered multiple-choice question for review. It reads the quiz id, the
 * zero-based position, the question count and the QuestionList from its arguments, and hides each
 * empty option row. It marks the correct option and, when it differs, the option the user gave,
 * which is read from the local database. Then it sets the arrows by position. The arrows do not
 * change this page: they ask the host, which must be a TestSolutionActivity, to load the
 * neighbouring index, so the host owns the navigation between questions.
 */
package com.tellevik.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.tellevik.Model.QuestionList;
import com.tellevik.R;
import com.tellevik.activities.TestSolutionActivity;
import com.tellevik.localdatabase.MyDBHandler;

import java.util.Locale;

public class TestsolutionFragment extends Fragment {
    /**
     * Quiz id from the "Quiz_id" argument; it is one of the keys passed to the database lookup of
     * the user's answer.
     */
    int quizId = 0;
    int givenAnswer = 0;
    /**
     * Option number (1-4) the user gave, as returned by MyDBHandler.checkGivenAnswer; any other
     * value leaves every option unmarked as wrong.
     */
    private int selectedOption = 0;
    private TextView tv_questioncount, tv_question, tv_option1, tv_option2, tv_option3, tv_option4, tv_saveandexit, tv_skipandnext, tv_questionsolution;
    private SharedPreferences preferences;
    private ImageView iv_backbtnformcq;
    private MyDBHandler myDBHandler;
    private Context context;
    private Bundle bundle;
    private QuestionList questionList;
    /**
     * Zero-based index of this question among questionCount, so the last question has index
     * questionCount - 1.
     */
    private int questionPosition = 0;
    private int questionCount = 0;
    /**
     * Kept as a String and parsed with Integer.parseInt in selectedOption, so a stored id that is
     * not numeric would throw there.
     */
    private String UserId;
    private RelativeLayout rv_option1, rv_option2, rv_option3, rv_option4;
    private ImageView iv_goahead, iv_goback;
    private CardView cv_solution;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // FLAG_SECURE stops screenshots and screen recording of the host window while this page is
        // shown.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        View view = inflater.inflate(R.layout.fragment_testsolution, container, false);
        // Kept so next() and prev() can cast it to TestSolutionActivity.
        context = getActivity();
        preferences = getActivity().getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        // Falls back to "0" when no user is stored, which still parses as user 0 in
        // selectedOption.
        UserId = preferences.getString("UserId", "0");
        tv_questioncount = view.findViewById(R.id.tv_questioncount);
        tv_question = view.findViewById(R.id.tv_question);
        tv_option1 = view.findViewById(R.id.tv_option1);
        tv_option2 = view.findViewById(R.id.tv_option2);
        tv_option3 = view.findViewById(R.id.tv_option3);
        tv_option4 = view.findViewById(R.id.tv_option4);
        rv_option1 = view.findViewById(R.id.rv_option1);
        rv_option2 = view.findViewById(R.id.rv_option2);
        rv_option3 = view.findViewById(R.id.rv_option3);
        rv_option4 = view.findViewById(R.id.rv_option4);
        tv_questionsolution = view.findViewById(R.id.tv_questionsolution);
        cv_solution = view.findViewById(R.id.cv_solution);
        iv_goback = view.findViewById(R.id.iv_goback);
        iv_goahead = view.findViewById(R.id.iv_goahead);
        cv_solution.setBackgroundResource(R.drawable.bg_roundrect_ripple_light_border);
        // Tags 1-4 equal the option numbers, so optionSelected can read a tapped option's number
        // back from its tag.
        tv_option1.setTag(1);
        tv_option2.setTag(2);
        tv_option3.setTag(3);
        tv_option4.setTag(4);
        iv_goback.setClickable(true);
        iv_goahead.setClickable(true);
        myDBHandler = new MyDBHandler(getContext());
        bundle = getArguments();
        // These keys must match the ones the host puts in the arguments; getInt gives 0 for a
        // missing key, and getSerializable gives null, which would fail below.
        quizId = bundle.getInt("Quiz_id");
        questionPosition = bundle.getInt("question_position");
        questionCount = bundle.getInt("question_count");
        questionList = (QuestionList) bundle.getSerializable("arraylist");
        // Locale.ENGLISH keeps ASCII digits in the label; position 0 shows as "Q.1".
        tv_questioncount.setText(String.format(Locale.ENGLISH, "Q.%d", questionPosition + 1));
        // Only null gives "No Solution"; an empty string goes through Html.fromHtml and shows as
        // an empty solution.
        if (questionList.getSolution() == null) {
            tv_questionsolution.setText("No Solution");
        } else {
            // Concatenating with "" turns the Spanned into a plain String, so the HTML tags are
            // rendered but bold, italic and links are lost.
            tv_questionsolution.setText("" + Html.fromHtml(questionList.getSolution()));
        }
        tv_question.setText(Html.fromHtml(questionList.getQuestion()));

        iv_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prev();
            }
        });
        iv_goahead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next(1);
            }
        });
        //set Questions
        setOptionText();
        // Order matters: setOptionText has already hidden the empty rows, the correct option is
        // drawn next, and selectedOption then draws the user's wrong choice over a different row.
        selectedCurrentOption();
        selectedOption();
        showButton();

        return view;
    }

    /**
     * The answer must be the string "1" to "4"; any other value marks nothing. Each option row
     * must contain a child tagged "correctAnswer", or findViewWithTag returns null and
     * setVisibility throws.
     */
    private void selectedCurrentOption() {
        if (this.questionList.getAnswer().equals("1")) {
            tv_option1.setBackground(getResources().getDrawable(R.drawable.ic_correct_answer_result));
            tv_option1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_checked, 0, 0, 0);
            rv_option1.findViewWithTag("correctAnswer").setVisibility(View.VISIBLE);
        }
        if (this.questionList.getAnswer().equals("2")) {
            tv_option2.setBackground(getResources().getDrawable(R.drawable.ic_correct_answer_result));
            tv_option2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_checked, 0, 0, 0);
            rv_option2.findViewWithTag("correctAnswer").setVisibility(View.VISIBLE);
        }
        if (this.questionList.getAnswer().equals("3")) {
            tv_option3.setBackground(getResources().getDrawable(R.drawable.ic_correct_answer_result));
            tv_option3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_checked, 0, 0, 0);
            rv_option3.findViewWithTag("correctAnswer").setVisibility(View.VISIBLE);
        }
        if (this.questionList.getAnswer().equals("4")) {
            tv_option4.setBackground(getResources().getDrawable(R.drawable.ic_correct_answer_result));
            tv_option4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_checked, 0, 0, 0);
            rv_option4.findViewWithTag("correctAnswer").setVisibility(View.VISIBLE);
        }
    }

    private void visibilityGone(View... views) {
        for (View item : views) {
            item.setVisibility(View.GONE);
        }
    }

    private void selectedOption() {
        // The last argument is an int stored in preferences under "<UserId>_<quizId>", with 0 when
        // absent. For example, user "12" in quiz 5 reads the key "12_5".
        selectedOption = myDBHandler.checkGivenAnswer(Integer.parseInt(UserId), quizId, questionList.getId(), preferences.getInt(UserId + "_" + quizId, 0));
        // The row is marked only when the given option differs from the correct one. A right
        // answer keeps the green marking from selectedCurrentOption, and 0 (no answer) matches no
        // branch. getAnswer() must parse as an int, or this throws NumberFormatException.
        if (selectedOption != Integer.parseInt(this.questionList.getAnswer()) && selectedOption == 1) {
            tv_option1.setBackground(getResources().getDrawable(R.drawable.ic_wrong_answer_result));
            tv_option1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wrong_answer_circle, 0, 0, 0);
            rv_option1.findViewWithTag("givenAnswer").setVisibility(View.VISIBLE);
        } else if (selectedOption != Integer.parseInt(this.questionList.getAnswer()) && selectedOption == 2) {
            tv_option2.setBackground(getResources().getDrawable(R.drawable.ic_wrong_answer_result));
            tv_option2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wrong_answer_circle, 0, 0, 0);
            rv_option2.findViewWithTag("givenAnswer").setVisibility(View.VISIBLE);
        } else if (selectedOption != Integer.parseInt(this.questionList.getAnswer()) && selectedOption == 3) {
            tv_option3.setBackground(getResources().getDrawable(R.drawable.ic_wrong_answer_result));
            tv_option3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wrong_answer_circle, 0, 0, 0);
            rv_option3.findViewWithTag("givenAnswer").setVisibility(View.VISIBLE);
        } else if (selectedOption != Integer.parseInt(this.questionList.getAnswer()) && selectedOption == 4) {
            tv_option4.setBackground(getResources().getDrawable(R.drawable.ic_wrong_answer_result));
            tv_option4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wrong_answer_circle, 0, 0, 0);
            rv_option4.findViewWithTag("givenAnswer").setVisibility(View.VISIBLE);
        }
    }

    private void setOptionText() {
        // A null or empty option hides its whole row, so questions with fewer than four options
        // show only the filled rows.
        if (questionList.getOption1() == null || questionList.getOption1().isEmpty()) {
            rv_option1.setVisibility(View.GONE);
        } else {
            setText(tv_option1, questionList.getOption1());
        }
        if (questionList.getOption2() == null || questionList.getOption2().isEmpty()) {
            rv_option2.setVisibility(View.GONE);
        } else {
            setText(tv_option2, questionList.getOption2());
        }
        if (questionList.getOption3() == null || questionList.getOption3().isEmpty()) {
            rv_option3.setVisibility(View.GONE);
        } else {
            setText(tv_option3, questionList.getOption3());
        }
        if (questionList.getOption4() == null || questionList.getOption4().isEmpty()) {
            rv_option4.setVisibility(View.GONE);
        } else {
            setText(tv_option4, questionList.getOption4());
        }
    }

    private void setText(TextView tv, String text) {

        // Html.fromHtml often leaves trailing newlines, for example after a paragraph tag, and
        // trim removes them so the option box keeps its height.
        tv.setText(trim(Html.fromHtml(text)));
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * Only the value 1 does anything. At the last index it hides the forward arrow instead of
     * loading: with 10 questions, index 9 hides it, and index 3 asks the host for index 4.
     */
    private void next(int isWantToNext) {
        if (isWantToNext == 1) {
            if (questionPosition == questionCount - 1) {
                visibilityGone(iv_goahead);
            } else {
                iv_goback.setVisibility(View.VISIBLE);
                ((TestSolutionActivity) context).loadQuestion(questionPosition + 1);
            }
        }
    }

    private void prev() {
        // At index 0 this asks the host for -1; any IndexOutOfBoundsException the host throws is
        // swallowed, so the page stays as it is.
        try {
            ((TestSolutionActivity) context).loadQuestion(questionPosition - 1);
        } catch (IndexOutOfBoundsException e) {
            // ignore it
        }
    }

    /**
     * Each view is cast to TextView to set its left drawable, so only TextViews may be passed.
     */
    private void resetBackground(View... views) {
        for (View item : views) {
            item.setBackground(getResources().getDrawable(R.drawable.rectangleviewformcq));
            ((TextView) item).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_blank, 0, 0, 0);
        }
    }

    private void optionSelected(View view) {
        resetBackground(rv_option1, rv_option1, rv_option1, rv_option1);
        view.setBackground(getResources().getDrawable(R.drawable.bckgroundforcorrectanswer));
        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_checked, 0, 0, 0);
        // The tag is the Integer 1-4 set in onCreateView, so the cast unboxes it to the option
        // number.
        givenAnswer = (int) view.getTag();
    }

    private void visibilityVisible(View... views) {
        for (View item : views) {
            item.setVisibility(View.VISIBLE);
        }
    }

    private void showButton() {
        // Hides both arrows first, then shows only those that apply. Index 0 shows forward only,
        // the last index shows back only, and any index between shows both. With one question,
        // index 0 takes the first branch, so forward shows and next() then hides it.
        visibilityGone(iv_goahead, iv_goback);
        if (questionPosition == 0) {
            visibilityVisible(iv_goahead);
        } else if (questionPosition == questionCount - 1) {
            visibilityVisible(iv_goback);
        } else {
            visibilityVisible(iv_goahead, iv_goback);
        }
    }

    public static CharSequence trim(CharSequence s) {
        int start = 0;
        int end = s.length();

        // Moves start past leading whitespace and end before trailing whitespace; "  A \n" becomes
        // "A", and a string of only whitespace becomes empty.
        while (start < end && Character.isWhitespace(s.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }
        // subSequence on a Spanned keeps the HTML styling inside the kept range.
        return s.subSequence(start, end);
    }
}
