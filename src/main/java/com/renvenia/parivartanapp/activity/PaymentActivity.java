/*
 * Shows the fee for the class stored in preferences, takes payment through Razorpay Checkout, then
 * reports a successful payment to the backend. onCreate fills the fee text and course points from
 * the class id and fee in SharedPreferencesManager. The pay button calls startPayment, which
 * builds the checkout options and opens checkout with this activity as the result listener. On
 * success, onPaymentSuccess saves the order id, payment id and signature in fields, and
 * sendPaymentResponse posts them with the class and user ids through Retrofit, opening
 * DashboardActivity when the server reports success.
 */
package com.renvenia.parivartanapp.activity;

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

public class PaymentActivity extends AppCompatActivity implements PaymentResultWithDataListener {

    public ParivartanAppInterface API;
    Button payBtn;
    ImageView imageView;
    SpinKitView spinKit;
    TextView payment_tv,point1,point2,point3;
    /**
     * These fields carry the checkout result from onPaymentSuccess to sendPaymentResponse, which
     * reads them in its request.
     */
    String payment_id,order_id,payment_signature,plan_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        // The layout's ids are looked up below, and the views are filled from preferences before
        // the user can pay.
        setContentView(R.layout.payment_dialog);
        imageView=findViewById(R.id.backBbtn);
        payBtn=findViewById(R.id.payBtn);
        payment_tv=findViewById(R.id.payment_tv);
        spinKit=findViewById(R.id.spin_kit);
        point1=findViewById(R.id.point1);
        point2=findViewById(R.id.point2);
        point3=findViewById(R.id.point3);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPayment();
            }
        });

        String class_id= SharedPreferencesManager.getClassId(this);
        String class_fees= SharedPreferencesManager.getClassFees(this);
        // Class "6" shows two course points and hides the third, class "8" shows all three, and
        // any other class hides all of them and shows only the fee.
        if(class_id.equals("6")){
            payment_tv.setText("To access all the content you need to pay Rs. "+class_fees+". This course includes :");
            point1.setText("Mcq test  basis on competitive exams");
            point2.setText("Board exam important question");
            point3.setVisibility(View.GONE);

        }
        else if(class_id.equals("8")){
            payment_tv.setText("To access all the content you need to pay Rs. "+class_fees+". This course includes :");
            point1.setText("Mcq test  basis on competitive exams");
            point2.setText("Board exam important question");
            point3.setText("CET personal preparation");
        }
        else{
            payment_tv.setText("To access all the content you need to pay Rs. "+class_fees);
            point1.setVisibility(View.GONE);
            point2.setVisibility(View.GONE);
            point3.setVisibility(View.GONE);
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void startPayment() {
        // Both preference values are parsed outside the try block, so a stored value that is not
        // an integer throws here before checkout opens.
        int class_fees=Integer.parseInt(SharedPreferencesManager.getClassFees(this));
        int coins=Integer.parseInt(SharedPreferencesManager.getRefferalCoin(this));
        Log.i("RRRRR","coins="+coins);
        final Checkout co = new Checkout();
        co.setKeyID("YOUR_RAZORPAY_KEY_ID");
        co.setImage(R.mipmap.ic_launcher);

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Parivartan ");
            options.put("description", "Educational App");
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("currency", "INR");
            // Amount is in paise; referral coins are deducted one rupee each
            if(coins>0){
                // Example: a fee of 500 and 50 coins gives 50000 − 5000 = 45000 paise, which is
                // Rs. 450. Nothing stops the result from reaching zero or going negative if the
                // coins exceed the fee.
                int amount=class_fees*100-(coins*100);
                options.put("amount", String.valueOf(amount));
            }
            else{
                int amount=class_fees*100;
                options.put("amount", String.valueOf(amount));
            }


            // Checkout runs in its own screen and reports back through onPaymentSuccess or
            // onPaymentError on this activity.
            co.open(this, options);
        } catch (Exception e) {
            Log.e("RRRR", "Error in starting Razorpay Checkout", e);
        }
    }

    /**
     * Shows the spinner and sends the request asynchronously; the callbacks run on the main thread
     * and hide the spinner again.
     */
    private void sendPaymentResponse() {
        String class_id=SharedPreferencesManager.getClassId(getApplicationContext());
        String user_id=SharedPreferencesManager.getUserId(getApplicationContext());
        spinKit.setVisibility(View.VISIBLE);

        API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
        // The status is sent as "success" because this method is called only from
        // onPaymentSuccess.
        Call<PaymentResponse> callback=API.addPaymentData(class_id,user_id,payment_id,order_id,"success",payment_signature,plan_name);
        callback.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                Log.i("TTTT","response="+response.body().getStatus());
                if(response.body().getStatus()){
                    spinKit.setVisibility(View.GONE);
                    Toast.makeText(PaymentActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // On success the dashboard opens on top of this activity; this activity is not
                    // finished.
                    startActivity(new Intent(PaymentActivity.this,DashboardActivity.class));
                }
                else{
                    spinKit.setVisibility(View.GONE);
                    Toast.makeText(PaymentActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Log.i("QQQQQ","error="+t.getMessage());
                spinKit.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        // The three values are stored before sendPaymentResponse runs, because that method reads
        // them from the fields.
        order_id=paymentData.getOrderId();
        payment_id=paymentData.getPaymentId();
        payment_signature=paymentData.getSignature();
        sendPaymentResponse();
        Log.i("KKK","order_id="+order_id+"payment_id="+payment_id+"signature ="+payment_signature+"order id="+s);
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        Log.i("WWWW","Error="+s);
    }
}
