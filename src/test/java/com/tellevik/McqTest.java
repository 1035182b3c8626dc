/*
 * Robolectric tests cover the MCQ module: the topic list, each topic's quiz list with its last
 * score and star rating, the instructions, the timed test with its question fragments and number
 * strip, the result overview, the solutions and the test history. Screens started for a result are
 * chained by hand. next() captures the started intent, follow opens the child, and handBack
 * returns the child's result code and data to the parent, so each step can be checked on its own.
 * Past attempts go into the server data through attempt(), and given answers into the local
 * MyDBHandler store through store(), always for user 1. A preference keyed by user and quiz id,
 * such as 1_101, holds the current attempt number.
 */
package com.tellevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tellevik.Model.McqTopic;
import com.tellevik.Model.QuestionList;
import com.tellevik.Model.Quiz;
import com.tellevik.Model.QuizUserAnswer;
import com.tellevik.Model.QuizzQuestionlistMainModel;
import com.tellevik.Retrofit.Api;
import com.tellevik.activities.InstructionsforTestActivity;
import com.tellevik.activities.MCQListActivity;
import com.tellevik.activities.McqQuestionsActivity;
import com.tellevik.activities.MultiplechoicequestionActivity;
import com.tellevik.activities.ResultActivity;
import com.tellevik.activities.TestHistoryActivity;
import com.tellevik.activities.TestSolutionActivity;
import com.tellevik.localdatabase.MyDBHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.time.Duration;
import java.util.List;

/** MCQ topics, a quiz from the list to its score, its solutions and its history. */
public class McqTest extends AppTestBase {
    /**
     * The signed-in user's token. topic() reads it, so a test that calls topic() or startQuiz()
     * must sign in first.
     */
    private String token;

    /**
     * Attempt 1 of quiz 101 scored 11 of 12 with a 3.5 rating. The list shows that as blue score
     * text with three full stars and a half, and shows nothing for the quiz never attempted.
     */
    @Test
    public void topicsOpenTheQuizListWithLastScoreAndStars() throws Exception {
        token = signIn("9876543210").getToken();
        attempt(101, 1, "11", "12", 3.5f);
        MultiplechoicequestionActivity topics = launch(MultiplechoicequestionActivity.class);
        RecyclerView rv = topics.findViewById(R.id.rv_mcq_list);
        // The topic list fills in later, after the server reply.
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        View algebra = item(rv, 0);
        assertEquals("Algebra", textOf(algebra, R.id.tv_mcqHeading));
        assertEquals("2 Type MCQ", textOf(algebra, R.id.tv_mcqtypecount));
        algebra.performClick();

        MCQListActivity list = follow(MCQListActivity.class);
        assertEquals("Algebra", textOf(list.getWindow().getDecorView(), R.id.tv_mcqtitle));
        RecyclerView quizzes = list.findViewById(R.id.rv_mcq_list);
        View linear = item(quizzes, 0), poly = item(quizzes, 1);
        assertEquals("Linear equations", textOf(linear, R.id.tv_mcqquizzestitle));
        TextView score = linear.findViewById(R.id.tv_mcqquizzesscore);
        assertEquals("score : 11/12", score.getText().toString());
        assertEquals(Color.parseColor("#2F80ED"), score.getCurrentTextColor());
        // A 3.5 rating fills stars one to three, halves the fourth and leaves the fifth empty.
        assertStars(linear, R.drawable.ic_star, R.drawable.ic_star, R.drawable.ic_star, R.drawable.ic_half_star, 0);
        // never attempted: "0/0" shows no score and no stars
        assertEquals("", textOf(poly, R.id.tv_mcqquizzesscore));
        assertStars(poly, 0, 0, 0, 0, 0);
        // nor does the rated row when it is reused for that quiz
        rebind(quizzes, 0, 1);
        // Rebinding must reset the text, colour and stars instead of keeping the last row's
        // values. Grey #616161 is the colour without a score.
        assertEquals("", score.getText().toString());
        assertEquals(Color.parseColor("#616161"), score.getCurrentTextColor());
        assertStars(linear, 0, 0, 0, 0, 0);
    }

    /** The quiz list made anew while a quiz is open (after a rotation, say) still takes its score. */
    @Test
    public void aQuizListMadeAnewTakesTheScore() throws Exception {
        token = signIn("9876543210").getToken();
        ActivityController<MCQListActivity> screen = Robolectric.buildActivity(MCQListActivity.class,
                new Intent(app, MCQListActivity.class).putExtra("INTENT_PARSE_QUIZZES", topic(0))).setup();
        // Opening the second quiz starts a screen for a result. The list is then saved and rebuilt
        // as Android does on recreation, and the open row's position must survive for the result
        // to land on it.
        item(screen.get().findViewById(R.id.rv_mcq_list), 1).performClick();
        Bundle state = new Bundle();
        screen.saveInstanceState(state).pause().stop().destroy();
        MCQListActivity again = Robolectric.buildActivity(MCQListActivity.class, screen.getIntent()).setup(state).get();
        prefs().edit().putString("Score", "5/12").commit();
        // The result is delivered straight to the rebuilt screen, with the score both in the
        // preferences and in the extras.
        shadowOf(again).callOnActivityResult(100001, Activity.RESULT_OK, new Intent().putExtra("score", "5/12").putExtra("rating", 2f));
        // Row 1, the quiz opened before the rebuild, takes the new score.
        assertEquals("score : 5/12", textOf(item(again.findViewById(R.id.rv_mcq_list), 1), R.id.tv_mcqquizzesscore));
    }

    /**
     * The full chain runs list, overview, instructions, test. Each screen is started for a result
     * and handed back in reverse order.
     */
    @Test
    public void aQuizRunsFromTheListToItsScoreAndBack() throws Exception {
        token = signIn("9876543210").getToken();
        MCQListActivity list = launch(MCQListActivity.class, new Intent(app, MCQListActivity.class)
                .putExtra("INTENT_PARSE_QUIZZES", topic(0)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        item(list.findViewById(R.id.rv_mcq_list), 0).performClick();
        // Each started intent is kept so its result can be handed back later.
        Intent toResult = next();
        ResultActivity result = follow(ResultActivity.class);
        // never attempted: the overview opens the instructions at once
        Intent toInstructions = next();
        InstructionsforTestActivity instructions = follow(InstructionsforTestActivity.class);
        View page = instructions.getWindow().getDecorView();
        assertEquals("Linear equations", textOf(page, R.id.tv_examtitle));
        // The duration shows as hh:mm:ss, ten minutes for this quiz.
        assertEquals("00:10:00", textOf(page, R.id.tv_examduration));
        // The first marking row gives 4 marks for a correct answer, and three questions at 4 each
        // make the 12 maximum.
        assertEquals("4", textOf(item(instructions.findViewById(R.id.rv_marking), 0), R.id.tv_correctanswer));
        instructions.findViewById(R.id.tv_starttestbtn).performClick();
        Intent toTest = next();
        McqQuestionsActivity test = follow(McqQuestionsActivity.class);
        Fragment q = loaded(test);
        // Loading the questions raises user 1's attempt counter for quiz 101 to 1.
        assertEquals(1, prefs().getInt("1_101", 0));

        answer(q, answerOf(q));                         // right
        q = shown(test);
        assertEquals("33% Complete", textOf(test.getWindow().getDecorView(), R.id.tv_percantage));
        // answerOf(q) % 4 + 1 picks the next option and wraps 4 round to 1, so it is never the
        // right one: right answer 2 gives 3, and right answer 4 gives 1.
        answer(q, answerOf(q) % 4 + 1);                 // wrong
        q = shown(test);
        q.getView().findViewById(R.id.tv_skipandnext).performClick();   // skipped
        // Sixty-one seconds of looper time run the countdown past the first minute of the ten.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("100% Complete", textOf(test.getWindow().getDecorView(), R.id.tv_percantage));
        String left = textOf(test.getWindow().getDecorView(), R.id.tv_timeview);
        // Ten minutes less just over 61 seconds leaves a reading of 00:08:5x.
        assertTrue(left, left.startsWith("00:08:5"));
        Thread.sleep(1100);   // the start and end times are whole seconds apart
        end(test, R.id.tv_yesbutton);

        // Results are handed back from the innermost screen outward: first the test to the
        // instructions, then the instructions to the overview. After that the score is submitted
        // and saved.
        handBack(instructions, toTest, test);
        handBack(result, toInstructions, instructions);
        idleUntil(() -> !prefs().getString("Score", "").isEmpty());
        JsonObject sent = server.lastBody("submit-result").getAsJsonObject();
        assertEquals("101", sent.get("quiz_id").getAsString());
        assertEquals("1", sent.get("test_attempt").getAsString());
        // The remaining time sent is exactly the timer text at the moment the test ended.
        assertEquals(left, sent.get("test_remaining_time").getAsString());
        String started = sent.get("test_started_at").getAsString();
        assertEquals(prefs().getString("StartTestTime", null), started);
        // The string comparison relies on the sleep above so that the two whole-second times
        // differ.
        assertTrue(started + " < " + sent.get("test_ended_at"), started.compareTo(sent.get("test_ended_at").getAsString()) < 0);
        int right = 0, wrong = 0, skipped = 0;
        for (JsonElement e : sent.getAsJsonArray("results")) {
            JsonObject r = e.getAsJsonObject();
            assertEquals(1, r.get("user_id").getAsInt());
            assertEquals(1, r.get("test_attempt").getAsInt());
            int given = r.get("given_answer").getAsInt();
            // A given answer of -1 marks a skipped question.
            if (given == -1) skipped++;
            else if (given == r.get("correct_answer").getAsInt()) right++;
            else wrong++;
        }
        assertArrayEquals(new int[]{1, 1, 1}, new int[]{right, wrong, skipped});
        // One right, one wrong and one skipped answer give a score of 3 of 12.
        assertEquals("3/12", prefs().getString("Score", ""));
        assertCounts(result, 1, 1, 1);
        // See solution is offered after a fresh test.
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_seesolution).getVisibility());

        result.findViewById(R.id.iv_backbtn_result).performClick();
        handBack(list, toResult, result);
        View linear = item(list.findViewById(R.id.rv_mcq_list), 0);
        assertEquals("score : 3/12", textOf(linear, R.id.tv_mcqquizzesscore));
        // A 3 of 12 result shows one full star and one half star.
        assertStars(linear, R.drawable.ic_star, R.drawable.ic_half_star, 0, 0, 0);
    }

    /**
     * The stored answers for attempt 1 are: 1001 right with 2, 1002 wrong (gave 1 where 3 was
     * right), and 1003 skipped. The screen reads them for the attempt number held in the
     * preferences.
     */
    @Test
    public void solutionsMarkTheRightTheWrongAndTheSkipped() throws Exception {
        token = signIn("9876543210").getToken();
        JsonObject body = new JsonObject();
        body.addProperty("quiz_id", 101);
        QuizzQuestionlistMainModel questions = Api.getInfo().getquestionlist("Bearer " + token, body).execute().body();
        // Setting the counter to 1 makes the screen read attempt 1's answers.
        prefs().edit().putInt("1_101", 1).commit();
        store(101, 1, 1001, 2, 2);
        store(101, 1, 1002, 1, 3);
        store(101, 1, 1003, -1, 2);
        TestSolutionActivity solutions = launch(TestSolutionActivity.class, new Intent(app, TestSolutionActivity.class)
                .putExtra("INTENT_PARSE_QUESTIONS", questions).putExtra("quiz_id", 101).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        View q = shown(solutions).getView();
        assertEquals("Q.1", textOf(q, R.id.tv_questioncount));
        assertEquals("Solve 2x + 3 = 7", textOf(q, R.id.tv_question));
        assertEquals("2x = 4, so x = 2.", textOf(q, R.id.tv_questionsolution));
        // Q.1 marks only option 2 as correct, with no wrong mark, 0 standing for none.
        assertMarks(q, 2, 0);
        RecyclerView strip = solutions.findViewById(R.id.rv_questionnumbers);
        // The number strip colours every question by its stored answer from the start.
        assertEquals(R.drawable.ic_wronganswericon, background(item(strip, 1)));
        assertEquals(R.drawable.ic_skipbg, background(item(strip, 2)));

        q.findViewById(R.id.iv_goahead).performClick();
        q = shown(solutions).getView();
        assertEquals("Q.2", textOf(q, R.id.tv_questioncount));
        // Q.2 marks option 3 as correct and the given option 1 as wrong.
        assertMarks(q, 3, 1);
        // A strip number jumps straight to its question.
        item(strip, 2).performClick();
        q = shown(solutions).getView();
        assertEquals("Q.3", textOf(q, R.id.tv_questioncount));
        assertMarks(q, 2, 0);
        assertEquals(R.drawable.ic_selected, background(item(strip, 0)));
        // The current question gets its own oval, and the right-answered Q.1 keeps the selected
        // mark.
        assertEquals(R.drawable.currentquestionoval, background(item(strip, 2)));
    }

    /**
     * Attempts 1 and 2 exist on the server and the counter is 2, so the overview counts only
     * attempt 2's stored answers: 2 right, 0 wrong, 1 skipped.
     */
    @Test
    public void overviewShowsTheLastAttemptAndOpensItsHistory() throws Exception {
        token = signIn("9876543210").getToken();
        attempt(101, 1, "3", "12", 1.5f);
        attempt(101, 2, "8", "12", 3.5f);
        prefs().edit().putInt("1_101", 2).commit();
        store(101, 1, 1001, 1, 2);     // attempt 1 must not count
        store(101, 2, 1001, 2, 2);
        store(101, 2, 1002, 3, 3);
        store(101, 2, 1003, -1, 2);
        MCQListActivity list = launch(MCQListActivity.class, new Intent(app, MCQListActivity.class)
                .putExtra("INTENT_PARSE_QUIZZES", topic(0)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        item(list.findViewById(R.id.rv_mcq_list), 0).performClick();
        Intent toResult = next();
        ResultActivity result = follow(ResultActivity.class);
        // Unlike a quiz never attempted, nothing is started past the overview.
        assertNull("an attempted quiz opens on its overview", shadowOf(app).peekNextStartedActivity());
        assertCounts(result, 2, 0, 1);
        // See solution stays hidden when the overview opens on a past attempt.
        assertEquals(View.GONE, result.findViewById(R.id.tv_seesolution).getVisibility());

        result.findViewById(R.id.tv_testhistory).performClick();
        TestHistoryActivity history = follow(TestHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.rv_testhistory);
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        // The history request names the quiz.
        assertEquals(101, server.lastBody("mcqs/test-history").getAsJsonObject().get("quiz_id").getAsInt());
        // The second row is attempt 2, showing the server's score and counts.
        View second = item(rows, 1);
        assertEquals("Test Attempt : 2", textOf(second, R.id.tv_test_attempt));
        assertEquals("8", textOf(second, R.id.tv_score));
        assertEquals("12", textOf(second, R.id.tv_maxMarks));
        assertEquals("2\nCorrect", textOf(second, R.id.tv_correct_answers));
        assertEquals("0\nIn-Correct", textOf(second, R.id.tv_wrong_answers));
        assertEquals("1\nSKIP", textOf(second, R.id.tv_skip_questions));

        // leaving without a new test keeps the row's score as it was
        result.onBackPressed();
        // Back from the overview hands its result to the list before the row is read.
        handBack(list, toResult, result);
        // 8/12 is the server's last attempt score, left as it was.
        assertEquals("score : 8/12", textOf(item(list.findViewById(R.id.rv_mcq_list), 0), R.id.tv_mcqquizzesscore));
    }

    /**
     * MyDBHandler keeps one answer per user, quiz, question and attempt, so a second insert with
     * the same key replaces the first.
     */
    @Test
    public void answerStoreUpsertsPerAttemptAndCounts() {
        MyDBHandler db = new MyDBHandler(app);
        store(101, 1, 1001, 3, 2);
        store(101, 1, 1001, 2, 2);      // the same question again: replaced
        store(101, 1, 1002, 1, 3);
        store(101, 1, 1003, -1, 2);
        store(101, 2, 1001, -1, 2);     // another attempt
        // A row for user 2 must not change any of user 1's counts.
        assertTrue(db.insertQuestionData(new QuizUserAnswer(2, 101, 1001, 4, 2, 1)));   // another user
        // checkGivenAnswer returns the given answer: 2 after the replace, -1 for a skip, and 0
        // where nothing is stored.
        assertEquals(2, db.checkGivenAnswer(1, 101, 1001, 1));
        assertEquals(-1, db.checkGivenAnswer(1, 101, 1001, 2));
        assertEquals(0, db.checkGivenAnswer(1, 101, 1001, 3));
        // Three questions are stored for user 1, quiz 101, attempt 1, with the replaced one
        // counted once.
        assertEquals(3, db.getinsertquestioncount(1, 101, 1));
        // getResult returns right, wrong and skipped counts. Attempt 1 has one of each, attempt 2
        // has one skip, and user 2 has one wrong (gave 4 where 2 was right).
        assertArrayEquals(new int[]{1, 1, 1}, db.getResult(1, 101, 1));
        assertArrayEquals(new int[]{0, 0, 1}, db.getResult(1, 101, 2));
        assertArrayEquals(new int[]{0, 1, 0}, db.getResult(2, 101, 1));
        List<QuizUserAnswer> rows = db.getQuizResult(1, 101, 1);
        assertEquals(3, rows.size());
        // The first row holds the replacing answer 2 for question 1001, along with every key
        // field.
        QuizUserAnswer first = rows.get(0);
        assertArrayEquals(new int[]{1, 101, 1001, 2, 2, 1}, new int[]{first.getUserId(), first.getQuizId(),
                first.getQuestionId(), first.getGivenAnswer(), first.getCorrectAnswer(), first.getTestAttempt()});
        // Each row carries a timestamp in yyyy-MM-dd HH:mm:ss form.
        assertTrue(first.getTestDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    /**
     * Within one test, Save & Next needs a choice, the last question offers Save, back and the
     * strip revisit earlier questions, and a skip replaces an earlier choice.
     */
    @Test
    public void movingThroughATestKeepsItsAnswersAndProgress() throws Exception {
        token = signIn("9876543210").getToken();
        McqQuestionsActivity test = startQuiz(0, 0);
        View screen = test.getWindow().getDecorView();
        Fragment first = loaded(test);
        View q = first.getView();
        assertEquals("Save & Next", textOf(q, R.id.tv_saveandexit));
        // The first question has no back button.
        assertEquals(View.GONE, q.findViewById(R.id.iv_backbtnformcq).getVisibility());
        q.findViewById(R.id.tv_saveandexit).performClick();   // nothing chosen: stays
        assertTrue(shown(test) == first);
        // Nothing has been saved for this attempt yet.
        assertEquals(0, new MyDBHandler(app).getinsertquestioncount(1, 101, 1));

        answer(first, 1);
        Fragment second = shown(test);
        assertEquals("Q.2", textOf(second.getView(), R.id.tv_questioncount));
        // One of three questions done shows 33. Two of three later shows 66, so the percentage is
        // truncated, not rounded.
        assertEquals(33, ((ProgressBar) test.findViewById(R.id.view1)).getProgress());
        answer(second, 4);
        shown(test).getView().findViewById(R.id.iv_backbtnformcq).performClick();   // back: Q.2's choice...
        q = shown(test).getView();
        assertEquals("Q.2", textOf(q, R.id.tv_questioncount));
        // Back at Q.2, option 4 still carries the chosen background.
        assertEquals(R.drawable.bckgroundforcorrectanswer, background(q.findViewWithTag(4)));
        q.findViewById(R.id.tv_skipandnext).performClick();    // ...skip replaces it
        assertEquals("Q.3", textOf(q = shown(test).getView(), R.id.tv_questioncount));
        assertEquals("Save", textOf(q, R.id.tv_saveandexit));
        assertEquals("66% Complete", textOf(screen, R.id.tv_percantage));

        RecyclerView strip = test.findViewById(R.id.rv_questionnumbers);
        // On the strip, the answered Q.1 is marked selected and the skipped Q.2 is marked skipped.
        assertEquals(R.drawable.ic_selected, background(item(strip, 0)));
        assertEquals(R.drawable.ic_skipbg, background(item(strip, 1)));
        item(strip, 1).performClick();
        q = shown(test).getView();
        assertEquals("Q.2", textOf(q, R.id.tv_questioncount));
        // After the skip, option 4 is back to the plain background.
        assertEquals(R.drawable.rectangleviewformcq, background(q.findViewWithTag(4)));
        assertEquals(R.drawable.circluarview, background(item(strip, 2)));
        item(strip, 2).performClick();   // not visited yet: no jump
        assertEquals("Q.2", textOf(shown(test).getView(), R.id.tv_questioncount));
        // rebind returns the reused row, so the click goes to a row that first showed Q.1 and is
        // now bound to position 2.
        rebind(strip, 0, 2).performClick();   // nor from a reused row of an answered question
        assertEquals("Q.2", textOf(shown(test).getView(), R.id.tv_questioncount));

        // Cancel in the end box leaves the test running.
        end(test, R.id.tv_cancelbutton);
        assertFalse(test.isFinishing());
    }

    /**
     * Attempt 1's answers exist and the counter is 1. Loading again makes attempt 2, so no option
     * or strip number shows attempt 1's choices.
     */
    @Test
    public void eachLoadOfTheQuestionsStartsACleanAttempt() throws Exception {
        token = signIn("9876543210").getToken();
        prefs().edit().putInt("1_101", 1).commit();
        store(101, 1, 1001, 2, 2);
        store(101, 1, 1002, 3, 3);
        store(101, 1, 1003, 2, 2);
        McqQuestionsActivity test = startQuiz(0, 0);
        View q = loaded(test).getView();
        assertEquals(2, prefs().getInt("1_101", 0));
        for (int tag = 1; tag <= 4; tag++) {
            assertEquals(R.drawable.rectangleviewformcq, background(q.findViewWithTag(tag)));
        }
        assertEquals(R.drawable.circluarview, background(item(test.findViewById(R.id.rv_questionnumbers), 1)));
        answer(shown(test), 1);
        // Progress counts the new attempt only, so one answer gives 33%.
        assertEquals("33% Complete", textOf(test.getWindow().getDecorView(), R.id.tv_percantage));

        // a quiz whose questions do not come counts no attempt
        JsonObject speed = server.data().getAsJsonArray("mcq_topics").get(1).getAsJsonObject()
                .getAsJsonArray("quizzes").get(0).getAsJsonObject();
        // Quiz 103, the first quiz of the second topic, is given an empty question list on the
        // server.
        speed.add("questions", new JsonArray());
        McqQuestionsActivity empty = startQuiz(1, 0);
        idleUntil(() -> server.lastBody("mcq/questions").getAsJsonObject().get("quiz_id").getAsInt() == 103);
        // The request being sent is not enough, because the reply is posted to the main thread
        // later. The loop therefore sleeps until the looper has queued work, for at most five
        // seconds, and then runs it.
        for (long end = System.currentTimeMillis() + 5000; shadowOf(Looper.getMainLooper()).isIdle()
                && System.currentTimeMillis() < end; ) Thread.sleep(20);   // the reply reaches the main thread
        shadowOf(Looper.getMainLooper()).idle();
        // With no questions the counter for quiz 103 is never raised, and no question fragment is
        // added.
        assertEquals(0, prefs().getInt("1_103", 0));
        assertNull(empty.getSupportFragmentManager().findFragmentById(R.id.frameLayoutQuestion));
    }

    /** Ended before its questions came (offline), a test closes with no result; one that runs out of time submits. */
    @Test
    public void aTestEndsWithNoQuestionsAndWhenItsTimeRunsOut() throws Exception {
        token = signIn("9876543210").getToken();
        // Offline, the questions never come. Yes in the end box then finishes the test with
        // RESULT_CANCELED and no result.
        NetworkInfo network = networkOff();
        McqQuestionsActivity offline = startQuiz(0, 0);
        end(offline, R.id.tv_yesbutton);
        assertTrue(offline.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(offline).getResultCode());

        networkOn(network);
        McqQuestionsActivity test = startQuiz(0, 0);
        loaded(test);
        // Ten minutes of looper time use up the whole timer. The test then ends itself with
        // RESULT_OK, returning the questions as the result extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(test.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(test).getResultCode());
        assertNotNull(shadowOf(test).getResultIntent().getSerializableExtra("INTENT_PARSE_QUIZ_QUESTIONS"));
    }

    // ---- a phone's part: screens started for a result and their results ----

    private McqTopic topic(int i) throws Exception {
        // Fetches the MCQ topics through the API with the stored token. Index 0 is Algebra.
        return Api.getInfo().getmcqcategory("Bearer " + token).execute().body().getMcqTopics().get(i);
    }

    /** The test of a topic's quiz, started from its instructions as the overview opens them. */
    private McqQuestionsActivity startQuiz(int topicIndex, int quizIndex) throws Exception {
        // The intent carries the quiz, the topic's syllabus, the quiz id and "Retest" as
        // Attempt_time.
        McqTopic topic = topic(topicIndex);
        Quiz quiz = topic.getQuizzes().get(quizIndex);
        InstructionsforTestActivity instructions = launch(InstructionsforTestActivity.class,
                new Intent(app, InstructionsforTestActivity.class).putExtra("INTENT_PARSE_QUIZ_LIST", quiz)
                        .putExtra("INTENT_PARSE_SYLLABUS_LIST", (Serializable) topic.getSyllabus())
                        .putExtra("quiz_id", quiz.getId()).putExtra("Attempt_time", "Retest"));
        instructions.findViewById(R.id.tv_starttestbtn).performClick();
        return follow(McqQuestionsActivity.class);
    }

    /**
     * Peeks without removing the intent from the started queue, and fails the test when nothing
     * was started.
     */
    private Intent next() {
        Intent intent = shadowOf(app).peekNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** The child finished: Android hands its result to the screen that asked for it. */
    private void handBack(Activity parent, Intent request, Activity child) {
        // The child must already be finishing. Its result code and data are then delivered to the
        // parent with the original request, and the looper is idled so the parent's handling
        // completes.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finished past attempt as the server keeps it. */
    private void attempt(int quiz, int attempt, String score, String max, float rating) {
        // Every attempt carries the same counts, 2 right, 0 wrong and 1 skipped, whatever its
        // score.
        JsonObject a = new JsonObject();
        a.addProperty("user_id", 1);
        a.addProperty("quiz_id", quiz);
        a.addProperty("attempt", attempt);
        a.addProperty("score", score);
        a.addProperty("max_marks", max);
        a.addProperty("rating", rating);
        a.addProperty("correct_answers", 2);
        a.addProperty("wrong_answers", 0);
        a.addProperty("skip_questions", 1);
        server.data().getAsJsonArray("attempts").add(a);
    }

    /**
     * Writes one answer for user 1 to the local store, and fails the test if the insert reports
     * failure.
     */
    private void store(int quiz, int attempt, int question, int given, int correct) {
        assertTrue(new MyDBHandler(app).insertQuestionData(new QuizUserAnswer(1, quiz, question, given, correct, attempt)));
    }

    // ---- the screens' views ----

    private Fragment shown(androidx.fragment.app.FragmentActivity screen) {
        // Idles first, so pending fragment transactions are done before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = screen.getSupportFragmentManager().findFragmentById(R.id.frameLayoutQuestion);
        assertNotNull(f);
        return f;
    }

    private Fragment loaded(McqQuestionsActivity test) throws InterruptedException {
        // Waits for the question reply, after which the first fragment is placed in the frame.
        idleUntil(() -> test.getSupportFragmentManager().findFragmentById(R.id.frameLayoutQuestion) != null);
        return shown(test);
    }

    private static int answerOf(Fragment question) {
        // The right option number is read from the fragment's own arguments, where it is held as a
        // string.
        return Integer.parseInt(((QuestionList) question.getArguments().getSerializable("arraylist")).getAnswer());
    }

    private static void answer(Fragment question, int option) {
        // Options are found by their tag, the option number 1 to 4, and then the save button is
        // pressed.
        question.getView().findViewWithTag(option).performClick();
        question.getView().findViewById(R.id.tv_saveandexit).performClick();
    }

    /** Ends the test through its confirm box, with Yes or Cancel. */
    private static void end(McqQuestionsActivity test, int button) {
        // The box must show on the end tap and close after either button.
        test.findViewById(R.id.tv_endtask).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        box.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(box.isShowing());
    }

    /** The result overview's counts of right, wrong and skipped questions. */
    private static void assertCounts(ResultActivity result, int right, int wrong, int skipped) {
        View overview = result.getWindow().getDecorView();
        assertEquals(right + "\nCorrect", textOf(overview, R.id.tv_correctquestions));
        assertEquals(wrong + "\nIn-Correct", textOf(overview, R.id.tv_incorrectquestions));
        assertEquals(skipped + "\nSkip", textOf(overview, R.id.tv_skippingquestions));
    }

    private static void assertMarks(View question, int correct, int wrongGiven) {
        // correct and wrongGiven are option numbers 1 to 4, with 0 meaning no such mark.
        int[] rows = {R.id.rv_option1, R.id.rv_option2, R.id.rv_option3, R.id.rv_option4};
        for (int i = 1; i <= 4; i++) {
            View row = question.findViewById(rows[i - 1]);
            assertEquals("correct mark on " + i, i == correct, row.findViewWithTag("correctAnswer").getVisibility() == View.VISIBLE);
            assertEquals("wrong mark on " + i, i == wrongGiven, row.findViewWithTag("givenAnswer").getVisibility() == View.VISIBLE);
        }
    }

    private static void assertStars(View row, int... stars) {
        for (int i = 0; i < stars.length; i++) {
            // Stars are tagged "1" to "5". An empty star has no drawable and counts as 0;
            // otherwise the drawable's resource id is compared.
            ImageView star = row.findViewWithTag("" + (i + 1));
            assertEquals("star " + (i + 1), stars[i], star.getDrawable() == null ? 0 : shadowOf(star.getDrawable()).getCreatedFromResId());
        }
    }

    /** A list's row reused for another position, as scrolling does. */
    @SuppressWarnings("unchecked")
    private static View rebind(RecyclerView list, int row, int position) {
        // The holder at the row keeps its view while the adapter binds another position into it,
        // as scrolling does when it reuses a row.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int background(View v) {
        // Strip items wrap a number view, so the background is read from that inner view unless v
        // is that view already.
        if (v.getId() != R.id.tv_question_number && v.findViewById(R.id.tv_question_number) != null) {
            v = v.findViewById(R.id.tv_question_number);
        }
        return v.getBackground() == null ? 0 : shadowOf(v.getBackground()).getCreatedFromResId();
    }

}
