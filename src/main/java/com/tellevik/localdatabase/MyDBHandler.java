/*
 * Keeps quiz answers in a local SQLite table, one row per user, quiz, question and attempt.
 * insertQuestionData is the write path: it asks isAttempted whether that row exists, then updates
 * it or inserts a new one, stamping the current time. The read methods all filter by user, quiz
 * and attempt: checkGivenAnswer returns one stored answer, getResult tallies correct, wrong and
 * skipped, getQuizResult rebuilds answer objects, and getinsertquestioncount counts rows. Raising
 * the version drops and recreates the table, so stored answers are lost.
 */
package com.tellevik.localdatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.tellevik.Model.QuizUserAnswer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyDBHandler extends SQLiteOpenHelper {
    private static final String TAG = "MyDBHandler";

    private static final String DATABASE_NAME = "commments.db";
    /**
     * Raising this makes onUpgrade run on existing installs, which empties the table.
     */
    private static final int DATABASE_VERSION = 3;

    public static final String TABLE_QUESTIONS = "question_table";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_QUIZ_ID = "quiz_id";
    public static final String COLUMN_QUESTION_ID = "question_id";
    public static final String COLUMN_GIVER_ANSWER = "given_answer";
    public static final String COLUMN_CORRECT_ANSWER = "correct_answer";
    public static final String COLUMN_TEST_ATTEMPT = "test_attempt";
    public static final String COLUMN_TEST_DATE = "test_date";

    public MyDBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        createTableQuestions(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discards every stored answer instead of migrating, whatever the old and new versions
        // are.
        dropTableQuestions(db);
        onCreate(db);
    }

    public void createTableQuestions(SQLiteDatabase db) {
        // getQuizResult reads columns by position (0 id through 7 test_date), so this column order
        // must not change.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_QUESTIONS +
                " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                COLUMN_USER_ID + " INTEGER ," +
                COLUMN_QUIZ_ID + " INTEGER ," +
                COLUMN_QUESTION_ID + " INTEGER ," +
                COLUMN_GIVER_ANSWER + " INTEGER ," +
                COLUMN_CORRECT_ANSWER + " INTEGER , " +
                COLUMN_TEST_ATTEMPT + " INTEGER , " +
                COLUMN_TEST_DATE + " TEXT " +
                " )"
        );
    }

    public void dropTableQuestions(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTIONS);
    }

    /**
     * Returns true when the row was written. update returns a count of rows, which is never -1, so
     * the update path always returns true, while insert returns -1 on failure.
     */
    public boolean insertQuestionData(QuizUserAnswer userAnswer) {
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d(TAG, "insertQuestionData: USER ID >> " + userAnswer.getUserId());
        Log.d(TAG, "insertQuestionData: QUIZ ID >> " + userAnswer.getQuizId());
        Log.d(TAG, "insertQuestionData: QUESTION ID >> " + userAnswer.getQuestionId());
        Log.d(TAG, "insertQuestionData: GIVEN ANSWER >> " + userAnswer.getGivenAnswer());
        Log.d(TAG, "insertQuestionData: CORRECT ANSWER >> " + userAnswer.getCorrectAnswer());
        Log.d(TAG, "insertQuestionData: TEST ATTEMPT >> " + userAnswer.getTestAttempt());
        // Taken again on every save, so on an update test_date holds the time of the latest
        // answer, not the first.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_USER_ID, userAnswer.getUserId());
        cv.put(COLUMN_QUIZ_ID, userAnswer.getQuizId());
        cv.put(COLUMN_QUESTION_ID, userAnswer.getQuestionId());
        cv.put(COLUMN_GIVER_ANSWER, userAnswer.getGivenAnswer());
        cv.put(COLUMN_CORRECT_ANSWER, userAnswer.getCorrectAnswer());
        cv.put(COLUMN_TEST_ATTEMPT, userAnswer.getTestAttempt());
        cv.put(COLUMN_TEST_DATE, date);
        Log.d(TAG, "insertQuestionData: ATTEMPT" + userAnswer.getTestAttempt());

        // Update the answer if this question was already answered in this attempt, otherwise insert it

        long isRecordInserted;
        // The check and the update use the same four columns, so answering a question again in one
        // attempt replaces the earlier answer instead of adding a row.
        if (isAttempted(userAnswer.getUserId(), userAnswer.getQuizId(), userAnswer.getQuestionId(), userAnswer.getTestAttempt())) {
            // The WHERE clause is built by joining int values, so no whereArgs are passed.
            isRecordInserted = db.update(TABLE_QUESTIONS, cv, COLUMN_USER_ID + " = " + userAnswer.getUserId() + " AND " + COLUMN_QUIZ_ID + " = " + userAnswer.getQuizId() + " AND " + COLUMN_QUESTION_ID + " = " + userAnswer.getQuestionId() + " AND " + COLUMN_TEST_ATTEMPT + " = " + userAnswer.getTestAttempt(), null);
        } else {
            isRecordInserted = db.insert(TABLE_QUESTIONS, null, cv);
        }

        return isRecordInserted != -1;
    }

    /**
     * True if any row matches all four ids; only the row count is used, not the selected answer.
     */
    public boolean isAttempted(int user_id, int quiz_id, int question_id, int TEST_ATTEMPT) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT " + COLUMN_GIVER_ANSWER + " FROM " + TABLE_QUESTIONS + " WHERE " + COLUMN_USER_ID + " = " + user_id + " AND " + COLUMN_QUIZ_ID + " = " + quiz_id + " AND "
                + COLUMN_QUESTION_ID + " = " + question_id + " AND " + COLUMN_TEST_ATTEMPT + " = " + TEST_ATTEMPT;
        Cursor cursor = db.rawQuery(query, null);
        boolean attempted = cursor.getCount() > 0;
        cursor.close();
        return attempted;
    }

    /**
     * Returns 0 when no row matches, so the caller cannot tell an unanswered question from a
     * stored answer of 0; if several rows match, the first one is used.
     */
    public int checkGivenAnswer(int user_id, int quiz_id, int question_id, int TEST_ATTEMPT) {
        int answer_id = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT " + COLUMN_GIVER_ANSWER + " FROM " + TABLE_QUESTIONS + " WHERE " + COLUMN_USER_ID + " = " + user_id + " AND " + COLUMN_QUIZ_ID + " = " + quiz_id + " AND " + COLUMN_QUESTION_ID + " = " + question_id + " AND " + COLUMN_TEST_ATTEMPT + " = " + TEST_ATTEMPT;
        Log.d(TAG, "checkGivenAnswer: Query>>>" + query);
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            answer_id = cursor.getInt(cursor.getColumnIndex(COLUMN_GIVER_ANSWER));
        }
        cursor.close();
        return answer_id;
    }

    // Returns {correct, wrong, skipped}; a given answer of -1 means the question was skipped
    public int[] getResult(int user_id, int quiz_id, int TEST_ATTEMPT) {
        // Empty results give {0,0,0}. For rows (given, correct) of (2,2), (3,2) and (-1,2), the
        // result is {1,1,1}. A row where both values are -1 is counted as both correct and
        // skipped.
        SQLiteDatabase db = this.getReadableDatabase();
        int[] result = new int[3];
        String query = "SELECT " + COLUMN_GIVER_ANSWER + ", " + COLUMN_CORRECT_ANSWER + " from " + TABLE_QUESTIONS + " WHERE " + COLUMN_USER_ID + " = " + user_id + " AND " + COLUMN_QUIZ_ID + " = " + quiz_id + " AND " + COLUMN_TEST_ATTEMPT + " = " + TEST_ATTEMPT;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                if (cursor.getInt(0) == cursor.getInt(1)) {
                    result[0] = result[0] + 1;
                }
                if (cursor.getInt(0) != cursor.getInt(1) && cursor.getInt(0) != -1) {
                    result[1] = result[1] + 1;
                }
                if (cursor.getInt(0) == -1) {
                    result[2] = result[2] + 1;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * Fields are read by position, which relies on SELECT * returning columns in creation order;
     * id at index 0 is not copied. Returns an empty list when nothing matches.
     */
    public List<QuizUserAnswer> getQuizResult(int user_id, int quiz_id, int TEST_ATTEMPT) {
        List<QuizUserAnswer> quizUserAnswers = new ArrayList<>();
        String query = "SELECT * FROM " + TABLE_QUESTIONS + " WHERE " + COLUMN_USER_ID + " = " + user_id + " AND " + COLUMN_QUIZ_ID + " = " + quiz_id + " AND " + COLUMN_TEST_ATTEMPT + " = " + TEST_ATTEMPT;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                QuizUserAnswer quizUserAnswer = new QuizUserAnswer();
                quizUserAnswer.setUserId(cursor.getInt(1));
                quizUserAnswer.setQuizId(cursor.getInt(2));
                quizUserAnswer.setQuestionId(cursor.getInt(3));
                quizUserAnswer.setGivenAnswer(cursor.getInt(4));
                quizUserAnswer.setCorrectAnswer(cursor.getInt(5));
                quizUserAnswer.setTestAttempt(cursor.getInt(6));
                quizUserAnswer.setTestDate(cursor.getString(7));
                quizUserAnswers.add(quizUserAnswer);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return quizUserAnswers;
    }


    /**
     * count(id) always returns exactly one row, so moveToFirst succeeds and the result is 0 when
     * nothing matches.
     */
    public int getinsertquestioncount(int user_id, int quiz_id, int TEST_ATTEMPT) {
        int count = 0;
        String query = "SELECT count(id) from " + TABLE_QUESTIONS + " WHERE " + COLUMN_USER_ID + " = " + user_id + " AND " + COLUMN_QUIZ_ID + " = " + quiz_id + " AND " + COLUMN_TEST_ATTEMPT + " = " + TEST_ATTEMPT;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        return count;
    }

}
