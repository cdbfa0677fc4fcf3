/*
 * Checks a typed mobile number with the server and, when it is accepted, opens
 * ChangePasswordActivity for the user id the server returns. onCreate sets a default font through
 * ViewPump and Calligraphy, then wires three click targets: a video card, a support chat card and
 * the submit button. Submit calls checkNumber only when the field is non-empty. checkNumber sends
 * the number through Retrofit asynchronously; a false status, a null body or a network failure
 * each end in a toast instead. openWhatsappChat does not depend on the check and starts an
 * activity only if one resolves its intent.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.model.CheckMobile;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;
import com.github.ybq.android.spinkit.SpinKitView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckMobileActivity extends AppCompatActivity {


    /**
     * Created again on every checkNumber call, so it is null until the first submit.
     */
    public ParivartanAppInterface API;
    EditText mobileEd;
    /**
     * Holds the text captured at the last submit; checkNumber reads this field, not the EditText,
     * so the submit handler must set it first.
     */
    String mobile;
    SpinKitView spinKit;
    Button submitBtn;
    CardView cardView, cardViewSupport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the font interceptor is registered before setContentView
        // inflates the layout; attachBaseContext supplies the wrapped context that applies it.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_mobile);
        mobileEd = findViewById(R.id.ed2);
        submitBtn = findViewById(R.id.submitBtn);
        spinKit = findViewById(R.id.spin_kit);
        cardView = findViewById(R.id.cardViewYoutube);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands a vnd.youtube URI to whichever app handles ACTION_VIEW for that scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://7MgzyBIq718"));
                startActivity(intent);
            }
        });
        cardViewSupport = findViewById(R.id.cardViewSupport);
        cardViewSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWhatsappChat();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mobile = mobileEd.getText().toString();
                // Only zero-length text stops here; whitespace such as "  " counts as non-empty
                // and is sent to the server unchanged.
                if (TextUtils.isEmpty(mobile)) {
                    Toast.makeText(CheckMobileActivity.this, "Please enter mobile number", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    checkNumber();
                }
            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes every view this activity inflates through the ViewPump
        // interceptors built in onCreate.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Builds an api.whatsapp.com send link for a fixed number with an empty prefilled message and
     * pins the intent to the com.whatsapp package. If no installed activity resolves it, the
     * method does nothing. Any exception, including the UnsupportedEncodingException that
     * URLEncoder.encode declares, is only printed.
     */
    public void openWhatsappChat() {
        PackageManager packageManager = getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);

        try {
            String url = "https://api.whatsapp.com/send?phone=" + "910000000000" + "&text=" + URLEncoder.encode("", "UTF-8");
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            if (i.resolveActivity(packageManager) != null) {
                startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkNumber() {
        // create builds a new interface proxy each time over the Retrofit instance held by
        // ParivartanAppServiceBuilder.
        API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
        Call<CheckMobile> call = API.checkMobile(mobile);
        // enqueue runs the request off the main thread and, on Android, delivers both callbacks on
        // the main thread, so they can touch views and start activities directly.
        call.enqueue(new Callback<CheckMobile>() {
            @Override
            public void onResponse(Call<CheckMobile> call, Response<CheckMobile> response) {
                // A non-2xx reply has a null body and shows the same toast as a false status.
                if (response.body() != null) {
                    if (response.body().getStatus()) {
                        spinKit.setVisibility(View.GONE);
                        Intent intent = new Intent(CheckMobileActivity.this, ChangePasswordActivity.class);
                        // The success branch dereferences getData() directly, so a true status
                        // must come with data.
                        intent.putExtra("user_id", response.body().getData().getUser_id_ref());
                        startActivity(intent);
                    } else {
                        spinKit.setVisibility(View.GONE);
                        Toast.makeText(CheckMobileActivity.this, "Please enter registered mobile number", Toast.LENGTH_LONG).show();
                    }
                } else {
                    spinKit.setVisibility(View.GONE);
                    Toast.makeText(CheckMobileActivity.this, "Please enter registered mobile number", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CheckMobile> call, Throwable t) {
                // Only transport failures such as no connection, a timeout or an unparseable body
                // reach here; HTTP error codes go to onResponse.
                Toast.makeText(CheckMobileActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                spinKit.setVisibility(View.GONE);
            }
        });
    }
}
