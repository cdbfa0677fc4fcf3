/*
 * Shows the score handed over by QuizActivity: the right, wrong and total counts arrive as string
 * extras and are written into three labels. The same ViewPump font setup as the quiz screen runs
 * before super.onCreate, and attachBaseContext wraps the context so that setup applies. The home
 * button opens DashboardActivity.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvenia.parivartanapp.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class QuizResultActivity extends AppCompatActivity
{
    TextView right_answer_tv,wrong_answer_tv,total_question_tv;
    Button homeBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);
        right_answer_tv = findViewById(R.id.right_answer_tv);
        wrong_answer_tv= findViewById(R.id.wrong_answer_tv);
        total_question_tv = findViewById(R.id.total_question_tv);
        homeBtn = findViewById(R.id.homeBtn);
        homeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A new DashboardActivity is started without flags and this screen is not
                // finished, so Back from the dashboard returns here.
                Intent intent = new Intent(QuizResultActivity.this, DashboardActivity.class);
                startActivity(intent);
            }
        });



        // Values are shown exactly as received; a missing extra comes back null, and string
        // concatenation prints it as "null".
        String right_answer_str = getIntent().getStringExtra("right_answer");
        String wrong_answer_str = getIntent().getStringExtra("wrong_answer");
        String total_str = getIntent().getStringExtra("total_questions");
        right_answer_tv.setText("Right Answer : "+right_answer_str);
        wrong_answer_tv.setText("Wrong Answer : "+wrong_answer_str);
        total_question_tv.setText("Total Questions : "+total_str);
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Needed alongside ViewPump.init in onCreate; without the wrapped context the font
        // interceptor would not see this screen's inflation.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
