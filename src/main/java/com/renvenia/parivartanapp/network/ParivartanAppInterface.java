/*
 * Declares the backend endpoints the app calls through Retrofit, which generates the
 * implementation from these annotations. Each method returns an unexecuted Call that the caller
 * runs with execute or enqueue. Relative paths such as "loginUser" resolve against the base URL of
 * the Retrofit instance that creates the proxy. Each @FormUrlEncoded POST sends its arguments as
 * form fields named by each @Field, and the @GET methods take no arguments and send no body. Each
 * reply is decoded into the model class named in the Call's type parameter, using the converter
 * registered on that Retrofit instance.
 */
package com.renvenia.parivartanapp.network;

import com.renvenia.parivartanapp.model.Advertisement;
import com.renvenia.parivartanapp.model.AllVideoResponse;
import com.renvenia.parivartanapp.model.ChangePasswordUser;
import com.renvenia.parivartanapp.model.CheckMobile;
import com.renvenia.parivartanapp.model.CheckingAppVersion;
import com.renvenia.parivartanapp.model.ClassCourses;
import com.renvenia.parivartanapp.model.DailyQuiz;
import com.renvenia.parivartanapp.model.DashboardNews;
import com.renvenia.parivartanapp.model.DashboardQuotes;
import com.renvenia.parivartanapp.model.DashboradBannerVideo;
import com.renvenia.parivartanapp.model.EbookList;
import com.renvenia.parivartanapp.model.EbookResponse;
import com.renvenia.parivartanapp.model.EbookSubject;
import com.renvenia.parivartanapp.model.ExamQuestionResponse;
import com.renvenia.parivartanapp.model.ExcerciseList;
import com.renvenia.parivartanapp.model.ExcerciseSubject;
import com.renvenia.parivartanapp.model.LoginResponse;
import com.renvenia.parivartanapp.model.LoginResponseNew;
import com.renvenia.parivartanapp.model.MheCetEbooksById_v1;
import com.renvenia.parivartanapp.model.MheCetTestsById_v1;
import com.renvenia.parivartanapp.model.MheCetVideosById_v1;
import com.renvenia.parivartanapp.model.MhtCetAllEbooks;
import com.renvenia.parivartanapp.model.MhtCetAllSubject;
import com.renvenia.parivartanapp.model.MhtCetAllTest;
import com.renvenia.parivartanapp.model.MhtCetAllVideos;
import com.renvenia.parivartanapp.model.MhtCetEbookById;
import com.renvenia.parivartanapp.model.MhtCetSubject;
import com.renvenia.parivartanapp.model.MhtCetTestById;
import com.renvenia.parivartanapp.model.MhtCetVideoById;
import com.renvenia.parivartanapp.model.MhtcetTopBySubId;
import com.renvenia.parivartanapp.model.MockTestByIdList;
import com.renvenia.parivartanapp.model.PaymentResponse;
import com.renvenia.parivartanapp.model.QuestionPaperResponse;
import com.renvenia.parivartanapp.model.QuestionPaperSubject;
import com.renvenia.parivartanapp.model.QuizOptionWiseCount;
import com.renvenia.parivartanapp.model.QuizTitleResponse;
import com.renvenia.parivartanapp.model.SignUpResponse;
import com.renvenia.parivartanapp.model.SpecialCourseCategory;
import com.renvenia.parivartanapp.model.SpecialCourseVideo;
import com.renvenia.parivartanapp.model.StudentSubjectResponse;
import com.renvenia.parivartanapp.model.TopicResponse;
import com.renvenia.parivartanapp.model.UpdateClassResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ParivartanAppInterface {

    /**
     * Posts the five sign-up fields; StudSingnupRef posts to the same path with the same keys plus
     * referalCode.
     */
    @FormUrlEncoded
    @POST("StudSingnup")
    Call<SignUpResponse> StudSingnup(
            @Field("fname") String name,
            @Field("lname") String lname,
            @Field("user_email") String email,
            @Field("user_telephone") String mobileNo,
            @Field("user_password") String password);

    @FormUrlEncoded
    @POST("StudSingnup")
    Call<SignUpResponse> StudSingnupRef(
            @Field("fname") String fname,
            @Field("lname") String lname,
            @Field("user_email") String email,
            @Field("user_telephone") String mobileNo,
            @Field("user_password") String password,
            @Field("referalCode") String referalCode);

    /**
     * Sends only the two credentials and decodes into LoginResponse; loginUser_test adds device
     * fields and decodes into LoginResponseNew.
     */
    @FormUrlEncoded
    @POST("loginUser")
    Call<LoginResponse> loginUser(@Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("loginUser_test")
    Call<LoginResponseNew> loginUser_test(@Field("username") String username,
                                          @Field("password") String password,
                                          @Field("manufacture") String manufacture,
                                          @Field("device_version") String device_version,
                                          @Field("brand") String brand,
                                          @Field("uuid") String uuid,
                                          @Field("device_update") String device_update);

    /**
     * Posts only mobile_number, with no user id or credentials.
     */
    @FormUrlEncoded
    @POST("checkMobile")
    Call<CheckMobile> checkMobile(@Field("mobile_number") String mobile_number);


    /**
     * Identifies the account by user_id rather than by the username that loginUser takes.
     */
    @FormUrlEncoded
    @POST("changePasswordUser")
    Call<ChangePasswordUser> changePasswordUser(@Field("user_id") String user_id, @Field("password") String password);


    /**
     * Has no parameters, so every call sends an identical request.
     */
    @GET("dashboardQuotes")
    Call<DashboardQuotes> getDashboardQuotes();


    /**
     * Mixes camelCase userId and classId with snake_case user_medium; keys must match the server
     * exactly, so these spellings cannot be normalised.
     */
    @FormUrlEncoded
    @POST("updateClass")
    Call<UpdateClassResponse> updateClass(@Field("userId") String userId,
                                          @Field("user_medium") String user_medium,
                                          @Field("classId") String classId);


    /**
     * Unfiltered; getallquiztest returns the same DailyQuiz type but narrows the request by
     * user_id and class_id.
     */
    @GET("getallquiz")
    Call<DailyQuiz> getallquiz();

    @FormUrlEncoded
    @POST("getallquiztest")
    Call<DailyQuiz> getallquiztest(@Field("user_id") String user_id, @Field("class_id") String class_id);


    /**
     * The key is snake_case class_id here, while the ebook and video calls below use classId.
     */
    @FormUrlEncoded
    @POST("getClassWiseVideo")
    Call<DashboradBannerVideo> getClassWiseVideo(@Field("class_id") String class_id);


    @FormUrlEncoded
    @POST("getclasswise_latestnews")
    Call<DashboardNews> getDashboardNews(@Field("class_id") String class_id, @Field("user_id") String user_id);


    /**
     * Parameterless GET; getQuestionSubject and getAllQuestionpaper then take class and subject
     * ids as lowercase classid and subjectid keys.
     */
    @GET("getallQuestionClass")
    Call<ClassCourses> getallQuestionClass();


    /**
     * Takes the same classid key that getAllQuestionpaper needs together with subjectid.
     */
    @FormUrlEncoded
    @POST("getQuestionSubject")
    Call<QuestionPaperSubject> getQuestionSubject(@Field("classid") String classid);


    /**
     * Both keys are all lowercase, unlike the classId/subjectId pairs used elsewhere.
     */
    @FormUrlEncoded
    @POST("getAllQuestionpaper")
    Call<QuestionPaperResponse> getAllQuestionpaper(@Field("classid") String classid, @Field("subjectid") String subjectid);


    /**
     * getallEbook, getmoreVideos and getallExamsList post the same four keys in the same order and
     * differ only in path and reply type.
     */
    @FormUrlEncoded
    @POST("getallEbook")
    Call<EbookResponse> getallEbook(@Field("classId") String classId,
                                    @Field("subjectId") String subjectId,
                                    @Field("subjectTopicId") String subjectTopicId,
                                    @Field("user_medium") String user_medium);


    /**
     * Same four fields as getallEbook, decoded into AllVideoResponse.
     */
    @FormUrlEncoded
    @POST("getmoreVideos")
    Call<AllVideoResponse> getmoreVideos(@Field("classId") String classId,
                                         @Field("subjectId") String subjectId,
                                         @Field("subjectTopicId") String subjectTopicId,
                                         @Field("user_medium") String user_medium);


    /**
     * Same four fields again, decoded into QuizTitleResponse.
     */
    @FormUrlEncoded
    @POST("getallExamsList")
    Call<QuizTitleResponse> getallExamsList(@Field("classId") String classId,
                                            @Field("subjectId") String subjectId,
                                            @Field("subjectTopicId") String subjectTopicId,
                                            @Field("user_medium") String user_medium);

    /**
     * Posts to getSubTopicVdo and omits subjectTopicId, taking only class, subject and medium.
     */
    @FormUrlEncoded
    @POST("getSubTopicVdo")
    Call<TopicResponse> getTopics(@Field("classId") String classId,
                                  @Field("subjectId") String subjectId,
                                  @Field("user_medium") String user_medium);


    //get exam questions
    @FormUrlEncoded
    @POST("getExamsQuestions")
    Call<ExamQuestionResponse> getallExamQuestions(@Field("classId") String classId,
                                                   @Field("subjectId") String subjectId,
                                                   @Field("subjectTopicId") String subjectTopicId,
                                                   @Field("examId") String examId);

    /**
     * Sends the chosen option and the user's answer for one question as two separate fields,
     * alongside question_id and user_id.
     */
    @FormUrlEncoded
    @POST("getOptionWiseCount")
    Call<QuizOptionWiseCount> getOptionWiseCount(@Field("question_id") String question_id,
                                                 @Field("selected_option") String selected_option,
                                                 @Field("user_id") String user_id,
                                                 @Field("user_selected_answer") String user_selected_answer);

    /**
     * Posts the same credential and device keys as loginUser_test except device_update, and
     * decodes an Advertisement.
     */
    @FormUrlEncoded
    @POST("getBannerImage")
    Call<Advertisement> getBannerImage(@Field("username") String username,
                                       @Field("password") String password,
                                       @Field("manufacture") String manufacture,
                                       @Field("device_version") String device_version,
                                       @Field("brand") String brand,
                                       @Field("uuid") String uuid);


    /**
     * The path spells getallMheCetSubject while the reply type is MhtCetSubject; the path must
     * stay as written to match the server.
     */
    @GET("getallMheCetSubject")
    Call<MhtCetSubject> getallMheCetSubject();


    /**
     * Uses snake_case subject_id, whereas the ById calls below send subjectId.
     */
    @FormUrlEncoded
    @POST("getMhtcetTopBySubId")
    Call<MhtcetTopBySubId> getMhtcetTopBySubId(@Field("subject_id") String subject_id);


    /**
     * getMheCetVideosById, getMockTestById, getMheCetTestsById and getMheCetEbooksById all post
     * one subjectId field and differ only in path and reply type.
     */
    @FormUrlEncoded
    @POST("getMheCetVideosById")
    Call<MhtCetVideoById> getMheCetVideosById(@Field("subjectId") String subjectId);

    /**
     * Takes the same single subjectId as getMheCetTestsById but hits a different path and decodes
     * MockTestByIdList.
     */
    @FormUrlEncoded
    @POST("getMockTestById")
    Call<MockTestByIdList> getMockTestById(@Field("subjectId") String subjectId);

    @FormUrlEncoded
    @POST("getMheCetTestsById")
    Call<MhtCetTestById> getMheCetTestsById(@Field("subjectId") String subjectId);

    @FormUrlEncoded
    @POST("getMheCetEbooksById")
    Call<MhtCetEbookById> getMheCetEbooksById(@Field("subjectId") String subjectId);


    /**
     * getMheCetAllVideos, getMheCetAllTests and getMheCetAllEbooks take no subject filter.
     */
    @GET("getMheCetAllVideos")
    Call<MhtCetAllVideos> getMheCetAllVideos();

    @GET("getMheCetAllTests")
    Call<MhtCetAllTest> getMheCetAllTests();

    @GET("getMheCetAllEbooks")
    Call<MhtCetAllEbooks> getMheCetAllEbooks();


    /**
     * Parameterless GET decoded into MhtCetAllSubject, a different type from getallMheCetSubject's
     * MhtCetSubject.
     */
    @GET("getAllMHTCETSubList")
    Call<MhtCetAllSubject> getAllMHTCETSubList();


    /**
     * The _v1 calls add subject_topic_id to the subjectId of their older counterparts, and each
     * has its own _v1 reply type.
     */
    @FormUrlEncoded
    @POST("getMheCetVideosById_v1")
    Call<MheCetVideosById_v1> getMheCetVideosById_v1(@Field("subjectId") String subjectId,
                                                     @Field("subject_topic_id") String subject_topic_id);

    @FormUrlEncoded
    @POST("getMheCetEbooksById_v1")
    Call<MheCetEbooksById_v1> getMheCetEbooksById_v1(@Field("subjectId") String subjectId,
                                                     @Field("subject_topic_id") String subject_topic_id);

    @FormUrlEncoded
    @POST("getMheCetTestsById_v1")
    Call<MheCetTestsById_v1> getMheCetTestsById_v1(@Field("subjectId") String subjectId,
                                                   @Field("subject_topic_id") String subject_topic_id);


    /**
     * Posts payment_status, plan_name, the three razorpay_* values, and the userId and classId
     * they belong to in one form.
     */
    @FormUrlEncoded
    @POST("addPaymentData")
    Call<PaymentResponse> addPaymentData(@Field("classId") String classId,
                                         @Field("userId") String userId,
                                         @Field("razorpay_payment_id") String razorpay_payment_id,
                                         @Field("razorpay_order_id") String razorpay_order_id,
                                         @Field("payment_status") String payment_status,
                                         @Field("razorpay_signature") String razorpay_signature,
                                         @Field("plan_name") String plan_name);

    /**
     * Sends lowercase classid, while getallEbooksDetails sends classId.
     */
    @FormUrlEncoded
    @POST("ebookSubjectList")
    Call<EbookSubject> ebookSubjectList(@Field("classid") String classid);

    @FormUrlEncoded
    @POST("getallEbooksDetails")
    Call<EbookList> getallEbooksDetails(@Field("classId") String classId,
                                        @Field("subjectId") String subjectId);


    /**
     * Uses camelCase classId, unlike ebookSubjectList's classid.
     */
    @FormUrlEncoded
    @POST("excerciseSubjectList")
    Call<ExcerciseSubject> excerciseSubjectList(@Field("classId") String classId);

    @FormUrlEncoded
    @POST("excerciseDetails")
    Call<ExcerciseList> excerciseDetails(@Field("classId") String classId,
                                         @Field("subjectId") String subjectId);


    /**
     * Keyed by user_id and user_medium, with no class id.
     */
    @FormUrlEncoded
    @POST("getStudentSubjects")
    Call<StudentSubjectResponse> getStudentSubjects(@Field("user_id") String user_id, @Field("user_medium") String user_medium);


    /**
     * Sends a single app_version value and decodes a CheckingAppVersion reply.
     */
    @FormUrlEncoded
    @POST("checkingAppVersion")
    Call<CheckingAppVersion> checkingAppVersion(@Field("app_version") String app_version);

    //Special Course API Implementation
    @FormUrlEncoded
    @POST("getSpecialCourseCategory")
    Call<SpecialCourseCategory> getSpecialCourseCategory(@Field("user_id") String user_id);

    /**
     * Unfiltered GET that shares the SpecialCourseCategory reply type with the user_id POST above.
     */
    @GET("getSpecialCourses")
    Call<SpecialCourseCategory> getSpecialCourses();

    /**
     * Keyed by snake_case category_id, and decodes a SpecialCourseVideo reply.
     */
    @FormUrlEncoded
    @POST("sourcesbycategoryID")
    Call<SpecialCourseVideo> sourcesbycategoryID(@Field("category_id") String category_id);

    /**
     * Posts the same payment keys as addPaymentData, except that category_id replaces classId and
     * plan_name is absent; both decode into PaymentResponse.
     */
    @FormUrlEncoded
    @POST("addSpecialCoursePaymentData")
    Call<PaymentResponse> addSpecialCoursePaymentData(
            @Field("category_id") String categoryId,
            @Field("userId") String userId,
            @Field("razorpay_payment_id") String razorpay_payment_id,
            @Field("razorpay_order_id") String razorpay_order_id,
            @Field("payment_status") String payment_status,
            @Field("razorpay_signature") String razorpay_signature);


}
