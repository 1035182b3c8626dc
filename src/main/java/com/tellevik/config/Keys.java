/*
 * Holds string constants that other code uses as shared keys and tag values. Every constant's
 * value is its own name, except the four quick-link values, which are short lowercase words.
 * Sender and receiver must use the same constant, so changing a value breaks any data already
 * stored or passed under the old string.
 */
package com.tellevik.config;

public class Keys {
    /**
     * These four are plain lowercase words rather than copies of their names, so any comparison
     * against them must use exactly these spellings.
     */
    public static final String KEY_QUICK_LINK_NOTE = "note";
    public static final String KEY_QUICK_LINK_MCQ = "mcq";
    public static final String KEY_QUICK_LINK_ASSIGNMENT = "assignment";
    public static final String KEY_QUICK_LINK_PROGRAM = "program";
    public static final String SHARED_PREFERENCE_FCM_TOPICS = "SHARED_PREFERENCE_FCM_TOPICS";
    /**
     * @Value for Intent Data
     */
    public static final String INTENT_PARSE_PROGRAMS = "INTENT_PARSE_PROGRAMS";
    public static final String INTENT_PARSE_PROGRAMS_DETAILS = "INTENT_PARSE_PROGRAMS_DETAILS";
    public static final String INTENT_PARSE_ASSIGNMENTS = "INTENT_PARSE_ASSIGNMENTS";
    public static final String INTENT_PARSE_ASSIGNMENT_DETAILS = "INTENT_PARSE_ASSIGNMENT_DETAILS";
    public static final String INTENT_PARSE_SAMPLEPAPER = "INTENT_PARSE_SAMPLEPAPER";
    public static final String INTENT_PARSE_QUESTIONS = "INTENT_PARSE_QUESTIONS";
    /**
     * The mixed case in these two names is kept in their values. Bundle and Intent keys are case
     * sensitive, so a lookup spelled in all capitals would find nothing.
     */
    public static final String INTENT_PARSE_Marking = "INTENT_PARSE_Marking";
    public static final String INTENT_PARSE_TEST_Start_TIME = "INTENT_PARSE_TEST_Start_TIME";
    public static final String INTENT_PARSE_TEST_REMAINING_TIME = "INTENT_PARSE_TEST_REMAINING_TIME";
    public static final String INTENT_PARSE_QUIZ_QUESTIONS = "INTENT_PARSE_QUIZ_QUESTIONS";
    public static final String INTENT_PARSE_STORY = "INTENT_PARSE_STORY";
    public static final String INTENT_PARSE_TUTORDETAILSPAGE = "INTENT_PARSE_TUTORDETAILSPAGE";

    public static final String INTENT_PARSE_NOTIFICATION_DETAILS = "INTENT_PARSE_NOTIFICATION_DETAILS";

    public static final String INTENT_PARSE_SYLLABUS_LIST = "INTENT_PARSE_SYLLABUS_LIST";
    public static final String INTENT_PARSE_QUIZZES= "INTENT_PARSE_QUIZZES";
    public static final String INTENT_PARSE_QUIZ_LIST= "INTENT_PARSE_QUIZ_LIST";
    public static final String INTENT_PARSE_WEB_URL= "INTENT_PARSE_WEB_URL";
}
