/*
 * String keys shared across the app. Apart from PREFERENCE, they are snake_case field names such
 * as quiz_id and user_id that match the @SerializedName keys in the models. A JsonObject body
 * built with them therefore uses the same spelling that the models read and write.
 */
package com.tellevik.Retrofit;

public class ApiKeys {
    public static final String PREFERENCE = "sharedPreference";
    public static final String email = "email";
    public static final String Request_type = "request_type";
    public static final String device_id = "device_id";
    public static final String name = "name";
    public static final String school = "school";
    public static final String mobile = "mobile";
    public static final String subject_ids = "subject_ids";
    public static final String class_id = "class_id";
    public static final String user_type = "user_type";
    public static final String user_id = "user_id";
    public static final String fcm_token = "fcm_token";
    public static final String avatar = "avatar";
    public static final String sample_paper_id = "sample_paper_id";
    public static final String tutor_id = "tutor_id";
    public static final String message = "message";
    public static final String quiz_id = "quiz_id";

}
