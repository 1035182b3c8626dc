/*
 * Compile-time URL constants: BASE_URL_API is the root that the Retrofit endpoints hang off, and
 * each short string is a path relative to it. The paths are used as annotation values in
 * ApiInterface, which Java allows only for constant expressions such as these static final
 * Strings. IMAGE_BASE_URL and the privacy and terms pages are instead full URLs built on BASE_URL.
 */
package com.tellevik.Retrofit;

public class WebApi {


    public static final String BASE_URL = "https://admin.eduhub.example/";
    public static final String BASE_URL_API = BASE_URL + "api/android/";

    public static final String IMAGE_BASE_URL = BASE_URL + "storage/";

    /**
     * Paths carry no leading slash: when BASE_URL_API is the Retrofit base URL, "mcq/questions"
     * resolves to BASE_URL + "api/android/mcq/questions", whereas "/mcq/questions" would resolve
     * from the host root and drop api/android/.
     */
    public static final String Register = "register";
    public static final String LOGIN = "login";
    public static final String get_classes = "classes";
    public static final String class_subject_select = "class-subject-select";
    public static final String get_dashboard_data = "dashboard-data";

    public static final String getallmcqheadings = "mcqs";
    public static final String SAVEFCMTOKEN = "fcm-token-register";
    public static final String app_version = "app-version";

    public static final String PRIVACY_PAGE_URL = BASE_URL + "privacy";
    public static final String TERMS_PAGE_URL = BASE_URL + "terms";

    public static final String LOGOUTFUNCTION = "logout";
    public static final String get_all_stories = "stories";
    public static final String getprofile = "profile";
    public static final String updateprofile = "update-profile";
    public static final String USERVERIFY = "verify";
    public static final String questions = "mcq/questions";
    public static final String SUBMITRESULT = "submit-result";
    public static final String sendfeedback = "send-user-feedback";
    public static final String CONTACTTOADMIN = "contact-administrative";

    public static final String UPLOADUSERIMAGE = "update-profile";
    public static final String GetAssignmentcategory = "assignments";
    public static final String Getprogramscategory = "programs";
    public static final String GETNOTIFICATION = "notifications";
    public static final String GETNOTESLIST = "notes";
    public static final String GETSAMPLEPAPER = "sample-papers";
    public static final String REQUESTFORSOLUTION = "sample-papers/request-solution";
    public static final String GETTUTORLIST = "tutors";
    public static final String BOOKADEMO = "tutors/book-demo";
    public static final String GETTESTHISTORY = "mcqs/test-history";
    public static final String GETINTROVIDEO = "intro-videos";


}
