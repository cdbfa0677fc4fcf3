/*
 * Shows a contact screen with three tappable icons: a back button, a call button that dials a
 * fixed number directly, and a chat button that opens a send-message link in one messaging app.
 * Direct calling needs the CALL_PHONE permission, which is granted at runtime on newer Android
 * versions. When the permission is missing, the activity asks for it, and
 * onRequestPermissionsResult calls callPhoneNumber again once the user grants it, or shows a toast
 * if the user refuses. Fonts come from ViewPump, which is set up in onCreate and attached to the
 * activity in attachBaseContext.
 */
package com.renvenia.parivartanapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.renvenia.parivartanapp.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.net.URLEncoder;

public class ContactUsActivity extends AppCompatActivity {
    ImageView imageView,callUsImageView,chatIcon;
    /**
     * Request code that links the permission request in callPhoneNumber to the matching case in
     * onRequestPermissionsResult.
     */
    private final int CALL_REQUEST = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewPump is set up before setContentView so that the Calligraphy interceptor can apply
        // the default font while the layout is inflated.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_contact_us);
        imageView = findViewById(R.id.backBbtn);
        callUsImageView = findViewById(R.id.callUs);
        chatIcon = findViewById(R.id.chatIcon);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactUsActivity.this.onBackPressed();
            }
        });
        callUsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhoneNumber();
            }
        });

        chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWhatsappChat();
            }
        });
    }

    /**
     * Builds an ACTION_VIEW intent locked to a single app package. If that app is not installed,
     * resolveActivity returns null and the tap does nothing. Any exception from URL encoding or
     * from the launch is only printed.
     */
    public void openWhatsappChat(){
        PackageManager packageManager = this.getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);
        try {
            String url = "https://api.whatsapp.com/send?phone="+"910000000000"+"&text=" + URLEncoder.encode("", "UTF-8");
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            if (i.resolveActivity(packageManager) != null) {
                this.startActivity(i);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void callPhoneNumber()
    {
        try
        {
            // SDK_INT above 22 means API 23 or later, where dangerous permissions are granted at
            // runtime. On older versions CALL_PHONE is granted at install time, so the check is
            // skipped.
            if(Build.VERSION.SDK_INT > 22)
            {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {


                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST);

                    // Returns without calling. The call is retried from onRequestPermissionsResult
                    // after the user answers the dialog.
                    return;
                }
            }
            // ACTION_CALL starts the call at once without opening the dialer first, which is why
            // the CALL_PHONE check above is needed.
            Intent callIntent = new Intent(Intent.ACTION_CALL);

            callIntent.setData(Uri.parse("tel:" + "0000000000"));

            startActivity(callIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Handles the answer to the CALL_PHONE dialog. An empty grantResults array, which occurs when
     * the request is interrupted, is treated as a refusal. A grant calls callPhoneNumber again;
     * the permission check now passes and the call starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case CALL_REQUEST:

                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    callPhoneNumber();
                }
                else
                {
                    Toast.makeText(this,getResources().getString(R.string.call_permission_denied_message),Toast.LENGTH_SHORT).show();

                }
                break;




        }
    }
    /**
     * Wraps the base context so the font interceptor set up in onCreate applies to every view this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
