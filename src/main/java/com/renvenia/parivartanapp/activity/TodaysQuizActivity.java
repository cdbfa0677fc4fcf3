/*
 * Shows one daily multiple-choice question, takes a single answer, and then shows how all answers
 * so far split across the four options as percentage bars. On create it loads the question with
 * getQuiz. If the server says the user has not answered, the options appear as radio buttons, and
 * picking one sends the answer through getOptionWiseCount, whose returned counts feed
 * calcualtePercentage. If the user already answered, the counts arrive with the question, are
 * written to SharedPreferences and are read back by calcualtePercentageLocally. Both paths end in
 * setPercentage, which uses the shared fields for answer letters, option texts and percents to
 * mark the right option and fill the four bars, with confetti only for a fresh right answer.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.model.DailyQuiz;
import com.renvenia.parivartanapp.model.QuizOptionWiseCount;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;
import com.github.ybq.android.spinkit.SpinKitView;
import com.skydoves.progressview.ProgressView;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps all quiz state in fields so that the network callbacks, the two percent calculators and
 * setPercentage can pass results to one another without parameters. The fields are filled in a
 * fixed order: getQuiz, then an answer, then one of the percent methods, then setPercentage. Each
 * step depends on the earlier ones having already run.
 */
public class TodaysQuizActivity extends AppCompatActivity {
    TextView totalCountTd, noQuizTextView;
    /**
     * Vote counts as the server sends them, one per option a to d. They start at "0", and the
     * already-answered path stores "0" for any empty count, so later parsing always gets a number.
     */
    String first_option_count = "0", second_option_count = "0", third_option_count = "0", fourth_option_count = "0";
    ProgressView progressView1, progressView2, progressView3, progressView4;
    /**
     * Float copies of the counts parsed in getOptionWiseCount, plus their sum. Using float keeps
     * the divisions in calcualtePercentage fractional. A count that comes back empty is not
     * parsed, so its field keeps its last value, which is 0 the first time.
     */
    float first_option_count_int, second_option_count_int, third_option_count_int, fourth_option_count_int, totol_count;
    /**
     * Whole-number percents from 0 to 100, produced by truncation in the two percent methods.
     * setPercentage reads them as bar progress and as label text.
     */
    int first_option_percent, second_option_percent, third_option_percent, fourth_option_percent;
    ImageView firstRight, secondRight, thirdRight, fourthRight, imageView;
    RadioGroup radioGroup;
    RadioButton firstOptionRadio, secondOptionRadio, thirdOptionRadio, fourthOptionRadio;
    SpinKitView spin_kit;
    public ParivartanAppInterface API;
    /**
     * user_answer and for_server_user_answer hold a letter a to d, or on the answered path
     * whatever the server returns. right_answer_server holds the server's digit 1 to 4 or the
     * matching letter. is_already_answered is the server's Yes/No flag, which setPercentage checks
     * before playing confetti.
     */
    String user_id, question_id, first_option_Text, second_option_text, third_option_text, fourth_option_text,
            user_answer, right_answer_server, for_server_user_answer, is_already_answered, userPlanStatus;
    RelativeLayout relativeLayout;
    TextView questionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font interceptor must be registered before setContentView, because ViewPump applies
        // it while the layout is inflated through the context wrapped in attachBaseContext.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/bans.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()))
                .build());
        setContentView(R.layout.activity_todays_quiz);

        userPlanStatus = SharedPreferencesManager.getUserPlanStatus(getApplicationContext());
        // The plan status only decides whether an ad is shown. Only "expire" adds a 320 by 50
        // Unity banner to the banner container; "active" and any other value leave the container
        // empty.
        if (userPlanStatus.equalsIgnoreCase("expire")) {
            RelativeLayout container = findViewById(R.id.banner_container);
            BannerView bottomBanner = new BannerView(this, "Banner_Android", new UnityBannerSize(320, 50));
            bottomBanner.load();
            container.addView(bottomBanner);
        } else if (userPlanStatus.equalsIgnoreCase("active")) {

        }

        // Read before getQuiz runs, since both network requests send this id.
        user_id = SharedPreferencesManager.getUserId(getApplicationContext());
        imageView = findViewById(R.id.backBbtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        progressView1 = findViewById(R.id.progressView1);
        progressView2 = findViewById(R.id.progressView2);
        progressView3 = findViewById(R.id.progressView3);
        progressView4 = findViewById(R.id.progressView4);
        totalCountTd = findViewById(R.id.totalCountTd);
        noQuizTextView = findViewById(R.id.noQuizTextView);
        firstRight = findViewById(R.id.firstRight);
        secondRight = findViewById(R.id.secondRight);
        thirdRight = findViewById(R.id.thirdRight);
        fourthRight = findViewById(R.id.fourthRight);

        radioGroup = findViewById(R.id.optionsRadioGroup);
        firstOptionRadio = findViewById(R.id.firstOptionRadio);
        secondOptionRadio = findViewById(R.id.secondOptionRadio);
        thirdOptionRadio = findViewById(R.id.thirdOptionRadio);
        fourthOptionRadio = findViewById(R.id.fourthOptionRadio);
        spin_kit = findViewById(R.id.spin_kit);
        relativeLayout = findViewById(R.id.relativeLayout);
        questionTv = findViewById(R.id.questionTv);

        // getQuiz is asynchronous. The listener below is attached right after it returns, and the
        // radio buttons only get their option texts once the response arrives.
        getQuiz();
        // Every checked option runs the same steps with its own letter. It stores the letter,
        // reveals the results layout, saves the letter in SharedPreferences, and hides the radio
        // group so no second answer can be picked on this screen. It then posts the answer to
        // fetch fresh counts.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.firstOptionRadio) {
                    user_answer = "a";
                    for_server_user_answer = "a";
                    relativeLayout.setVisibility(View.VISIBLE);
                    // The letter is saved before the request goes out, so it is stored whether or
                    // not the request later succeeds.
                    SharedPreferencesManager.setUserAnswer(TodaysQuizActivity.this, user_answer);
                    radioGroup.setVisibility(View.GONE);
                    getOptionWiseCount(for_server_user_answer);
                } else if (checkedId == R.id.secondOptionRadio) {
                    user_answer = "b";
                    for_server_user_answer = "b";
                    relativeLayout.setVisibility(View.VISIBLE);
                    SharedPreferencesManager.setUserAnswer(TodaysQuizActivity.this, user_answer);
                    radioGroup.setVisibility(View.GONE);
                    getOptionWiseCount(for_server_user_answer);
                } else if (checkedId == R.id.thirdOptionRadio) {
                    user_answer = "c";
                    for_server_user_answer = "c";
                    relativeLayout.setVisibility(View.VISIBLE);
                    SharedPreferencesManager.setUserAnswer(TodaysQuizActivity.this, user_answer);
                    radioGroup.setVisibility(View.GONE);
                    getOptionWiseCount(for_server_user_answer);
                } else if (checkedId == R.id.fourthOptionRadio) {
                    user_answer = "d";
                    for_server_user_answer = "d";
                    relativeLayout.setVisibility(View.VISIBLE);
                    SharedPreferencesManager.setUserAnswer(TodaysQuizActivity.this, user_answer);
                    radioGroup.setVisibility(View.GONE);
                    getOptionWiseCount(for_server_user_answer);
                }
            }
        });
    }

    /**
     * Fetches the question for this user and class, then branches on the server's attended flag.
     * "No" fills the radio buttons and converts the right answer to a letter for later comparison.
     * "Yes" skips the radio buttons and draws results straight from the counts in the same
     * response. Only the first element of the data list is used.
     */
    private void getQuiz() {
        try {
            spin_kit.setVisibility(View.VISIBLE);
            String class_id = SharedPreferencesManager.getClassId(getApplicationContext());
            // A fresh service proxy is created for each request and stored in API.
            API = ParivartanAppServiceBuilder.getRetrofitInstance()
                    .create(ParivartanAppInterface.class);
            Call<DailyQuiz> call = API.getallquiztest(user_id, class_id);
            Log.i("RDDDF", "TT 0.1 user_id = " + user_id);
            // Retrofit on Android delivers these callbacks on the main thread, which is why the
            // views are changed directly inside them.
            call.enqueue(new Callback<DailyQuiz>() {
                @Override
                public void onResponse(Call<DailyQuiz> call, Response<DailyQuiz> response) {
                    spin_kit.setVisibility(View.GONE);
                    try {
                        Log.i("RDDDF", "TT 0.2");

                        spin_kit.setVisibility(View.GONE);
                        // A non-success response has a null body. Reading its status then throws a
                        // NullPointerException, which the catch below logs; the spinner stays
                        // hidden and nothing else is shown.
                        if (response.body().getStatus()) {
                            // Stored for setPercentage, where the value "No" lets a right answer
                            // trigger confetti.
                            is_already_answered = response.body().getAttend_users_id();
                            if (response.body().getAttend_users_id().equals("No")) {
                                Log.i("RDDDF", "TT no");
                                // question_id is kept for getOptionWiseCount, which posts the
                                // chosen answer against it.
                                question_id = response.body().getData().get(0).getId();
                                questionTv.setText(response.body().getData().get(0).getQuestion_name());
                                Log.i("RDDDF", "TT 1.1");
                                firstOptionRadio.setText(response.body().getData().get(0).getOption_1st());
                                secondOptionRadio.setText(response.body().getData().get(0).getOption_2nd());
                                Log.i("RDDDF", "TT 1.2");
                                thirdOptionRadio.setText(response.body().getData().get(0).getOption_3rd());
                                fourthOptionRadio.setText(response.body().getData().get(0).getOption_4th());
                                Log.i("RDDDF", "TT 1.4");
                                // The option texts are kept in fields as well as set on the radio
                                // buttons. The radio group is hidden later, and setPercentage
                                // builds the bar labels from these fields.
                                right_answer_server = response.body().getData().get(0).getRight_ans_option_no();
                                first_option_Text = response.body().getData().get(0).getOption_1st();
                                second_option_text = response.body().getData().get(0).getOption_2nd();
                                Log.i("RDDDF", "TT 1.5");
                                third_option_text = response.body().getData().get(0).getOption_3rd();
                                fourth_option_text = response.body().getData().get(0).getOption_4th();
                                // Maps the server's option number to the letter the radio listener
                                // uses, so setPercentage can compare it directly with user_answer.
                                // For example, "3" becomes "c"; any other value is kept as sent.
                                if (right_answer_server.equals("1")) {
                                    right_answer_server = "a";
                                } else if (right_answer_server.equals("2")) {
                                    right_answer_server = "b";
                                } else if (right_answer_server.equals("3")) {
                                    right_answer_server = "c";
                                } else if (right_answer_server.equals("4")) {
                                    right_answer_server = "d";
                                }
                                Log.i("RDDDF", "TT 1.6");
                            } else if (response.body().getAttend_users_id().equals("Yes")) {
                                right_answer_server = response.body().getData().get(0).getRight_ans_option_no();
                                question_id = response.body().getData().get(0).getId();
                                questionTv.setText(response.body().getData().get(0).getQuestion_name());
                                Log.i("RDDDF", "TT yes");
                                // Hides the options and reveals the results immediately, because
                                // an answer already exists.
                                radioGroup.setVisibility(View.GONE);
                                relativeLayout.setVisibility(View.VISIBLE);
                                // The answer comes from the server rather than the radio group,
                                // since the group never becomes usable on this path.
                                user_answer = response.body().getUser_answer();
                                first_option_Text = response.body().getData().get(0).getOption_1st();
                                second_option_text = response.body().getData().get(0).getOption_2nd();
                                third_option_text = response.body().getData().get(0).getOption_3rd();
                                fourth_option_text = response.body().getData().get(0).getOption_4th();
                                // Each count is written to SharedPreferences, with "0" in place of
                                // an empty value, because calcualtePercentageLocally reads the
                                // counts back from there rather than from these fields.
                                if (!TextUtils.isEmpty(response.body().getData().get(0).getA())) {
                                    first_option_count = response.body().getData().get(0).getA();
                                    SharedPreferencesManager.setFirstOptionCount(TodaysQuizActivity.this, first_option_count);
                                } else {
                                    first_option_count = "0";
                                    SharedPreferencesManager.setFirstOptionCount(TodaysQuizActivity.this, first_option_count);
                                }
                                Log.i("EEEE", "QQQ 1 first_option_count =" + first_option_count);
                                if (!TextUtils.isEmpty(response.body().getData().get(0).getB())) {
                                    second_option_count = response.body().getData().get(0).getB();
                                    Log.i("EEEE", "QQQ 1 first_option_count =" + second_option_count);
                                    SharedPreferencesManager.setSecondOptionCount(TodaysQuizActivity.this, second_option_count);
                                } else {
                                    second_option_count = "0";
                                    SharedPreferencesManager.setSecondOptionCount(TodaysQuizActivity.this, second_option_count);
                                }
                                if (!TextUtils.isEmpty(response.body().getData().get(0).getC())) {
                                    third_option_count = response.body().getData().get(0).getC();
                                    Log.i("EEEE", "QQQ 1 first_option_count =" + third_option_count);
                                    SharedPreferencesManager.setThirdOptionCount(TodaysQuizActivity.this, third_option_count);
                                } else {
                                    third_option_count = "0";
                                    SharedPreferencesManager.setThirdOptionCount(TodaysQuizActivity.this, third_option_count);
                                }
                                if (!TextUtils.isEmpty(response.body().getData().get(0).getD())) {
                                    fourth_option_count = response.body().getData().get(0).getD();
                                    Log.i("EEEE", "QQQ 1 first_option_count =" + fourth_option_count);
                                    SharedPreferencesManager.setFourthOptionCount(TodaysQuizActivity.this, fourth_option_count);
                                } else {
                                    fourth_option_count = "0";
                                    SharedPreferencesManager.setFourthOptionCount(TodaysQuizActivity.this, fourth_option_count);
                                }
                                // Must come after all four writes above, so the read-back sees
                                // this response's counts.
                                calcualtePercentageLocally();
                            }
                        } else {
                            // A false status means there is no quiz: the notice is shown and the
                            // options are hidden, so the user cannot answer.
                            noQuizTextView.setVisibility(View.VISIBLE);
                            radioGroup.setVisibility(View.GONE);
                            Log.i("RDDDF", "TT else");
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Log.i("RDDDF", "error=" + e.getMessage());
                    } catch (IllegalStateException e) {
                        Log.i("RDDDF", "error 2 =" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<DailyQuiz> call, Throwable t) {
                    // A transport failure only hides the spinner, and the screen keeps its empty
                    // question.
                    spin_kit.setVisibility(View.GONE);
                    Log.i("RDDDF", "error 4 =" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.i("HHHH", "Error=" + e.getMessage());
        }
    }

    /**
     * Sends the chosen letter for the current question and user, then turns the returned counts
     * into the float fields used by calcualtePercentage. question_id comes from getQuiz's
     * response.
     */
    private void getOptionWiseCount(String answer) {
        try {
            spin_kit.setVisibility(View.VISIBLE);
            API = ParivartanAppServiceBuilder.getRetrofitInstance()
                    .create(ParivartanAppInterface.class);
            // The same letter fills both answer arguments of the request.
            Call<QuizOptionWiseCount> call = API.getOptionWiseCount(question_id, answer, user_id, answer);
            Log.i("YYYY", "TT 0.1 question_id= " + question_id + " user_answer = " + answer + " user_id =" + user_id);
            call.enqueue(new Callback<QuizOptionWiseCount>() {
                @Override
                public void onResponse(Call<QuizOptionWiseCount> call, Response<QuizOptionWiseCount> response) {
                    spin_kit.setVisibility(View.GONE);
                    try {
                        Log.i("YYYY", "TT 0.2");

                        spin_kit.setVisibility(View.GONE);
                        if (response.body().getStatus()) {
                            Log.i("YYYY", "TT 1 a option =" + response.body().getData().get(0).getA());
                            Log.i("YYYY", "TT 1 b option =" + response.body().getData().get(0).getB());
                            Log.i("YYYY", "TT 1 c option =" + response.body().getData().get(0).getC());
                            Log.i("YYYY", "TT 1 d option =" + response.body().getData().get(0).getD());
                            Log.i("YYYY", "TT dd =" + response.body().getData().get(0).getQuestion_id());
                            Log.i("YYYY", "TT xxxx =" + response.body().getData().get(0).getAttend_users_id());

                            // Only non-empty counts are parsed and saved. An empty count leaves
                            // both its string and float field at their previous values, which are
                            // 0 on a first answer.
                            if (!TextUtils.isEmpty(response.body().getData().get(0).getA())) {
                                first_option_count = response.body().getData().get(0).getA();
                                Log.i("EEEE", "QQQ 1 first_option_count =" + first_option_count);
                                // Because Integer.parseInt is used here, counts must be
                                // whole-number strings. The int result widens into the float
                                // field.
                                first_option_count_int = Integer.parseInt(first_option_count);
                                SharedPreferencesManager.setFirstOptionCount(TodaysQuizActivity.this, first_option_count);
                            }
                            if (!TextUtils.isEmpty(response.body().getData().get(0).getB())) {
                                second_option_count = response.body().getData().get(0).getB();
                                Log.i("EEEE", "QQQ 2 second_option_count = " + second_option_count);
                                second_option_count_int = Integer.parseInt(second_option_count);
                                SharedPreferencesManager.setSecondOptionCount(TodaysQuizActivity.this, second_option_count);
                            }
                            if (!TextUtils.isEmpty(response.body().getData().get(0).getC())) {
                                third_option_count = response.body().getData().get(0).getC();
                                Log.i("EEEE", "QQQ 3 third_option_count = " + third_option_count);
                                third_option_count_int = Integer.parseInt(third_option_count);
                                SharedPreferencesManager.setThirdOptionCount(TodaysQuizActivity.this, third_option_count);
                            }
                            if (!TextUtils.isEmpty(response.body().getData().get(0).getD())) {
                                fourth_option_count = response.body().getData().get(0).getD();
                                Log.i("EEEE", "QQQ 4 fourth_option_count =" + fourth_option_count);
                                fourth_option_count_int = Integer.parseInt(fourth_option_count);
                                SharedPreferencesManager.setFourthOptionCount(TodaysQuizActivity.this, fourth_option_count);
                            }
                            // Runs only on a true status. On false, the results layout stays
                            // visible with empty bars.
                            calcualtePercentage();
                        } else {
                            Log.i("YYYY", "TT else");
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Log.i("PPPP", "error=" + e.getMessage());
                    } catch (IllegalStateException e) {
                        Log.i("PPPP", "error 2 =" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<QuizOptionWiseCount> call, Throwable t) {
                    spin_kit.setVisibility(View.GONE);
                    Log.i("HHHH", "Erro r=" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.i("HHHH", "Error=" + e.getMessage());
        }
    }

    /**
     * Sums the four float counts and turns each into a truncated percent of the total. For
     * example, counts 5, 3, 2, 0 give a total of 10 and percents 50, 30, 20, 0. Counts 1, 1, 1, 0
     * give 33 each, so the labels can add up to less than 100.
     */
    public void calcualtePercentage() {
        try {
            float first_option_p, second_option_p, third_option_p, fourth_option_p;

            totol_count = first_option_count_int + second_option_count_int + third_option_count_int + fourth_option_count_int;
            // The total is cast to int for display, so 10.0 shows as 10.
            totalCountTd.setText("Total Answers: " + (int) totol_count);

            // If every count is 0, the total is 0 and each division is 0/0, which in float is NaN.
            // Casting NaN to int gives 0, so all bars show 0 % instead of throwing.
            first_option_p = first_option_count_int / totol_count;
            second_option_p = second_option_count_int / totol_count;
            third_option_p = third_option_count_int / totol_count;
            fourth_option_p = fourth_option_count_int / totol_count;

            // Multiplying by 100 and then casting truncates rather than rounds, so 0.666 becomes
            // 66, not 67.
            first_option_percent = (int) (first_option_p * 100f);
            second_option_percent = (int) (second_option_p * 100f);
            third_option_percent = (int) (third_option_p * 100f);
            fourth_option_percent = (int) (fourth_option_p * 100f);

            Log.i("REWWW", "first_option_p = " + first_option_p + " second_option_p = " + second_option_p
                    + "third_option_p= " + third_option_p + "fourth_option_p = " + fourth_option_p + " total = "
                    + totol_count);

            Log.i("REWWW", "first_option_percent = " + first_option_percent + " second_option_percent = " + second_option_percent
                    + "third_option_percent= " + third_option_percent + "fourth_option_percent = " + fourth_option_percent + " total = "
                    + totol_count);
            // setPercentage reads the percent fields just written, so it must run after them.
            setPercentage();

        } catch (Exception e) {
            Log.i("GTRGF", "error = " + e.getMessage());
        }
    }

    /**
     * Uses the same arithmetic as calcualtePercentage, but takes the counts from the strings saved
     * in SharedPreferences by getQuiz's answered path. They are parsed with Float.parseFloat, so
     * decimal strings are accepted too. A null or non-numeric saved value makes parsing throw, and
     * the final catch logs it without drawing any bars.
     */
    public void calcualtePercentageLocally() {
        try {
            Log.i("GTGD", "TTT 1");
            float first_option_count_local, second_option_count_local, third_option_count_local, fourth_option_count_local;
            String first_option_count_local_string = SharedPreferencesManager.getFirstOptionCount(getApplicationContext());
            String second_option_count_local_string = SharedPreferencesManager.getSecondOptionCount(getApplicationContext());
            String third_option_count_local_string = SharedPreferencesManager.getThirdOptionCount(getApplicationContext());
            String fourth_option_count_local_string = SharedPreferencesManager.getFourthOptionCount(getApplicationContext());
            Log.i("GTGD", "TTT 2 firstOptionCount=" + first_option_count_local_string + " secondOptionCount =" + second_option_count_local_string + "" +
                    "thirdOptionCount =" + third_option_count_local_string + " fourthOptionCount =" + fourth_option_count_local_string);
            first_option_count_local = Float.parseFloat(first_option_count_local_string);
            second_option_count_local = Float.parseFloat(second_option_count_local_string);
            third_option_count_local = Float.parseFloat(third_option_count_local_string);
            fourth_option_count_local = Float.parseFloat(fourth_option_count_local_string);

            float first_option_p, second_option_p, third_option_p, fourth_option_p;
            Log.i("GTGD", "TTT 3");
            // For example, saved values "4", "0", "1", "0" give a total of 5 and percents 80, 0,
            // 20, 0.
            totol_count = first_option_count_local + second_option_count_local + third_option_count_local + fourth_option_count_local;
            totalCountTd.setText("Total Answers: " + (int) totol_count);
            first_option_p = first_option_count_local / totol_count;
            second_option_p = second_option_count_local / totol_count;
            third_option_p = third_option_count_local / totol_count;
            fourth_option_p = fourth_option_count_local / totol_count;

            Log.i("GTGD", "TTT 4");

            first_option_percent = (int) (first_option_p * 100f);
            second_option_percent = (int) (second_option_p * 100f);
            third_option_percent = (int) (third_option_p * 100f);
            fourth_option_percent = (int) (fourth_option_p * 100f);
            Log.i("GTGD", "TTT 5");
            Log.i("REWWW", "first_option_p = " + first_option_p + " second_option_p = " + second_option_p
                    + "third_option_p= " + third_option_p + "fourth_option_p = " + fourth_option_p + " total = "
                    + totol_count);
            Log.i("REWWW", "first_option_percent = " + first_option_percent + " second_option_percent = " + second_option_percent
                    + "third_option_percent= " + third_option_percent + "fourth_option_percent = " + fourth_option_percent + " total = "
                    + totol_count);
            setPercentage();

        } catch (Exception e) {
            Log.i("GTRGFDFG", "error = " + e.getMessage());
        }
    }

    /**
     * Draws the results. It first marks the right option with its tick and gradient, then fills
     * all four bars with their percents and labels, branching on the user's letter. Each bar's
     * maximum is set to 100, so a percent maps directly to progress.
     */
    public void setPercentage() {
        try {
            Log.i("JJJJJJ", "user_answer = " + user_answer + " right_answer_server =" + right_answer_server
                    + " is_already_answered= " + is_already_answered);
            progressView1.setMax(100f);
            progressView2.setMax(100f);
            progressView3.setMax(100f);
            progressView4.setMax(100f);
            // Accepts both the digit form from the answered path and the letter form from the
            // unanswered path. It leaves right_answer_server as a letter so the comparisons below
            // work for either. A value outside 1 to 4 and a to d marks no option.
            if (right_answer_server.equals("1") || right_answer_server.equals("a")) {
                firstRight.setVisibility(View.VISIBLE);
                right_answer_server = "a";
                // The right option's bar gets the colorRightS to colorRightE gradient whatever the
                // user chose, so a wrong answer still shows which option was right.
                progressView1.getHighlightView().setColorGradientStart(ContextCompat.getColor(TodaysQuizActivity.this, R.color.colorRightS));
                progressView1.getHighlightView().setColorGradientEnd(ContextCompat.getColor(TodaysQuizActivity.this, R.color.colorRightE));

            } else if (right_answer_server.equals("2") || right_answer_server.equals("b")) {
                secondRight.setVisibility(View.VISIBLE);
                right_answer_server = "b";
                progressView2.getHighlightView().setColorGradientStart(ContextCompat.getColor(TodaysQuizActivity.this, R.color.colorRightS));
                progressView2.getHighlightView().setColorGradientEnd(ContextCompat.getColor(TodaysQuizActivity.this, R.color.colorRightE));

            } else if (right_answer_server.equals("3") || right_answer_server.equals("c")) {
                thirdRight.setVisibility(View.VISIBLE);
                right_answer_server = "c";
                progressView3.getHighlightView().setColorGradientStart(ContextCompat.getColor(TodaysQuizActivity.this, R.color.colorRightS));
                progressView3.getHighlightView().setColorGradientEnd(ContextCompat.getColor(TodaysQuizActivity.this, R.color.colorRightE));

            } else if (right_answer_server.equals("4") || right_answer_server.equals("d")) {
                fourthRight.setVisibility(View.VISIBLE);
                right_answer_server = "d";
                progressView4.getHighlightView().setColorGradientStart(ContextCompat.getColor(TodaysQuizActivity.this, R.color.colorRightS));
                progressView4.getHighlightView().setColorGradientEnd(ContextCompat.getColor(TodaysQuizActivity.this, R.color.colorRightE));
            }

            // Switching on a null user_answer throws, and the outer catch logs it. A letter
            // outside a to d falls to the default case, which fills no bars.
            switch (user_answer) {
                case "a": {
                    // get user a answer
                    if (right_answer_server.equals(user_answer)) {
                        progressView1.progressAnimate();
                        progressView1.setAutoAnimate(true);
                        progressView1.setProgress(first_option_percent);
                        // Each label joins the option text and its percent: text "Blue" with 40
                        // gives "Blue 40 %".
                        progressView1.setLabelText(first_option_Text + " " + first_option_percent + " %");
                        progressView1.getHighlightView().setColorGradientStart(ContextCompat.getColor(TodaysQuizActivity.this, R.color.colorRightS));
                        progressView1.getHighlightView().setColorGradientEnd(ContextCompat.getColor(TodaysQuizActivity.this, R.color.colorRightE));
                        progressView2.progressAnimate();
                        progressView2.setProgress(second_option_percent);
                        progressView2.setLabelText(second_option_text + " " + second_option_percent + " %");
                        progressView3.progressAnimate();
                        progressView3.setProgress(third_option_percent);
                        progressView3.setLabelText(third_option_text + " " + third_option_percent + " %");
                        progressView4.progressAnimate();
                        progressView4.setProgress(fourth_option_percent);
                        progressView4.setLabelText(fourth_option_text + " " + fourth_option_percent + " %");
                        if (is_already_answered.equals("No")) {
                            showKonfetti();
                        }
                    } else {
                        Log.i("REWWW", "RRDGF a = " + third_option_percent);
                        progressView3.setProgress(third_option_percent);
                        progressView3.setLabelText(third_option_text + " " + third_option_percent + " %");
                        progressView3.progressAnimate();
                        progressView1.progressAnimate();
                        progressView1.setProgress(first_option_percent);
                        progressView1.setLabelText(first_option_Text + " " + first_option_percent + " %");
                        progressView2.progressAnimate();
                        progressView2.setProgress(second_option_percent);
                        progressView2.setLabelText(second_option_text + " " + second_option_percent + " %");
                        progressView4.progressAnimate();
                        progressView4.setProgress(fourth_option_percent);
                        progressView4.setLabelText(fourth_option_text + " " + fourth_option_percent + " %");
                    }
                    System.out.println("one");
                    break;
                }
                // Follows the same pattern as case a, with the second bar as the user's pick.
                case "b": {
                    Log.i("FRFRFRFF", "FFDSDSFD");
                    if (right_answer_server.equals(user_answer)) {
                        progressView2.progressAnimate();
                        progressView2.setAutoAnimate(true);
                        progressView2.setProgress(second_option_percent);
                        progressView2.setLabelText(second_option_text + " " + second_option_percent + " %");
                        progressView2.getHighlightView().setColorGradientStart(ContextCompat.getColor(TodaysQuizActivity.this, R.color.colorRightS));
                        progressView2.getHighlightView().setColorGradientEnd(ContextCompat.getColor(TodaysQuizActivity.this, R.color.colorRightE));
                        progressView1.progressAnimate();
                        progressView1.setProgress(first_option_percent);
                        progressView1.setLabelText(first_option_Text + " " + first_option_percent + " %");
                        progressView3.progressAnimate();
                        progressView3.setProgress(third_option_percent);
                        progressView3.setLabelText(third_option_text + " " + third_option_percent + " %");
                        progressView4.progressAnimate();
                        progressView4.setProgress(fourth_option_percent);
                        progressView4.setLabelText(fourth_option_text + " " + fourth_option_percent + " %");
                        if (is_already_answered.equals("No")) {
                            showKonfetti();
                        }
                    } else {
                        Log.i("REWWW", "RRDGF b= " + third_option_percent);
                        progressView3.setProgress(third_option_percent);
                        progressView3.setLabelText(third_option_text + " " + third_option_percent + " %");
                        progressView3.progressAnimate();
                        progressView1.progressAnimate();
                        progressView1.setProgress(first_option_percent);
                        progressView1.setLabelText(first_option_Text + " " + first_option_percent + " %");
                        progressView2.progressAnimate();
                        progressView2.setProgress(second_option_percent);
                        progressView2.setLabelText(second_option_text + " " + second_option_percent + " %");
                        progressView4.progressAnimate();
                        progressView4.setProgress(fourth_option_percent);
                        progressView4.setLabelText(fourth_option_text + " " + fourth_option_percent + " %");
                    }
                    System.out.println("two");
                    break;
                }
                // Follows the same pattern with the third bar. When the answer is right, this case
                // also sets the inner label color of the chosen bar to color5.
                case "c": {
                    // get user c answer
                    if (right_answer_server.equals(user_answer)) {
                        progressView3.progressAnimate();
                        progressView3.setAutoAnimate(true);
                        progressView3.setLabelColorInner(ContextCompat.getColor(TodaysQuizActivity.this, R.color.color5));
                        progressView3.setProgress(third_option_percent);
                        progressView3.setLabelText(third_option_text + " " + third_option_percent + " %");
                        progressView3.getHighlightView().setColorGradientStart(ContextCompat.getColor(TodaysQuizActivity.this, R.color.colorRightS));
                        progressView3.getHighlightView().setColorGradientEnd(ContextCompat.getColor(TodaysQuizActivity.this, R.color.colorRightE));
                        progressView1.progressAnimate();
                        progressView1.setProgress(first_option_percent);
                        progressView1.setLabelText(first_option_Text + " " + first_option_percent + " %");
                        progressView2.progressAnimate();
                        progressView2.setProgress(second_option_percent);
                        progressView2.setLabelText(second_option_text + " " + second_option_percent + " %");
                        progressView4.progressAnimate();
                        progressView4.setProgress(fourth_option_percent);
                        progressView4.setLabelText(fourth_option_text + " " + fourth_option_percent + " %");
                        if (is_already_answered.equals("No")) {
                            showKonfetti();
                        }
                    } else {
                        Log.i("REWWW", "RRDGF = " + third_option_percent);
                        progressView3.setProgress(third_option_percent);
                        progressView3.setLabelText(third_option_text + " " + third_option_percent + " %");
                        progressView3.progressAnimate();
                        progressView1.progressAnimate();
                        progressView1.setProgress(first_option_percent);
                        progressView1.setLabelText(first_option_Text + " " + first_option_percent + " %");
                        progressView2.progressAnimate();
                        progressView2.setProgress(second_option_percent);
                        progressView2.setLabelText(second_option_text + " " + second_option_percent + " %");
                        progressView4.progressAnimate();
                        progressView4.setProgress(fourth_option_percent);
                        progressView4.setLabelText(fourth_option_text + " " + fourth_option_percent + " %");
                    }
                    System.out.println("three");
                    break;
                }
                // Follows the same pattern with the fourth bar, including the color5 inner label
                // when the answer is right.
                case "d": {
                    // get user d answer
                    if (right_answer_server.equals(user_answer)) {
                        progressView4.progressAnimate();
                        progressView4.setAutoAnimate(true);
                        progressView4.setLabelColorInner(ContextCompat.getColor(TodaysQuizActivity.this, R.color.color5));
                        progressView4.setProgress(fourth_option_percent);
                        progressView4.setLabelText(fourth_option_text + " " + fourth_option_percent + " %");
                        progressView4.getHighlightView().setColorGradientStart(ContextCompat.getColor(TodaysQuizActivity.this, R.color.colorRightS));
                        progressView4.getHighlightView().setColorGradientEnd(ContextCompat.getColor(TodaysQuizActivity.this, R.color.colorRightE));
                        progressView1.progressAnimate();
                        progressView1.setLabelText(first_option_Text + " " + first_option_percent + " %");
                        progressView1.setProgress(first_option_percent);
                        progressView2.progressAnimate();
                        progressView2.setProgress(second_option_percent);
                        progressView2.setLabelText(second_option_text + " " + second_option_percent + " %");
                        progressView3.progressAnimate();
                        progressView3.setProgress(third_option_percent);
                        progressView3.setLabelText(third_option_text + " " + third_option_percent + " %");
                        if (is_already_answered.equals("No")) {
                            showKonfetti();
                        }
                    } else {
                        Log.i("REWWW", "RRDGF = " + third_option_percent);
                        progressView3.setProgress(third_option_percent);
                        progressView3.setLabelText(third_option_text + " " + third_option_percent + " %");
                        progressView3.progressAnimate();
                        progressView1.progressAnimate();
                        progressView1.setProgress(first_option_percent);
                        progressView1.setLabelText(first_option_Text + " " + first_option_percent + " %");
                        progressView2.progressAnimate();
                        progressView2.setProgress(second_option_percent);
                        progressView2.setLabelText(second_option_text + " " + second_option_percent + " %");
                        progressView4.progressAnimate();
                        progressView4.setProgress(fourth_option_percent);
                        progressView4.setLabelText(fourth_option_text + " " + fourth_option_percent + " %");
                    }
                    System.out.println("three");
                    break;
                }
                // operations for default
                default: {
                    Log.i("FRFRFRFF", "FFDSDSFD default");
                    System.out.println("HYYHY");
                }
            }
        } catch (Exception e) {
            Log.i("HYYHY", "error=" + e.getMessage());
        }
    }

    /**
     * Emits squares and circles in yellow, green and red in every direction from the centre of the
     * confetti view, at about 100 pieces per second for one second. Each piece fades out and lives
     * at most six seconds. The view's width and height are read at call time to find the centre.
     */
    public void showKonfetti() {
        KonfettiView konfettiView = findViewById(R.id.viewKonfetti);
        konfettiView.build()
                .addColors(Color.YELLOW, Color.GREEN, Color.RED)
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(6000L)
                .addShapes(Shape.Square.INSTANCE,
                        Shape.Circle.INSTANCE)
                .addSizes(new Size(12, 5f))
                .setPosition(konfettiView.getWidth() / 2, konfettiView.getHeight() / 2)
                .streamFor(100, 1000L);
    }

    /**
     * Wraps the base context so ViewPump can intercept layout inflation and apply the font
     * configured in onCreate.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
