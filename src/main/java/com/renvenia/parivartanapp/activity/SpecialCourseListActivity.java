/*
 * Lists the special course categories available to the signed-in user and runs a Razorpay checkout
 * for a course fee. On open it reads the stored user id and requests the categories. It then
 * either fills the RecyclerView with an adapter built from the whole response or shows the
 * no-course label. A payment goes from startPayment to the Checkout screen and then to
 * onPaymentSuccess, which stores the order id, payment id and signature in fields before
 * sendPaymentResponse sends them with category_id to the server. A true server status opens
 * DashboardActivity; other outcomes are only logged or shown as a toast.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.adapter.SpecialCourseListAdapter;
import com.renvenia.parivartanapp.model.Dashboard;
import com.renvenia.parivartanapp.model.PaymentResponse;
import com.renvenia.parivartanapp.model.SpecialCourseCategory;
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

public class SpecialCourseListActivity extends AppCompatActivity implements PaymentResultWithDataListener {
  public ParivartanAppInterface API;
  ArrayList<Dashboard> dashboardArrayList;
  RecyclerView recyclerView;
  SpecialCourseListAdapter specialCourseListAdapter;
  SpinKitView spin_kit;
  Button continueBtn;
  ImageView imageView;
  TextView noCourseTextView;
  ArrayList<Dashboard> listPrivate = new ArrayList<Dashboard>();
  String category_id;
  String subject_id;
  /**
   * These three fields are written by onPaymentSuccess just before sendPaymentResponse reads them,
   * and they stay null until a payment succeeds.
   */
  String payment_signature;
  String payment_id;
  String order_id;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Configured before setContentView so that views inflated from the layout get the Calligraphy
    // default font.
    ViewPump.init(ViewPump.builder()
        .addInterceptor(new CalligraphyInterceptor(
            new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/bans.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()))
        .build());
    setContentView(R.layout.activity_special_course_list);
    spin_kit=findViewById(R.id.spin_kit);
    imageView=findViewById(R.id.backBbtn);
    noCourseTextView=findViewById(R.id.noCourseTextView);
    // The back image acts like the system back button.
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    // Called after the views are bound, since both callbacks and the catch block use spin_kit and
    // noCourseTextView.
    getSpecialCourseCategories();
  }
  private void getSpecialCourseCategories() {
    // This try covers only building and enqueueing the call. Exceptions inside the callbacks
    // happen later, when Retrofit delivers the result, and are caught by the callbacks' own
    // handlers.
    try {
      spin_kit.setVisibility(View.VISIBLE);
      String medium = SharedPreferencesManager.getUserMedium(getApplicationContext());
      String user_id = SharedPreferencesManager.getUserId(getApplicationContext());
      SharedPreferencesManager.getClassId(getApplicationContext());
      Log.i("LLLL", "user_id=" + user_id+"medium="+medium);
      API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
      // Only the user id goes into the request; the medium is read and logged but not sent.
      Call<SpecialCourseCategory> availableCourseCategoryCall = API.getSpecialCourseCategory(user_id);
      Log.i("PPPP", "TT 0.1");
      availableCourseCategoryCall.enqueue(new Callback<SpecialCourseCategory>() {
        @Override
        public void onResponse(Call<SpecialCourseCategory> call, Response<SpecialCourseCategory> response) {
          spin_kit.setVisibility(View.GONE);
          // A null body or a null status Boolean throws NullPointerException when unboxed. It is
          // caught and the spinner hidden, and neither the list nor the no-course label is shown.
          try {
            Log.i("ZZZZ", "TT 0.2");
            spin_kit.setVisibility(View.GONE);
            Boolean status = response.body().getStatus();
            if (status) {
              Log.i("ZZZZ", "TT 1");
              initializeRecyclerView(response);
              Log.i("ZZZZ", "TT 4");
            } else {
              noCourseTextView.setVisibility(View.VISIBLE);
            }
          } catch (NullPointerException e) {
            spin_kit.setVisibility(View.GONE);
            e.printStackTrace();
            Log.i("ZZZZ", "error=" + e.getMessage());
          } catch (IllegalStateException e) {
            spin_kit.setVisibility(View.GONE);
            Log.i("ZZZZ", "error 2 =" + e.getMessage());
          }
        }

        @Override
        public void onFailure(Call<SpecialCourseCategory> call, Throwable t) {
          spin_kit.setVisibility(View.GONE);
        }
      });
    } catch (Exception e) {
      spin_kit.setVisibility(View.GONE);
      Log.i("HHHH", "Error=" + e.getMessage());
    }

  }
  /**
   * The adapter receives the whole Retrofit response rather than an extracted list. Each call
   * creates a fresh adapter and layout manager that replace any previous ones.
   */
  public void initializeRecyclerView(Response<SpecialCourseCategory> response) {
    recyclerView=findViewById(R.id.specialCourseRecyclerview);
    specialCourseListAdapter=new SpecialCourseListAdapter(response,SpecialCourseListActivity.this);
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SpecialCourseListActivity.this, RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(specialCourseListAdapter);
  }
  /**
   * Builds the amount in paise from two stored strings. Fees "500" with referral coins "50" gives
   * 500*100-50*100 = 45000, which is ₹450; with coins at 0 or below, the full 50000 is charged.
   * Both parseInt calls run before the try block, so a non-numeric stored value throws
   * NumberFormatException out of this method instead of being logged.
   */
  public void startPayment() {

    int fees= Integer.parseInt(SharedPreferencesManager.getClassFees(this));
    int coins= Integer.parseInt(SharedPreferencesManager.getRefferalCoin(this));
    Log.i("RRRRR","coins="+coins);
    /*
     * You need to pass current activity in order to let Razorpay create CheckoutActivity
     */
    final Activity activity = this;
    // The result of this checkout comes back through onPaymentSuccess or onPaymentError on this
    // activity, which implements PaymentResultWithDataListener.
    final Checkout co = new Checkout();
    co.setKeyID("YOUR_RAZORPAY_KEY_ID");
    co.setImage(R.mipmap.ic_launcher);
    try {
      JSONObject options = new JSONObject();
      options.put("name", "Parivartan ");
      options.put("description", "Educational App");
      options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
      options.put("currency", "INR");

      // amount is in paise; referral coins are taken off the fees
      if (coins > 0) {
        options.put("amount", String.valueOf(fees * 100-coins*100));
      } else {
        options.put("amount", String.valueOf(fees * 100));
      }
      // Any exception from building the options or opening checkout is only logged, and no message
      // is shown to the user.
      co.open(activity, options);
    } catch (Exception e) {
      Log.e("RRRR", "Error in starting Razorpay Checkout", e);
    }
  }
  /**
   * Reports the stored payment details to the server with status "success". On a true status it
   * shows the server's message and opens DashboardActivity; otherwise it only shows the message.
   * This activity is not finished, so it stays on the back stack.
   */
  private void sendPaymentResponse() {
    SharedPreferencesManager.getClassId(getApplicationContext());
    String user_id = SharedPreferencesManager.getUserId(getApplicationContext());
    spin_kit.setVisibility(View.VISIBLE);
    API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
    Call<PaymentResponse> paymentResponseCall = API.addSpecialCoursePaymentData(category_id,user_id, payment_id, order_id, "success", payment_signature);
    paymentResponseCall.enqueue(new Callback<PaymentResponse>() {
      @Override
      public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
        Log.i("TTTT", "response=" + response.body().getStatus());
        if (response.body().getStatus()) {
          spin_kit.setVisibility(View.GONE);
          Toast.makeText(SpecialCourseListActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
          Intent intent = new Intent(SpecialCourseListActivity.this, DashboardActivity.class);
          startActivity(intent);
        } else {
          spin_kit.setVisibility(View.GONE);
          Toast.makeText(SpecialCourseListActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFailure(Call<PaymentResponse> call, Throwable t) {
        Log.i("QQQQQ", "error=" + t.getMessage());
        spin_kit.setVisibility(View.GONE);
      }
    });

  }
  @Override
  public void onPaymentSuccess(String razorpayPaymentID, PaymentData paymentData) {
    order_id = paymentData.getOrderId();
    payment_id = paymentData.getPaymentId();
    payment_signature = paymentData.getSignature();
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
