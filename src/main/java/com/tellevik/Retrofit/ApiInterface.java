/*
 * Retrofit description of the backend's HTTP calls: each method names a relative path from WebApi,
 * an HTTP verb, the body it sends and the model the reply is parsed into. Retrofit builds the
 * implementation, and each returned Call sends nothing until it is run once with execute or
 * enqueue. Every method sends Accept: application/json. All but five also take the Authorization
 * value, which is passed through unchanged, so the caller must supply the complete header text.
 */
package com.tellevik.Retrofit;

import com.google.gson.JsonObject;
import com.tellevik.Model.AndriodversionMainModel;
import com.tellevik.Model.AssignmentCategoryMainModel;
import com.tellevik.Model.BookAFreeDemoMainModel;
import com.tellevik.Model.ClassSubjectMainModel;
import com.tellevik.Model.DashboardMainModel;
import com.tellevik.Model.FeedbackMainModel;
import com.tellevik.Model.GetAllStoriesMainModel;
import com.tellevik.Model.GetTestHistoryMainModel;
import com.tellevik.Model.LoginMainRespnseModel;
import com.tellevik.Model.MultiplechoicequestionCategoryMainModel;
import com.tellevik.Model.NotesMainModel;
import com.tellevik.Model.NotificationMainModel;
import com.tellevik.Model.ProfileMainModel;
import com.tellevik.Model.ProgramCategoryMainModel;
import com.tellevik.Model.QuizzQuestionlistMainModel;
import com.tellevik.Model.RequestforsolutionMainModel;
import com.tellevik.Model.RequestionforsolutionforAssignment;
import com.tellevik.Model.SAVEFCMTOKENTOSERVERMODEL;
import com.tellevik.Model.SamplePaperMainModel;
import com.tellevik.Model.SubjectClassAddMainModel;
import com.tellevik.Model.TestResultModel;
import com.tellevik.Model.TutorMainModel;
import com.tellevik.Model.UpdateprofileMainModel;
import com.tellevik.Model.UserVerify;
import com.tellevik.Model.VideoLinkMainModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiInterface
{
    /**
     * Registerapi, loginApi, AppVersion, contacttoadmin and getIntroVideo are the only calls
     * without an Authorization parameter, so they need no token.
     */
    @Headers({"Accept: application/json"})
    @POST(WebApi.Register)
    Call<LoginMainRespnseModel> Registerapi(@Body JsonObject requestbody);

    @Headers({"Accept: application/json"})
    @POST(WebApi.LOGIN)
    Call<LoginMainRespnseModel> loginApi(@Body JsonObject requestbody);

    @Headers({"Accept: application/json"})
    @GET(WebApi.get_classes)
    Call<ClassSubjectMainModel> Getclassesname(@Header("Authorization") String token);

    @Headers({"Accept: application/json"})
    @POST(WebApi.class_subject_select)
    Call<SubjectClassAddMainModel> insertclassandsubject(@Header("Authorization") String token, @Body JsonObject requestbody);

    /**
     * Sent as a POST with a JSON body even though it reads data; the reply maps onto
     * DashboardMainModel, whose lists may be null.
     */
    @Headers({"Accept: application/json"})
    @POST(WebApi.get_dashboard_data)
    Call<DashboardMainModel> getDashboardData(@Header("Authorization") String token, @Body JsonObject requestbody);

    @Headers({"Accept: application/json"})
    @POST(WebApi.SAVEFCMTOKEN)
    Call<SAVEFCMTOKENTOSERVERMODEL> savefcmtoken(@Header("Authorization") String token, @Body JsonObject requestbody);

    @GET(WebApi.getallmcqheadings)
    @Headers({"Accept: application/json"})
    Call<MultiplechoicequestionCategoryMainModel> getmcqcategory(@Header("Authorization") String token);

    @Headers({"Accept: application/json"})
    @GET(WebApi.app_version)
    Call<AndriodversionMainModel> AppVersion();

    /**
     * Returns the raw JsonObject, so callers read fields by name instead of through a model class.
     */
    @Headers({"Accept: application/json"})
    @GET(WebApi.LOGOUTFUNCTION)
    Call<JsonObject> logout(@Header("Authorization") String token);

    @Headers({"Accept: application/json"})
    @GET(WebApi.get_all_stories)
    Call<GetAllStoriesMainModel> getallstories(@Header("Authorization") String token);

    @Headers({"Accept: application/json"})
    @POST(WebApi.getprofile)
    Call<ProfileMainModel> getprofile(@Header("Authorization") String token, @Body JsonObject requestbody);

    /**
     * Posts to UPLOADUSERIMAGE, which holds the same path as WebApi.updateprofile, so both
     * constants reach one endpoint.
     */
    @Headers({"Accept: application/json"})
    @POST(WebApi.UPLOADUSERIMAGE)
    Call<UpdateprofileMainModel> updateprofile(@Header("Authorization") String token, @Body JsonObject requestbody);

    @Headers({"Accept: application/json"})
    @GET(WebApi.USERVERIFY)
    Call<UserVerify> userverify(@Header("Authorization") String token);

    @Headers({"Accept: application/json"})
    @POST(WebApi.questions)
    Call<QuizzQuestionlistMainModel> getquestionlist(@Header("Authorization") String token, @Body JsonObject requestbody);

    /**
     * Unlike the other POSTs, the body is a typed TestResultModel that the converter serializes
     * field by field; the reply is parsed as RequestforsolutionMainModel.
     */
    @Headers({"Accept: application/json"})
    @POST(WebApi.SUBMITRESULT)
    Call<RequestforsolutionMainModel> submitResult(@Header("Authorization") String token, @Body TestResultModel request);


    @Headers({"Accept: application/json"})
    @POST(WebApi.sendfeedback)
    Call<FeedbackMainModel> sendfeedback(@Header("Authorization") String token, @Body JsonObject requestbody);

    /**
     * Shares FeedbackMainModel with sendfeedback, so both replies must fit the same model, but
     * this call sends no token.
     */
    @Headers({"Accept: application/json"})
    @POST(WebApi.CONTACTTOADMIN)
    Call<FeedbackMainModel> contacttoadmin(@Body JsonObject requestbody);

    @GET(WebApi.GETINTROVIDEO)
    @Headers({"Accept: application/json"})
    Call<VideoLinkMainModel> getIntroVideo();

    @GET(WebApi.GetAssignmentcategory)
    @Headers({"Accept: application/json"})
    Call<AssignmentCategoryMainModel> getassignmentcategory(@Header("Authorization") String token);

    @GET(WebApi.Getprogramscategory)
    @Headers({"Accept: application/json"})
    Call<ProgramCategoryMainModel> getprogramscategory(@Header("Authorization") String token);

    @GET(WebApi.GETNOTIFICATION)
    @Headers({"Accept: application/json"})
    Call<NotificationMainModel> getnotification(@Header("Authorization") String token);

    @GET(WebApi.GETNOTESLIST)
    @Headers({"Accept: application/json"})
    Call<NotesMainModel> getnoteslistforstudent(@Header("Authorization") String token);

    @GET(WebApi.GETSAMPLEPAPER)
    @Headers({"Accept: application/json"})
    Call<SamplePaperMainModel> getsamplepapers(@Header("Authorization") String token);

    @POST(WebApi.REQUESTFORSOLUTION)
    @Headers({"Accept: application/json"})
    Call<RequestionforsolutionforAssignment> requestforsolution(@Header("Authorization") String token, @Body JsonObject request);

    /**
     * The body is a bare list of ids, serialized as a JSON array of strings such as ["3","7"] and
     * not wrapped in an object.
     */
    @POST(WebApi.GETTUTORLIST)
    @Headers({"Accept: application/json"})
    Call<TutorMainModel> gettutorlist(@Header("Authorization") String token, @Body List<String> classwiseids);

    @POST(WebApi.BOOKADEMO)
    @Headers({"Accept: application/json"})
    Call<BookAFreeDemoMainModel> bookademo(@Header("Authorization") String token, @Body JsonObject requestBody);

    /**
     * Uses POST for a history lookup; the body fields come entirely from the caller's JsonObject,
     * which this interface does not constrain.
     */
    @POST(WebApi.GETTESTHISTORY)
    @Headers({"Accept: application/json"})
    Call<GetTestHistoryMainModel> gettesthistory(@Header("Authorization") String token, @Body JsonObject requestBody);
}
