/*
 * Lets a student pick a school class from 5 to 12 and a medium, highlights the choice, and on Next
 * sends it to the server through a Retrofit update call. Every button tap except the YouTube card
 * goes to one onClick, which records the choice in class_selected, student_class and
 * medium_selected and recolours the group so one button per group stands out. setClass checks that
 * both choices exist, reads the stored user id and enqueues the update; on a success status it
 * saves medium, class id, fees and class through SharedPreferencesManager and opens the dashboard.
 * One button opens the special course list, and a card plays a YouTube video.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.Utility.Utils;
import com.renvenia.parivartanapp.databinding.ActivitySelectClassBinding;
import com.renvenia.parivartanapp.model.UpdateClassResponse;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;
import com.github.ybq.android.spinkit.SpinKitView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class SelectClassActivity extends AppCompatActivity implements View.OnClickListener {
    ActivitySelectClassBinding selectClassBinding;
    /**
     * Found by the id spin_kit; data binding exposes the same id as selectClassBinding.spinKit, so
     * both names reach the same spinner and the code uses them interchangeably.
     */
    SpinKitView spin_kit;
    /**
     * Null until a medium button is tapped, then English or Semi; setClass refuses to send while
     * it is empty.
     */
    String medium_selected;
    /**
     * Zero means no class has been chosen; otherwise it holds 1 to 8, the grade minus four, e.g. 1
     * for fifth and 8 for twelfth. This number, not the grade, is sent as the class id.
     */
    int class_selected = 0;
    private Subscription subscriptionRegister;
    private Observable<UpdateClassResponse> update_class_req_obserable;
    public ParivartanAppInterface API;
    /**
     * The grade itself as text, 5 to 12, stored locally through setStudentClass only after a
     * successful update.
     */
    String student_class;
    CardView cardViewYoutube;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView so the inflated buttons pick up the default font through
        // the context wrapped in attachBaseContext.
        ViewPump.init(ViewPump.builder().addInterceptor(new CalligraphyInterceptor(
                new CalligraphyConfig.Builder().
                        setDefaultFontPath("fonts/bans.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build())).build());
        super.onCreate(savedInstanceState);
        selectClassBinding = DataBindingUtil.setContentView(this, R.layout.activity_select_class);
        // The activity is the single listener for all class, medium, special-course and Next
        // buttons; the YouTube card gets its own listener below.
        selectClassBinding.fifthClassBtn.setOnClickListener(this);
        selectClassBinding.sixthClassBtn.setOnClickListener(this);
        selectClassBinding.seventhClassBtn.setOnClickListener(this);
        selectClassBinding.eighthClassBtn.setOnClickListener(this);
        selectClassBinding.ninethClassBtn.setOnClickListener(this);
        selectClassBinding.tenthClassBtn.setOnClickListener(this);
        selectClassBinding.eleventhClassBtn.setOnClickListener(this);
        selectClassBinding.twelevthClassBtn.setOnClickListener(this);
        selectClassBinding.englishMediumBtn.setOnClickListener(this);
        selectClassBinding.marathiMediumBtn.setOnClickListener(this);
        selectClassBinding.specialCourseBtn.setOnClickListener(this);
        spin_kit = findViewById(R.id.spin_kit);
        selectClassBinding.nextBtn.setOnClickListener(this);
        selectClassBinding.cardViewYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An exception from a missing handler for vnd.youtube is dropped, so the tap has
                // no effect.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + "BHKURAefhpk"));
                    startActivity(intent);
                } catch (Exception e) { }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here routes every inflation in this activity through ViewPump so the font
        // interceptor applies.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        // Case labels on R.id values compile because those ids are constants in an application
        // module; any id not listed reaches default and does nothing.
        switch (view.getId()) {

            case R.id.fifthClassBtn:
                // Each class case sets index and grade together and passes its own button first to
                // changeClassBackground, with the other seven in any order.
                class_selected = 1;
                student_class = "5";
                changeClassBackground(R.drawable.btn_bg_color1_selected, selectClassBinding.fifthClassBtn, selectClassBinding.sixthClassBtn, selectClassBinding.seventhClassBtn, selectClassBinding.eighthClassBtn, selectClassBinding.ninethClassBtn, selectClassBinding.tenthClassBtn, selectClassBinding.eleventhClassBtn, selectClassBinding.twelevthClassBtn);

                break;
            case R.id.sixthClassBtn:
                class_selected = 2;
                student_class = "6";
                changeClassBackground(R.drawable.btn_bg_color2_selected, selectClassBinding.sixthClassBtn, selectClassBinding.fifthClassBtn, selectClassBinding.seventhClassBtn, selectClassBinding.eighthClassBtn, selectClassBinding.ninethClassBtn, selectClassBinding.tenthClassBtn, selectClassBinding.eleventhClassBtn, selectClassBinding.twelevthClassBtn);
                break;
            case R.id.seventhClassBtn:
                class_selected = 3;
                student_class = "7";
                changeClassBackground(R.drawable.btn_bg_color3_selected, selectClassBinding.seventhClassBtn, selectClassBinding.sixthClassBtn, selectClassBinding.fifthClassBtn, selectClassBinding.eighthClassBtn, selectClassBinding.ninethClassBtn, selectClassBinding.tenthClassBtn, selectClassBinding.eleventhClassBtn, selectClassBinding.twelevthClassBtn);

                break;
            case R.id.eighthClassBtn:
                class_selected = 4;
                student_class = "8";
                changeClassBackground(R.drawable.btn_bg_color4_selected, selectClassBinding.eighthClassBtn, selectClassBinding.sixthClassBtn, selectClassBinding.seventhClassBtn, selectClassBinding.fifthClassBtn, selectClassBinding.ninethClassBtn, selectClassBinding.tenthClassBtn, selectClassBinding.eleventhClassBtn, selectClassBinding.twelevthClassBtn);

                break;
            case R.id.ninethClassBtn:
                class_selected = 5;
                student_class = "9";
                changeClassBackground(R.drawable.btn_bg_color5_selected, selectClassBinding.ninethClassBtn, selectClassBinding.sixthClassBtn, selectClassBinding.seventhClassBtn, selectClassBinding.eighthClassBtn, selectClassBinding.fifthClassBtn, selectClassBinding.tenthClassBtn, selectClassBinding.eleventhClassBtn, selectClassBinding.twelevthClassBtn);

                break;
            case R.id.tenthClassBtn:
                class_selected = 6;
                student_class = "10";
                changeClassBackground(R.drawable.btn_bg_color6_selected, selectClassBinding.tenthClassBtn, selectClassBinding.sixthClassBtn, selectClassBinding.seventhClassBtn, selectClassBinding.eighthClassBtn, selectClassBinding.ninethClassBtn, selectClassBinding.fifthClassBtn, selectClassBinding.eleventhClassBtn, selectClassBinding.twelevthClassBtn);

                break;
            case R.id.eleventhClassBtn:
                class_selected = 7;
                student_class = "11";
                changeClassBackground(R.drawable.btn_bg_color7_selected, selectClassBinding.eleventhClassBtn, selectClassBinding.sixthClassBtn, selectClassBinding.seventhClassBtn, selectClassBinding.eighthClassBtn, selectClassBinding.ninethClassBtn, selectClassBinding.tenthClassBtn, selectClassBinding.fifthClassBtn, selectClassBinding.twelevthClassBtn);
                break;
            case R.id.twelevthClassBtn:
                class_selected = 8;
                student_class = "12";
                changeClassBackground(R.drawable.btn_bg_color8, selectClassBinding.twelevthClassBtn, selectClassBinding.sixthClassBtn, selectClassBinding.seventhClassBtn, selectClassBinding.eighthClassBtn, selectClassBinding.ninethClassBtn, selectClassBinding.tenthClassBtn, selectClassBinding.eleventhClassBtn, selectClassBinding.fifthClassBtn);

                break;
            // Medium buttons form their own group; choosing one only resets the other and leaves
            // the class highlight untouched.
            case R.id.englishMediumBtn:
                medium_selected = "English";
                changeMediumBackground(R.drawable.btn_bg_color8, selectClassBinding.englishMediumBtn, selectClassBinding.marathiMediumBtn);
                break;
            case R.id.marathiMediumBtn:
                changeMediumBackground(R.drawable.btn_bg_color1_selected, selectClassBinding.marathiMediumBtn, selectClassBinding.englishMediumBtn);
                // The Marathi button stores the value Semi, and that is what is sent as the
                // medium.
                medium_selected = "Semi";
                break;
            case R.id.nextBtn:
                  // Connectivity is checked before setClass, so without a network no request is
                  // built and the current choices are kept.
                  if (Utils.isNetworkAvailable(this)) {
                    setClass();
                } else {
                    Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                      spin_kit.setVisibility(View.GONE);
                }

                // The special course list opens straight away and needs neither class nor medium.
                break;    case R.id.specialCourseBtn:
                startActivity(new Intent(this, SpecialCourseListActivity.class));
                break;
            default:
        }
    }

    /**
     * The first button gets the given background and the other seven are reset to white, so
     * exactly one class looks selected. The order of the other seven does not matter.
     */
    public void changeClassBackground(int resource, Button selectedBtn, Button otherBtn1, Button otherBtn2, Button otherBtn3, Button otherBtn4, Button otherBtn5, Button otherBtn6, Button otherBtn7) {
        selectedBtn.setBackgroundResource(resource);
        otherBtn1.setBackgroundResource(R.drawable.btn_bg_white);
        otherBtn2.setBackgroundResource(R.drawable.btn_bg_white);
        otherBtn3.setBackgroundResource(R.drawable.btn_bg_white);
        otherBtn4.setBackgroundResource(R.drawable.btn_bg_white);
        otherBtn5.setBackgroundResource(R.drawable.btn_bg_white);
        otherBtn6.setBackgroundResource(R.drawable.btn_bg_white);
        otherBtn7.setBackgroundResource(R.drawable.btn_bg_white);
    }

    /**
     * Two-button version of the class highlight: the chosen medium gets the given drawable and the
     * other goes white.
     */
    public void changeMediumBackground(int resource, Button selectedBtn, Button otherBtn) {
        selectedBtn.setBackgroundResource(resource);
        otherBtn.setBackgroundResource(R.drawable.btn_bg_white);
    }

    /**
     * The spinner is shown first and hidden again on each early return, so a failed check leaves
     * it hidden. Example: a class chosen but no medium gives the medium toast and sends no
     * request.
     */
    private void setClass() {
        spin_kit.setVisibility(View.VISIBLE);
        if (class_selected == 0) {
            Toast.makeText(this, "Please choose class", Toast.LENGTH_SHORT).show();
            spin_kit.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(medium_selected)) {
            Toast.makeText(this, "Please choose medium", Toast.LENGTH_SHORT).show();
            spin_kit.setVisibility(View.GONE);
            return;
        }

        SharedPreferencesManager.getClassId(getApplicationContext());
        // The user id comes from SharedPreferencesManager and is sent as is.
        String user_id = SharedPreferencesManager.getUserId(getApplicationContext());
        Log.i("LLLL", "user_id=" + user_id+"medium="+medium_selected+"class id="+class_selected);
        API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
        // All arguments are strings: for tenth the class id sent is 6, while 10 is kept in
        // student_class.
        Call<UpdateClassResponse> updateClassCall = API.updateClass(user_id, medium_selected, String.valueOf(class_selected));
        updateClassCall.enqueue(new Callback<UpdateClassResponse>() {
            @Override
            public void onResponse(Call<UpdateClassResponse> call, Response<UpdateClassResponse> response) {
                // The callback runs on the main thread, so views are changed here directly; the
                // spinner is hidden before any branch.
                selectClassBinding.spinKit.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getStatus()) {
                        // Preferences are written only after a success status, so a failed update
                        // leaves earlier stored values in place. Fees come from the response data,
                        // not from the local choice.
                        SharedPreferencesManager.setUserMedium(SelectClassActivity.this, medium_selected);
                        SharedPreferencesManager.setClassId(SelectClassActivity.this, String.valueOf(class_selected));
                        SharedPreferencesManager.setClassFees(SelectClassActivity.this, response.body().getData().getClass_fees());
                        SharedPreferencesManager.setStudentClass(SelectClassActivity.this, student_class);

                        // The dashboard opens without finishing this screen, so Back returns to
                        // the selection.
                        startActivity(new Intent(SelectClassActivity.this, DashboardActivity.class));
                    } else {
                        spin_kit.setVisibility(View.GONE);
                        Toast.makeText(SelectClassActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    spin_kit.setVisibility(View.GONE);
                    Toast.makeText(SelectClassActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<UpdateClassResponse> call, Throwable t) {
                // Transport or parsing failures show the same retry toast and log the throwable's
                // message under the tag ERR.
                selectClassBinding.spinKit.setVisibility(View.GONE);
                Toast.makeText(SelectClassActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                Log.i("ERR", "error=" + t.getMessage());
            }
        });
    }


}
