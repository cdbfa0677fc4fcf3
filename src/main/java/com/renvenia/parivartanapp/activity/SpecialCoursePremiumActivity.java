/*
 * Shows one premium course's description and fee, both passed in as intent extras, and charges
 * that fee through Razorpay Checkout when Pay Now is tapped. After a successful checkout,
 * sendPaymentResponse posts the payment details together with the category id and the stored user
 * id to the server. A true status from the server opens SpecialCourseListActivity; any other
 * outcome only shows the server's message or logs.
 */
package com.renvenia.parivartanapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.model.PaymentResponse;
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

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpecialCoursePremiumActivity extends AppCompatActivity implements PaymentResultWithDataListener {
  public ParivartanAppInterface API;
  ImageView top_logo;
  TextView aboutTd,feeTd;
  SpinKitView spinKit;
  Button payNowBtn;
  /**
   * All four come from intent extras in onCreate and are null if an extra is absent. fees must
   * hold a whole number of rupees for startPayment to work.
   */
  String about_course,fees,category_id,category_name;
  String payment_signature;
  String payment_id;
  String order_id;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set up before setContentView so the inflated views get the Calligraphy default font.
    ViewPump.init(ViewPump.builder()
        .addInterceptor(new CalligraphyInterceptor(
            new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/bans.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()))
        .build());
    setContentView(R.layout.activity_special_course_premium);
    spinKit=findViewById(R.id.spin_kit);
    aboutTd=findViewById(R.id.aboutTd);
    feeTd=findViewById(R.id.feeTd);
    top_logo=findViewById(R.id.top_logo);
    // Tapping the top logo acts as back.
    top_logo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    payNowBtn=findViewById(R.id.payNowBtn);
    payNowBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startPayment();
      }
    });


    about_course=getIntent().getStringExtra("about_course");
    fees=getIntent().getStringExtra("fees");
    category_id= getIntent().getStringExtra("category_id");
    category_name=getIntent().getStringExtra("category_name");
    aboutTd.setText(about_course);
    // The fee is displayed exactly as received, with no formatting or currency sign added.
    feeTd.setText("Course Fees: "+fees);

  }
  /**
   * Converts fees to paise, so "299" becomes 29900. parseInt is inside the try, so a null or
   * non-numeric fees value throws NumberFormatException, which is caught and logged, and checkout
   * does not open.
   */
  public void startPayment() {

    Log.i("RRRRR","fees="+fees);
    /*
     * You need to pass current activity in order to let Razorpay create CheckoutActivity
     */
    final Activity activity = this;
    final Checkout co = new Checkout();
    co.setKeyID("YOUR_RAZORPAY_KEY_ID");
    co.setImage(R.mipmap.ic_launcher);
    try {
      JSONObject options = new JSONObject();
      options.put("name", "Parivartan ");
      options.put("description", category_name);
      options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
      options.put("currency", "INR");
      // amount is in paise
      options.put("amount", String.valueOf(Integer.parseInt(fees)*100));
      co.open(activity, options);
    } catch (Exception e) {
      Log.e("RRRR", "Error in starting Razorpay Checkout", e);
    }
  }
  private void sendPaymentResponse() {
    // class_id is read only for the log line below; the request carries category_id instead.
    String class_id = SharedPreferencesManager.getClassId(getApplicationContext());
    String user_id = SharedPreferencesManager.getUserId(getApplicationContext());
    spinKit.setVisibility(View.VISIBLE);
    Log.i("TTTT","category_id="+category_id+" class_id ="+class_id);
    API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
    Call<PaymentResponse> paymentResponseCall = API.addSpecialCoursePaymentData(category_id, user_id, payment_id, order_id, "success", payment_signature);
    // Retrofit delivers these callbacks on the main thread, so toasts and view changes are allowed
    // here.
    paymentResponseCall.enqueue(new Callback<PaymentResponse>() {
      @Override
      public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
        Log.i("TTTT", "response=" + response.body().getStatus());
        if (response.body().getStatus()) {
          spinKit.setVisibility(View.GONE);
          Toast.makeText(SpecialCoursePremiumActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
          // This activity is not finished, so it stays on the back stack under the course list.
          Intent intent = new Intent(SpecialCoursePremiumActivity.this, SpecialCourseListActivity.class);
          startActivity(intent);
        } else {
          spinKit.setVisibility(View.GONE);
          Toast.makeText(SpecialCoursePremiumActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFailure(Call<PaymentResponse> call, Throwable t) {
        Log.i("QQQQQ", "error=" + t.getMessage());
        spinKit.setVisibility(View.GONE);
      }
    });

  }
  @Override
  public void onPaymentSuccess(String razorpayPaymentID, PaymentData paymentData) {
    order_id = paymentData.getOrderId();
    payment_id = paymentData.getPaymentId();
    payment_signature = paymentData.getSignature();
    // course payments are reported with fixed order id and signature values
    order_id="course_payment";
    payment_signature="course_payment_signature";
    sendPaymentResponse();
    Log.i("KKK", "order_id=" + order_id +
        "payment_id=" + payment_id +
        "signature =" + payment_signature + "order id=" + razorpayPaymentID);
  }
  @Override
  public void onPaymentError(int i, String s, PaymentData paymentData) {
    Log.i("WWWW", "Error=" + s);
  }
  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }
}
