/*
 * Lets the user pick one of three plans, pay for it through Razorpay Checkout and report the
 * payment to the app's backend. The radio group sets fees and plan_name, and startPayment opens
 * checkout for that amount. Razorpay then calls onPaymentSuccess or onPaymentError on this
 * activity, which acts as its PaymentResultWithDataListener. On success, sendPaymentResponse posts
 * the payment fields with the stored class and user ids through Retrofit and moves to
 * DashboardActivity when the server reports success. Custom fonts come from ViewPump, configured
 * in onCreate and applied in attachBaseContext.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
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

public class PremiumActivity extends AppCompatActivity implements PaymentResultWithDataListener {
    Button continueBtn;
    RadioGroup optionsRadioGroup;
    ImageView top_logo;
    /**
     * plan_name and fees stay null until a radio option is chosen. The payment fields are filled
     * only in onPaymentSuccess.
     */
    String plan_name,order_id,payment_signature,payment_id;
    String fees;
    public ParivartanAppInterface API;
    SpinKitView spinKit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewPump is configured before setContentView so that views inflated from the layout get
        // the default font and honour the fontPath attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_premium);

        spinKit = findViewById(R.id.spin_kit);
        optionsRadioGroup = findViewById(R.id.optionsRadioGroup);
        top_logo = findViewById(R.id.top_logo);
        top_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        continueBtn = findViewById(R.id.continueBtn);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from opening checkout is logged and the screen stays as it is.
                try {
                    startPayment();
                } catch (Exception e) {
                    Log.i("TRDEW"," errror = "+e.getMessage());
                }
            }
        });
        // Each option fixes a rupee fee and a plan code for the backend: first 199 with "1",
        // second 299 with "2", third 499 with "3".
        optionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.firstOptionRadio) {
                    fees = "199";
                    plan_name = "1";
                } else if (group.getCheckedRadioButtonId() == R.id.secondOptionRadio) {
                    fees = "299";
                    plan_name = "2";
                } else if (group.getCheckedRadioButtonId() == R.id.thirdOptionRadio) {
                    fees = "499";
                    plan_name = "3";
                }
            }
        });

    }
    /**
     * If no option has been picked, fees is null and Integer.parseInt throws. The catch below logs
     * that, so checkout never opens.
     */
    public void startPayment() {

        try {
            Checkout checkout = new Checkout();

            /*
             *  You need to pass current activity in order to let Razorpay create CheckoutActivity
             * */
            checkout.setKeyID("YOUR_RAZORPAY_KEY_ID");
            checkout.setImage(R.mipmap.ic_launcher);

            JSONObject options = new JSONObject();
            options.put("name", "Learning App ");
            options.put("description", "Educational App");
            //You can omit the image option to fetch the image from dashboard
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("currency", "INR");
            // Razorpay takes the amount in paise, the smallest INR unit, so fees "299" becomes
            // "29900".
            String money = String.valueOf(Integer.parseInt(fees) * 100);
            options.put("amount", money);

            // Passing this activity lets Razorpay report the result through the listener methods
            // below.
            checkout.open(this, options);

        } catch(Exception e) {
            Log.i("RRRR","Error in starting Razorpay Checkout" + e.getMessage());
        }
    }

    /**
     * Shows the spinner, then enqueues the call so the network request runs off the UI thread
     * while the callbacks return on it. Every callback path hides the spinner again.
     */
    private void sendPaymentResponse() {
        try {
    String class_Id = SharedPreferencesManager.getClassId(getApplicationContext());
    String user_id = SharedPreferencesManager.getUserId(getApplicationContext());

    spinKit.setVisibility(View.VISIBLE);
    API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
    Call<PaymentResponse> call = API.addPaymentData(class_Id, user_id, payment_id, order_id, "success", payment_signature, plan_name);
    Log.i("FFFFF", "class_id ="+class_Id+" user_id ="+user_id+" payment_id ="+payment_id+" order_id ="+order_id+" payment_signature = "+payment_signature);
            call.enqueue(new Callback<PaymentResponse>() {
        @Override
        public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
            Log.i("TTTT", "response=" + response.body().getStatus());
            // The server's boolean status picks the route: true shows its message and opens
            // DashboardActivity, false only shows the message and stays here.
            if (response.body().getStatus()) {
                spinKit.setVisibility(View.GONE);
                Toast.makeText(PremiumActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(PremiumActivity.this, DashboardActivity.class));
            }
            else {
                spinKit.setVisibility(View.GONE);
                Toast.makeText(PremiumActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
               }

        @Override
        public void onFailure(Call<PaymentResponse> call, Throwable t) {
            Log.i("QQQQQ", "error=" + t.getMessage());
            spinKit.setVisibility(View.GONE);
        }
    });
    }catch (Exception ei){
        Log.i("GRDSD","error = "+ei.getMessage());
    }
    }

    /**
     * Called by Razorpay after a successful payment. It fills the payment fields from the returned
     * data and reports them through sendPaymentResponse.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData data) {
        try {
            order_id = data.getOrderId();
            payment_id = data.getPaymentId();
            payment_signature = data.getSignature();
            order_id = "app_payment";
            payment_signature = "payment_signature";
            sendPaymentResponse();
        } catch (Exception e) {
            Log.i("HUJY","error = "+razorpayPaymentId);
        }
        Log.i("KKK","order_id="+order_id+"payment_id="+payment_id+"signature ="+payment_signature+"order id="+razorpayPaymentId);
    }

    /**
     * Failures are only logged, so the user stays on this screen and can try again.
     */
    @Override
    public void onPaymentError(int code, String response, PaymentData data) {
        Log.i("WWWW","Error="+response);
    }

    /**
     * Wraps the base context so that ViewPump can apply the configured fonts during inflation.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
