/*
 * Shows the launch screen, sets up fonts and push notifications, then prepares an encrypted local
 * database and, when online, asks the server for a banner advert and a device check before sending
 * the user on. Control runs from onCreate to createDatabase, to getAdvertisement, then to its
 * callback, which either calls gotoNextScreen or opens the login screen. createDatabase runs at
 * once when storage permission is held or the platform predates runtime permissions; otherwise it
 * runs from onRequestPermissionsResult. The callback writes isAdAvailable and the advert fields,
 * and gotoNextScreen reads them after its delay. When offline or when the request fails, the
 * splash stays and reveals a button to the downloaded PDFs.
 */
package com.renvenia.parivartanapp.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.Utility.Utils;
import com.renvenia.parivartanapp.model.Advertisement;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;
import com.github.ybq.android.spinkit.SpinKitView;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SplashScreenActivity extends AppCompatActivity {



    /**
     * Ties the request made in requestPermission to the case handled in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Filled from the first data entry of the advert response and handed to AdvertisementActivity
     * as extras of the same names.
     */
    String img_url,ads_url,img_text;
    public ParivartanAppInterface API;
    /**
     * Written by the advert callback before gotoNextScreen is called; an active user goes to
     * AdvertisementActivity when true and to DashboardActivity when false.
     */
    boolean isAdAvailable=false;
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    /**
     * Encrypted database opened in createDatabase; here it is only used to create the tables.
     */
    SQLiteDatabase db;
    /**
     * Folder named Plearning under the app-specific external files directory, which holds
     * plearning.db.
     */
    File root ;
    SpinKitView spin_kit;
    /**
     * Stays hidden until the device is found offline or the advert request fails; it opens the
     * list of downloaded PDFs.
     */
    Button pdfBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // The font interceptor is installed before setContentView so the views inflated from the
        // layout get the default font; attachBaseContext supplies the wrapped context that applies
        // it.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        //One Signal
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // Tapping a notification starts this splash again, so the user goes back through the same
        // permission, database and server checks.
        OneSignal.setNotificationOpenedHandler( new OneSignal.OSNotificationOpenedHandler() {
            @Override
            public void notificationOpened(OSNotificationOpenedResult result) {
                Log.i("RWWWW"," FDFDFDFSD ");
                startActivity(new Intent(SplashScreenActivity.this, SplashScreenActivity.class));
            }
        });

        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);


        spin_kit=findViewById(R.id.spin_kit);
        pdfBtn=findViewById(R.id.pdfBtn);

        pdfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SplashScreenActivity.this,DownloadedPdfSectionActivity.class);
                startActivity(intent);

            }
        });

        // From API 28 the window may extend under the system bars, so the splash fills the whole
        // screen.
        if(Build.VERSION.SDK_INT>=28)
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Below API 23 storage permission is granted at install, so the database is made at once;
        // on newer versions without the grant it waits for the answer to the request below.
        if(Build.VERSION.SDK_INT<23){
            createDatabase();
        }else{
            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
                createDatabase();
            }
        }

        // Below API 23 this check reports granted, so only newer devices that lack the grant are
        // asked; the answer then triggers createDatabase through the result handler.
        if(!checkPermissionN()){
            requestPermission();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // Only the request code is checked; the grant results are not read, so a denial also
        // continues the splash.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                if (requestCode == PERMISSION_REQUEST_CODE) {
                    // the database lies in the app's own folder (getExternalFilesDir), which needs no
                    // permission: the splash goes on whether the user allows or denies
                    createDatabase();
                }
        }
    }

    /**
     * After a 2000 ms delay the network is checked again: offline shows a toast and stays; an
     * empty stored status opens Welcome; "Y" opens the advert or the dashboard; any other status
     * opens Login. The Welcome, Dashboard and Login branches finish this activity.
     */
    public void gotoNextScreen(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if(Utils.isNetworkAvailable(SplashScreenActivity.this)){
                    String user_status= SharedPreferencesManager.getUserStatus(SplashScreenActivity.this);
                    Log.i("LFLFLFL","TTTT 3.1 user_status ="+user_status);
                    if(TextUtils.isEmpty(user_status)){
                        Intent intent=new Intent(SplashScreenActivity.this,WelcomeActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        Log.i("LFLFLFL","TTTT 3.2");
                        // Only the exact value "Y" counts as active; the device-mismatch branch in
                        // getAdvertisement stores "N", so a later launch lands on Login.
                        if(user_status.equals("Y")){

                            // This only logs; the route chosen below does not depend on the stored
                            // password.
                            if(TextUtils.isEmpty(SharedPreferencesManager.getPassword(SplashScreenActivity.this))){
                                Log.i("JOJOO","IS EMPTY");
                            }

                            if(isAdAvailable) {
                                Intent intent = new Intent(SplashScreenActivity.this, AdvertisementActivity.class);
                                intent.putExtra("ads_url", ads_url);
                                intent.putExtra("img_text", img_text);
                                intent.putExtra("img_url", img_url);
                                startActivity(intent);
                            }
                            else {
                                Intent intent = new Intent(SplashScreenActivity.this, DashboardActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }else{
                            Intent intent=new Intent(SplashScreenActivity.this,LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                }else{
                    Toast.makeText(SplashScreenActivity.this, "No Internet connection! \n\n Please try again..", Toast.LENGTH_SHORT).show();
                }
            }
        }, 2000);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so the ViewPump interceptor set up in onCreate takes part in layout
        // inflation.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

    }

    /**
     * Uses the application context; the result decides whether requestPermission is called.
     */
    private boolean checkPermissionN() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests the external storage write permission
     */
    @TargetApi(23)
    private void requestPermission() {
        ActivityCompat.requestPermissions( this, new String[]{
                WRITE_EXTERNAL_STORAGE
        }, PERMISSION_REQUEST_CODE);
    }

    /**
     * The library must be loaded before a database is opened. The file is made as <external files
     * dir>/Plearning/plearning.db, and every table uses IF NOT EXISTS, so running this again on a
     * later launch adds nothing. When it succeeds, it starts the advert request if online or
     * reveals the PDF button if not. Any exception is only logged, including the one raised when
     * getExternalFilesDir returns null because storage is unavailable.
     */
    public void createDatabase(){
        try{

            net.sqlcipher.database.SQLiteDatabase.loadLibs(SplashScreenActivity.this);
            // mkdir creates a single level; the parent is the app's own files directory returned
            // just above.
            root = new File(getExternalFilesDir(null).getAbsolutePath() + "/Plearning");
            if (!root.exists()) {
                root.mkdir();
            }

            Log.i("TTRRRRRR","TT 2");
            db = net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(root.getPath()+ "/plearning.db", "YOUR_DATABASE_PASSWORD", null);

            // Video tables store id, path, timestamp and name; the two manager tables add a
            // download id. The tab characters between column names and types count as whitespace
            // to SQLite.
            String CREATE_SC_VIDEOS="CREATE TABLE if not exists sc_videos (sc_videoid\tvarchar(128) NOT NULL, sc_path\tvarchar(128) NOT NULL,date_time varchar(128) NOT NULL, video_name\tvarchar(256) NOT NULL)";
            db.execSQL(CREATE_SC_VIDEOS);


            String CREATE_SC_VIDEOS_MHTCET="CREATE TABLE if not exists sc_videos_mhtcet (sc_videoid\tvarchar(128) NOT NULL, sc_path\tvarchar(128) NOT NULL,date_time varchar(128) NOT NULL,video_name\tvarchar(256) NOT NULL)";
            db.execSQL(CREATE_SC_VIDEOS_MHTCET);

            String CREATE_SC_VIDEOS_MANAGER="CREATE TABLE if not exists sc_videos_manager (sc_downloadid\tvarchar(128) NOT NULL,sc_videoid\tvarchar(128) NOT NULL, sc_path\tvarchar(128) NOT NULL,date_time varchar(128) NOT NULL, video_name\tvarchar(256) NOT NULL)";
            db.execSQL(CREATE_SC_VIDEOS_MANAGER);

            String CREATE_SC_VIDEOS_MHTCET_MANAGER="CREATE TABLE if not exists sc_videos_mhtcet_manager (sc_downloadid\tvarchar(128) NOT NULL,sc_videoid\tvarchar(128) NOT NULL, sc_path\tvarchar(128) NOT NULL,date_time varchar(128) NOT NULL,video_name\tvarchar(256) NOT NULL)";
            db.execSQL(CREATE_SC_VIDEOS_MHTCET_MANAGER);



            // Six PDF tables share one layout of id, path and name, differing only in table name.
            String CREATE_SC_PDF="CREATE TABLE if not exists sc_pdf (sc_pdfid\tvarchar(128) NOT NULL, sc_pdf_path\tvarchar(128) NOT NULL,pdf_name\tvarchar(256) NOT NULL)";
            db.execSQL(CREATE_SC_PDF);

            String CREATE_SC_PDF_PREVIOUS_YEAR="CREATE TABLE if not exists sc_pdf_previous_year (sc_pdfid\tvarchar(128) NOT NULL, sc_pdf_path\tvarchar(128) NOT NULL,pdf_name\tvarchar(256) NOT NULL)";
            db.execSQL(CREATE_SC_PDF_PREVIOUS_YEAR);

            String CREATE_SC_PDF_EBOOK="CREATE TABLE if not exists sc_pdf_ebook (sc_pdfid\tvarchar(128) NOT NULL, sc_pdf_path\tvarchar(128) NOT NULL,pdf_name\tvarchar(256) NOT NULL)";
            db.execSQL(CREATE_SC_PDF_EBOOK);

            String CREATE_SC_PDF_EXCERCISE_SOLUTION="CREATE TABLE if not exists sc_pdf_excercise_solution (sc_pdfid\tvarchar(128) NOT NULL, sc_pdf_path\tvarchar(128) NOT NULL,pdf_name\tvarchar(256) NOT NULL)";
            db.execSQL(CREATE_SC_PDF_EXCERCISE_SOLUTION);

            String CREATE_SC_PDF_VIDEOS="CREATE TABLE if not exists sc_pdf_videos (sc_pdfid\tvarchar(128) NOT NULL, sc_pdf_path\tvarchar(128) NOT NULL,pdf_name\tvarchar(256) NOT NULL)";
            db.execSQL(CREATE_SC_PDF_VIDEOS);

            String CREATE_SC_PDF_CET="CREATE TABLE if not exists sc_pdf_cet (sc_pdfid\tvarchar(128) NOT NULL, sc_pdf_path\tvarchar(128) NOT NULL,pdf_name\tvarchar(256) NOT NULL)";
            db.execSQL(CREATE_SC_PDF_CET);

            // Online devices go on to the server check, which decides the next screen; offline
            // devices stay here and see only the downloaded-PDF button.
            if(Utils.isNetworkAvailable(this)) {
                getAdvertisement();
            }else{
                pdfBtn.setVisibility(View.VISIBLE);
            }

        }catch(Exception e){
            Log.i("KKKKK"," TTT error="+e.getMessage());
        }
    }

    /**
     * Sends the stored mobile number and password, the device maker and brand, a fixed version of
     * "1" and an empty final argument. The spinner stays visible until either callback hides it.
     */
    private void getAdvertisement() {
        spin_kit.setVisibility(View.VISIBLE);
        API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
        String username= SharedPreferencesManager.getStudentMobile(getApplicationContext());
        String password = SharedPreferencesManager.getPassword(getApplicationContext());
        String manufacturer=Build.MANUFACTURER;
        String device_version="1";
        String brand=Build.BRAND;

        Call<Advertisement> advertisementCall = API.getBannerImage(username,password,manufacturer,device_version,brand,"");

        Log.i("MPOMNNN","ttt username = "+username+" manufacture = "+ manufacturer+" device_version ="+device_version +" brand ="+brand );
        advertisementCall.enqueue(new Callback<Advertisement>() {
            @Override
            public void onResponse(Call<Advertisement> call, final Response<Advertisement> response) {
                spin_kit.setVisibility(View.GONE);
                try {
                    // A false status skips the device check: no advert is shown and routing goes
                    // ahead at once.
                    if (response.body().getStatus() ==true) {
                        // no advert entry shows no advert; the device check below still holds
                        isAdAvailable=response.body().getData()!=null && !response.body().getData().isEmpty();
                        // Only the first data entry is used, even when the server sends more than
                        // one.
                        if (isAdAvailable) {
                            ads_url= response.body().getData().get(0).getAds_url();
                            img_text= response.body().getData().get(0).getImage_text();
                            img_url= response.body().getData().get(0).getImage_url();
                        }


                        Log.i("LFLFLFL","TTTT 1 device_match = "+response.body().getIs_device_match());

                        // A value of 1 routes normally, and 0 marks the user inactive and opens
                        // Login; any other value does neither, so the splash stays with the
                        // spinner hidden.
                        if(response.body().getIs_device_match()==1){

                            gotoNextScreen();
                        }else if(response.body().getIs_device_match()==0){
                            SharedPreferencesManager.setUserStatus(SplashScreenActivity.this,"N");
                            startActivity(new Intent(SplashScreenActivity.this,LoginActivity.class));
                        }

                    } else {
                        Log.i("LFLFLFL","TTTT 2");
                        isAdAvailable=false;
                        gotoNextScreen();
                    }
                }catch (Exception e){
                    Log.i("NHNHNHN","error 3 ="+e.getMessage());
                    // an error status (null body): as when the server can't be reached
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<Advertisement> call, Throwable t) {
                spin_kit.setVisibility(View.GONE);
                Log.i("NHNHNHN","onFailure ="+t.getMessage());
                // as when offline: say so and offer the downloaded pdfs
                Toast.makeText(SplashScreenActivity.this, "No Internet connection! \n\n Please try again..", Toast.LENGTH_SHORT).show();
                pdfBtn.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Both the constructor and notificationOpened start this activity with NEW_TASK and
     * REORDER_TO_FRONT, which brings an existing instance in the task forward instead of stacking
     * another one.
     */
    public class NotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {
        public NotificationOpenedHandler(SplashScreenActivity splashScreenActivity) {
            Intent intent = new Intent(SplashScreenActivity.this, SplashScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }

        @Override
        public void notificationOpened(OSNotificationOpenedResult result) {
            Intent intent = new Intent(SplashScreenActivity.this, SplashScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }
}
