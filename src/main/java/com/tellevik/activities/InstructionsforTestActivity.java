/*
 * Shows a quiz's title, duration, syllabus, marking scheme and instructions before a test, and
 * starts the question screen when the user taps start. The quiz and syllabus arrive as
 * serializable extras; the marking and instruction lists are copied from the quiz and bound to
 * three vertical lists only when a connection is detected. The question screen is started for
 * result with code 101, and a successful result is relayed to this screen's own caller before this
 * screen finishes.
 */
package com.tellevik.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellevik.Adapter.TestInstructionListRecyclerViewAdapter;
import com.tellevik.Adapter.TestInstructionMarkingRecyclerViewAdapter;
import com.tellevik.Adapter.TestInstructionRecyclerViewAdapter;
import com.tellevik.Model.Instruction;
import com.tellevik.Model.Marking;
import com.tellevik.Model.Quiz;
import com.tellevik.Model.Syllabus;
import com.tellevik.R;
import com.tellevik.Utils.Utilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InstructionsforTestActivity extends AppCompatActivity {

    private TextView tv_examtitle,tv_examduration;
    private Quiz quiz;
    /**
     * Shown here and passed on unchanged to the question screen.
     */
    List<Syllabus> syllabus;
    List<Instruction> instructions;
    /**
     * Holds only the first group of the quiz's markings.
     */
    List<Marking> markings;
    private RecyclerView rv_syllbus,rv_marking,rv_Instructions;
    private TestInstructionRecyclerViewAdapter testInstructionRecyclerViewAdapter;
    private TestInstructionMarkingRecyclerViewAdapter instructionMarkingRecyclerViewAdapter;
    private TestInstructionListRecyclerViewAdapter testInstructionListRecyclerViewAdapter;
    private ImageView iv_backbtn_instructionpage;
    private Button tv_starttestbtn;
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_instructionsfor_test);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        quiz=(Quiz)getIntent().getSerializableExtra("INTENT_PARSE_QUIZ_LIST");
        syllabus=(List<Syllabus>)getIntent().getSerializableExtra("INTENT_PARSE_SYLLABUS_LIST");
        markings=new ArrayList<>();
        instructions=new ArrayList<>();
        // Only the first element of getMarkings() is shown, so later groups are ignored; the quiz
        // extra must be present and hold at least one group, since get(0) on an empty list throws.
        markings.addAll(quiz.getMarkings().get(0));
        instructions.addAll(quiz.getInstructions());
        tv_examtitle=findViewById(R.id.tv_examtitle);
        tv_examduration=findViewById(R.id.tv_examduration);
        rv_syllbus=findViewById(R.id.rv_syllbus);
        rv_marking=findViewById(R.id.rv_marking);
        rv_Instructions=findViewById(R.id.rv_Instructions);
        tv_starttestbtn=findViewById(R.id.tv_starttestbtn);
        iv_backbtn_instructionpage=findViewById(R.id.iv_backbtn_instructionpage);
        iv_backbtn_instructionpage.setClickable(true);



        iv_backbtn_instructionpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tv_examtitle.setText(quiz.getTitle());
        // The duration is shown as received and also forwarded to the question screen under
        // "Duration".
        tv_examduration.setText(quiz.getDuration());

        tv_starttestbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The quiz id, duration, quiz and syllabus are forwarded so the question screen
                // can run the test; the syllabus is cast to Serializable because putExtra needs
                // that type for a List.
                Intent intent = new Intent(getApplicationContext(), McqQuestionsActivity.class);
                intent.putExtra("quiz_id", quiz.getId());
                intent.putExtra("Duration", quiz.getDuration());
                intent.putExtra("INTENT_PARSE_QUIZ_LIST",quiz);
                intent.putExtra("INTENT_PARSE_SYLLABUS_LIST",(Serializable) syllabus);

                // onActivityResult matches request code 101 to recognise the test's result.
                startActivityForResult(intent, 101);
            }
        });
        // The check runs once; without a connection no adapters are attached, so the three lists
        // stay empty while the title, duration and start button still work.
        if (Utilities.isConnectingToInternet(getApplicationContext())) {

            rv_syllbus.setLayoutManager(new LinearLayoutManager(this));
            testInstructionRecyclerViewAdapter=new TestInstructionRecyclerViewAdapter(getApplicationContext(),syllabus);
            // setHasFixedSize tells the list its own size does not depend on its content, so it
            // can skip re-measuring when items change.
            rv_syllbus.setHasFixedSize(true);
            rv_syllbus.setAdapter(testInstructionRecyclerViewAdapter);

            rv_marking.setLayoutManager(new LinearLayoutManager(this));
            instructionMarkingRecyclerViewAdapter=new TestInstructionMarkingRecyclerViewAdapter(getApplicationContext(),markings);
            rv_marking.setHasFixedSize(true);
            rv_marking.setAdapter(instructionMarkingRecyclerViewAdapter);

            rv_Instructions.setLayoutManager(new LinearLayoutManager(this));
            testInstructionListRecyclerViewAdapter=new TestInstructionListRecyclerViewAdapter(getApplicationContext(),instructions);
            rv_Instructions.setHasFixedSize(true);
            rv_Instructions.setAdapter(testInstructionListRecyclerViewAdapter);
        }else {

            Toast.makeText(getApplicationContext(), "Please Check your Internet Connection...", Toast.LENGTH_SHORT).show();

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other result is ignored and leaves this screen open, so the user can
        // start the test again.
        if (resultCode == RESULT_OK && requestCode == 101) {

            Intent intent = new Intent();
            // The questions, quiz, syllabus, remaining time and start time are copied from the
            // test's result, so the caller receives the same five extras the question screen
            // returned.
            intent.putExtra("INTENT_PARSE_QUIZ_QUESTIONS", data.getSerializableExtra("INTENT_PARSE_QUIZ_QUESTIONS"));
            intent.putExtra("INTENT_PARSE_QUIZ_LIST", data.getSerializableExtra("INTENT_PARSE_QUIZ_LIST"));
            intent.putExtra("INTENT_PARSE_SYLLABUS_LIST", data.getSerializableExtra("INTENT_PARSE_SYLLABUS_LIST"));
            intent.putExtra("INTENT_PARSE_TEST_REMAINING_TIME", data.getStringExtra("INTENT_PARSE_TEST_REMAINING_TIME"));
            intent.putExtra("INTENT_PARSE_TEST_Start_TIME", data.getStringExtra("INTENT_PARSE_TEST_Start_TIME"));

            setResult(Activity.RESULT_OK, intent);
            // Finishing right after setResult hands the result to the caller instead of returning
            // the user to the instructions.
            finish();
        }
    }
}
