/*
 * Runs a multiple-choice test and hosts a payment button. onCreate reads the subject, topic and
 * exam ids from SharedPreferencesManager, and getQuestions fetches the exam and keeps the reply in
 * exresp. If the first item's question_type is "question", setQuestions fills the question and
 * four option views and a horizontal number strip is built; otherwise that item's answer is opened
 * as a link. Tapping an option stores its text in seleted_answer and highlights it, and the Next
 * button scores it, advances count and, after the last item, hands the right, wrong and total
 * counts to QuizResultActivity. The finish button opens Razorpay Checkout for the class fee.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.OnClickInterface;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.adapter.QuizNumberAdapter;
import com.renvenia.parivartanapp.model.ExamQuestionResponse;
import com.renvenia.parivartanapp.model.PaymentResponse;
import com.renvenia.parivartanapp.model.QuizCount;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;
import com.github.ybq.android.spinkit.SpinKitView;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class QuizActivity extends AppCompatActivity implements OnClickInterface, View.OnClickListener, PaymentResultWithDataListener
{

    /**
     * One entry per question for the number strip, rebuilt from exresp.
     */
    ArrayList<QuizCount> quizCountArrayList;
    QuizNumberAdapter quizNumberAdapter;
    RecyclerView numberRecyclerView;
    ImageView imageView;
    TextView questionTv,firstOptionTv,secondOptionTv,thirdOptionTv,fourthOptionTv,subjectTv,nextBtn;
    public ParivartanAppInterface API;
    private Observable<ExamQuestionResponse> questions_req_obserable;
    SpinKitView spin_kit;
    /**
     * Whole server reply; it is null until the first response arrives, so handlers that can run
     * earlier check it before reading questions.
     */
    ExamQuestionResponse exresp;
    /**
     * Index into exresp.getData() of the question on screen; it starts at 0 and only moves
     * forward.
     */
    int count=0;
    String exam_id;
    String subject_topic_id,subject_id,subject_name;
    Button finishTestBtn;
    /**
     * Only their sizes are used, as the right and wrong totals; each scored answer adds one "1".
     */
    ArrayList right_answer_array,wrong_answer_array;
    /**
     * Trimmed text of the tapped option, or empty when nothing is chosen for the current question.
     */
    String seleted_answer="";
    private Subscription subscriptionRegister;
    private Observable<PaymentResponse> payment_req_obserable;
    private static final String TAG = QuizActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The font interceptor is installed before super.onCreate and setContentView, so the
        // layout inflated below picks up the default font from the assets fonts folder.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // These ids are read from SharedPreferencesManager rather than from the intent, and all of
        // them go into the question request.
        subject_id = SharedPreferencesManager.getSubjectId(getApplicationContext());
        subject_name = SharedPreferencesManager.getSubjectName(QuizActivity.this);
        subject_topic_id = SharedPreferencesManager.getSubjectTopicId(getApplicationContext());
        exam_id = SharedPreferencesManager.getExamId(getApplicationContext());
        subjectTv = findViewById(R.id.subjectTv);
        spin_kit = findViewById(R.id.spin_kit);
        imageView = findViewById(R.id.backBbtn);
        questionTv = findViewById(R.id.questionTv);
        firstOptionTv = findViewById(R.id.firstOptionTv);
        secondOptionTv = findViewById(R.id.secondOptionTv);
        thirdOptionTv = findViewById(R.id.thirdOptionTv);
        fourthOptionTv = findViewById(R.id.fourthOptionTv);
        nextBtn = findViewById(R.id.nextBtn);

        subjectTv.setText(subject_name);
        right_answer_array = new ArrayList();
        wrong_answer_array = new ArrayList();
        // All four options share the activity's onClick(View), which tells them apart by view id.
        firstOptionTv.setOnClickListener(this);
        secondOptionTv.setOnClickListener(this);
        thirdOptionTv.setOnClickListener(this);
        fourthOptionTv.setOnClickListener(this);
        nextBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Questions not loaded yet, or the last one already scored
                if (exresp == null || count >= exresp.getData().size())
                {
                    return;
                }
                // The current item's answer key is compared, as a string, with the trimmed option
                // text held in seleted_answer.
                String right_ans_str = exresp.getData().get(count).getRight_ans_option_no();
                // With no option chosen, the question counts as neither right nor wrong; for
                // example, 10 questions with 7 right, 2 wrong and one left blank give the result
                // screen 7, 2 and 10.
                if (!TextUtils.isEmpty(seleted_answer))
                {
                    Log.i("PPP","LL 1");
                    if (seleted_answer.equals(right_ans_str))
                    {
                        Log.i("PPP","LL 2");
                        right_answer_array.add("1");
                    }
                    else
                    {
                        Log.i("PPP","LL 3");
                        wrong_answer_array.add("1");
                    }
                }

                // Always true here, because the guard above has already returned when exresp is
                // null.
                if (exresp != null)
                {
                    Log.i("QQQQ","count="+count+"size="+exresp.getData().size());
                    count++;
                    if (count < exresp.getData().size())
                    {
                        setQuestions(count);
                        // Moving on clears the selection and resets all four option backgrounds,
                        // so the previous choice is not scored again for the new question.
                        seleted_answer="";
                        changeTextViewBackground();
                    }
                    else if (count == exresp.getData().size())
                    {
                        // Reached once count equals the size, right after the last question is
                        // scored; the counts travel as strings, and finish() drops the test from
                        // the back stack.
                        Log.i("TTTT","total="+exresp.getData().size()+"right="+right_answer_array.size()+"wrong="+wrong_answer_array.size());
                        Intent intent = new Intent(QuizActivity.this,QuizResultActivity.class);
                        intent.putExtra("right_answer",""+right_answer_array.size());
                        intent.putExtra("wrong_answer",""+wrong_answer_array.size());
                        intent.putExtra("total_questions",""+exresp.getData().size());
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        // The fetch runs in the background; until it returns, exresp is null and the Next button
        // does nothing.
        getQuestions();

        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        // Payment code
        Checkout.preload(getApplicationContext());
        // This button starts payment only; it neither ends nor scores the test.
        finishTestBtn = findViewById(R.id.finishTestBtn);
        finishTestBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startPayment();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wrapping the base context lets ViewPump intercept view inflation, which the font setup
        // in onCreate relies on.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Called only after the first question is shown, since addQuizCount reads exresp.
     */
    public void initializeRecyclerView()
    {
        numberRecyclerView = findViewById(R.id.numberRecyclerView);
        quizCountArrayList = addQuizCount();
        // The activity is passed as the OnClickInterface, so taps on a number come back to
        // onClick(String).
        quizNumberAdapter = new QuizNumberAdapter(quizCountArrayList,this,this);
        numberRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false));
        numberRecyclerView.setAdapter(quizNumberAdapter);
    }

    private ArrayList<QuizCount> addQuizCount()
    {
        // One entry per question, labelled "0", "1", … as strings, with only the first flagged;
        // for three questions the labels are "0", "1", "2" and the flags true, false, false.
        ArrayList<QuizCount> quizCountArrayList = new ArrayList<QuizCount>();
        for (int i=0;i<exresp.getData().size();i++)
        {
            QuizCount quizCount = new QuizCount();
            if (i==0)
            {
                quizCount.setFlag(true);
            }
            else
            {
                quizCount.setFlag(false);
            }
            quizCount.setCount(""+i);
            quizCountArrayList.add(quizCount);
        }
        return quizCountArrayList;
    }

    //Payment code
    public void startPayment()
    {
        // The class fee is read as a string from SharedPreferencesManager.
        String fee_str_amt = SharedPreferencesManager.getClassFees(this);
        final QuizActivity activity =this;
        final Checkout co = new Checkout();
        co.setKeyID("YOUR_RAZORPAY_KEY_ID");
        co.setImage(R.mipmap.ic_launcher);
        // Integer.parseInt runs before the try block, so a fee that is not a whole number throws
        // here rather than reaching the log below; a fee of "250" becomes the amount "25000".
        int int_fee_str_amt =Integer.parseInt(fee_str_amt);
        try
        {
            JSONObject options = new JSONObject();

            options.put("name", "Parivartan ");
            options.put("description", "Educational App");
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("currency", "INR");
            // Amount in paise
            options.put("amount", String.valueOf(int_fee_str_amt*100));
            // Checkout opens over this activity and reports back through onPaymentSuccess or
            // onPaymentError, which this class implements.
            co.open(activity, options);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error in starting Razorpay Checkout", e);
        }
    }

    private void getQuestions()
    {
        // The stored class id is sent exactly as stored, with no remapping of any value.
        String class_id= SharedPreferencesManager.getClassId(getApplicationContext());
        spin_kit.setVisibility(View.VISIBLE);
        API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
        Call<ExamQuestionResponse> questCall = API.getallExamQuestions(class_id,subject_id,subject_topic_id,exam_id);
        Log.i("QQQQ","clas="+class_id+"sub="+subject_id+"topi="+subject_topic_id+"exam="+exam_id);
        questCall.enqueue(new Callback<ExamQuestionResponse>()
        {
            @Override
            public void onResponse(Call<ExamQuestionResponse> call, Response<ExamQuestionResponse> response)
            {
                spin_kit.setVisibility(View.GONE);
                // exresp is assigned even when the body is null, so in that case the Next guard
                // keeps treating the test as not loaded.
                exresp = response.body();
                if (response.body() != null)
                {
                    if (response.body().getStatus())
                    {
                        // The first item's question_type decides the mode for the whole exam.
                        String question_type = exresp.getData().get(0).getQuestion_type();
                        Log.i("RRRR","IN QQQ "+exresp.getData().get(0).getQuestion_type());

                        if (question_type.equals("question"))
                        {
                            // count is 0 on first load, so the first question shows and its number
                            // is flagged in the strip.
                            setQuestions(count);
                            initializeRecyclerView();
                        }
                        else
                        {
                            // Non-question exams are opened as a file link
                            String fileurl = exresp.getData().get(0).getAnswer();
                            // The answer field is parsed as a URI and handed to whichever app
                            // handles ACTION_VIEW; this activity stays open behind it.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fileurl));
                            startActivity(intent);
                        }
                    }
                    else
                    {
                        // A false status hides the question and options and turns Next into a
                        // label, and setClickable(false) stops taps on it.
                        questionTv.setVisibility(View.GONE);
                        firstOptionTv.setVisibility(View.GONE);
                        secondOptionTv.setVisibility(View.GONE);
                        thirdOptionTv.setVisibility(View.GONE);
                        fourthOptionTv.setVisibility(View.GONE);
                        nextBtn.setText("No Exam Found");
                        nextBtn.setClickable(false);
                        Log.i("RRRR","IN QQQ 2");
                    }
                }
                else
                {
                    spin_kit.setVisibility(View.GONE);
                    // A missing body only shows a toast; the question views keep their layout
                    // defaults.
                    Toast.makeText(QuizActivity.this,"Please try again later",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ExamQuestionResponse> call, Throwable t)
            {
                // A failed call only hides the spinner and leaves exresp null, so Next stays
                // inactive.
                spin_kit.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The parameter shadows the field, and callers pass the field's current value; exresp must be
     * set and count must be within its data.
     */
    public void setQuestions(int count)
    {
        questionTv.setText(exresp.getData().get(count).getQuestion_name());
        firstOptionTv.setText(exresp.getData().get(count).getOption_1st());
        secondOptionTv.setText(exresp.getData().get(count).getOption_2nd());
        thirdOptionTv.setText(exresp.getData().get(count).getOption_3rd());
        fourthOptionTv.setText(exresp.getData().get(count).getOption_4th());
    }

    @Override
    public void onClick(String question_count)
    {
        // A tap on the number strip just moves to the next question, whichever number was tapped,
        // and stays on the last one. It neither scores the answer nor clears the selection or the
        // highlight.
        if (exresp != null && count + 1 < exresp.getData().size())
        {
            count++;
            if (count < exresp.getData().size())
            {
                setQuestions(count);
            }
        }

    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.firstOptionTv:
                // The option's displayed text, trimmed, becomes the answer that Next later
                // compares with the answer key.
                seleted_answer = firstOptionTv.getText().toString().trim();
                changeOptionBackground(firstOptionTv,secondOptionTv,thirdOptionTv,fourthOptionTv);
                break;
            case R.id.secondOptionTv:
                seleted_answer = secondOptionTv.getText().toString().trim();
                changeOptionBackground(secondOptionTv,firstOptionTv,thirdOptionTv,fourthOptionTv);
                break;
            case R.id.thirdOptionTv:
                seleted_answer = thirdOptionTv.getText().toString().trim();
                changeOptionBackground(thirdOptionTv,secondOptionTv,firstOptionTv,fourthOptionTv);
                break;
            case R.id.fourthOptionTv:
                seleted_answer = fourthOptionTv.getText().toString().trim();
                changeOptionBackground(fourthOptionTv,secondOptionTv,thirdOptionTv,firstOptionTv);
                break;
        }
    }

    /**
     * The first argument gets the selected look and the other three the plain one, so exactly one
     * option looks chosen.
     */
    public void changeOptionBackground(TextView selectedTv,TextView otherTv1,TextView otherTv2, TextView otherTv3)
    {
        selectedTv.setBackgroundResource(R.drawable.btn_bg_selected);
        otherTv1.setBackgroundResource(R.drawable.btn_bg_white);
        otherTv2.setBackgroundResource(R.drawable.btn_bg_white);
        otherTv3.setBackgroundResource(R.drawable.btn_bg_white);
    }

    /**
     * Clears every highlight; called when a new question loads.
     */
    public void changeTextViewBackground()
    {
        firstOptionTv.setBackgroundResource(R.drawable.btn_bg_white);
        secondOptionTv.setBackgroundResource(R.drawable.btn_bg_white);
        thirdOptionTv.setBackgroundResource(R.drawable.btn_bg_white);
        fourthOptionTv.setBackgroundResource(R.drawable.btn_bg_white);
    }

    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData)
    {
        // Only shows and logs the returned ids; nothing here records the payment or sends these
        // values to the server.
        String order_id=paymentData.getOrderId();
        String payment_id= paymentData.getPaymentId();
        String signature = paymentData.getSignature();
        Toast.makeText(this,"order id="+order_id,Toast.LENGTH_SHORT).show();
        Log.i("KKK","order_id="+order_id+"payment_id="+payment_id+"signature ="+signature+"order id="+s);
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData)
    {
        // Failures are only logged with Checkout's message, and the test screen is left as it was.
        Log.i("WWWW","Error="+s);
    }
}
