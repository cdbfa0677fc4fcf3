/*
 * Runs the main screen for the student's selected class: it reads the class id and user details
 * saved by SharedPreferencesManager, tags the device for push notifications, and shows
 * class-specific shortcut tiles, links and menu routes. onCreate wires every view and listener,
 * then starts four Retrofit requests (latest news with plan status, banner videos, subjects, and a
 * server version check) whose callbacks fill the views when responses arrive. Each request shows
 * the shared spin_kit spinner and hides it in its own response or failure callback, so the first
 * request to finish hides it even while the others are still pending. The class id held in
 * class_id steers the notification tag, the MHT-CET tile, the question-paper target and the group
 * link, while the subject response refreshes the stored referral data and builds
 * dashboardArrayList for the grid and the donate button.
 */
package com.renvenia.parivartanapp.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.Utility.Utils;
import com.renvenia.parivartanapp.adapter.DashboardAdapter;
import com.renvenia.parivartanapp.adapter.SliderAdapter;
import com.renvenia.parivartanapp.model.CheckingAppVersion;
import com.renvenia.parivartanapp.model.Dashboard;
import com.renvenia.parivartanapp.model.DashboardNews;
import com.renvenia.parivartanapp.model.DashboradBannerVideo;
import com.renvenia.parivartanapp.model.SliderData;
import com.renvenia.parivartanapp.model.StudentSubjectResponse;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.smarteist.autoimageslider.SliderView;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

/**
 * Acts as its own drawer item listener; setDrawer registers this instance with the NavigationView,
 * and onNavigationItemSelected handles the taps.
 */
public class DashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    //for dashbaord items
    RecyclerView recyclerView;
    private AppBarConfiguration mAppBarConfiguration;
    Toolbar toolbar;
    CardView chat_layout,tele_layout,quiz_layout;
    TextView usernameTv,pointsTv,referral_code_tv,telegramTv;
    /**
     * Stays null until a successful subject response builds it in getSubject; the grid adapter and
     * the donate button both read it.
     */
    ArrayList<Dashboard> dashboardArrayList;
    DashboardAdapter dashboardAdapter;
    Button btnDonate;
    /**
     * Request code passed to requestPermissions in checkStoragePermission and matched again in
     * onRequestPermissionsResult to pick out the storage result.
     */
    private final int STORAGE_REQUEST = 200;
    SpinKitView spin_kit;
    LinearLayout shareLayout;
    /**
     * Reassigned by each request method with a fresh service created from the shared Retrofit
     * instance before its call is made.
     */
    public ParivartanAppInterface API;
    /**
     * Class id string read once in onCreate; the branches in this class compare it against "1"
     * through "8", and any other value takes the default path of each branch.
     */
    String class_id;
    Response<DashboradBannerVideo> dashboradBannerVideoResponse;
    private Subscription subscriptionRegister;
    private Observable<StudentSubjectResponse> subject_req_obserable;

    //for rate app
    private ReviewManager reviewManager;

    //for checking inApp Update

    private int inAppUpdateType;
    private AppUpdateManager mAppUpdateManager;
    private Task<AppUpdateInfo>appUpdateInfoTask;
    private static final int REQUEST_CODE = 1;
    private static final int UPDATE_REQUEST_CODE = 2;
    AppUpdateManager appUpdateManager;
    private int RC_APP_UPDATE = 999;

    LinearLayout questionPaperLayout,ebookLayout,excerciseLayout,mhtcetLayout;
    TextView news_tv;
    String url1 = "https://app-host.example/app/MHT_CET_Assets/EBook/1638372652434.png";
    String url2 = "https://app-host.example/app/MHT_CET_Assets/EBook/1638372652434.png";
   String url3 = "https://app-host.example/app/MHT_CET_Assets/EBook/1638372652434.png";
   String referral_code,refferal_coin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The font interceptor must be installed before setContentView inflates the layout,
        // because only inflation that goes through the ViewPump wrapper from attachBaseContext
        // applies the default font path to text views.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());


        // The layout must be set before any findViewById call below, otherwise every lookup
        // returns null.
        setContentView(R.layout.activity_dashboard);

        shareLayout = findViewById(R.id.share_layout);
        tele_layout = findViewById(R.id.tele_layout);
        toolbar = findViewById(R.id.toolbar);
        usernameTv = findViewById(R.id.usernameTv);
        spin_kit = findViewById(R.id.spin_kit);
        pointsTv = findViewById(R.id.pointsTv);
        referral_code_tv = findViewById(R.id.referral_code_tv);
        btnDonate = findViewById(R.id.btnDonate);
        chat_layout = findViewById(R.id.chat_layout);
        quiz_layout = findViewById(R.id.quiz_layout);
        telegramTv = findViewById(R.id.telegramTv);
        questionPaperLayout = findViewById(R.id.questionPaperLayout);
        ebookLayout = findViewById(R.id.ebookLayout);
        excerciseLayout = findViewById(R.id.excerciseLayout);
        mhtcetLayout = findViewById(R.id.mhtcetLayout);
        // Every class-dependent branch below compares this stored string, so changing the class
        // elsewhere only takes effect the next time this activity is created.
        class_id = SharedPreferencesManager.getClassId(getApplicationContext());


        // Maps class ids 1 to 8 onto a value of the key_ten notification tag, from fifth_std up to
        // twelve_std; any other id sends no tag, so the device keeps whatever value was sent
        // earlier.
        if(class_id.equals("1"))
            OneSignal.sendTag("key_ten","fifth_std");

        else if(class_id.equals("2"))
            OneSignal.sendTag("key_ten","sixth_std");

        else if(class_id.equals("3"))
            OneSignal.sendTag("key_ten","seven_std");

        else if(class_id.equals("4"))
            OneSignal.sendTag("key_ten","eight_std");
        else if(class_id.equals("5"))
            OneSignal.sendTag("key_ten","nine_std");

        else if(class_id.equals("6"))
            OneSignal.sendTag("key_ten","ten_std");

        else if(class_id.equals("7"))
            OneSignal.sendTag("key_ten","eleven_std");

        else if(class_id.equals("8"))
            OneSignal.sendTag("key_ten","twelve_std");

        // Hidden by default so that only classes 7 and 8 show the MHT-CET tile; class 6 changes
        // only the label text, and every other class gets the channel text.
        mhtcetLayout.setVisibility(View.GONE);
        if(class_id.equals("7") || class_id.equals("8")){
            mhtcetLayout.setVisibility(View.VISIBLE);
            telegramTv.setText("Join Special Telegram Group");
        }
        else if(class_id.equals("6")){
            telegramTv.setText("Join Special Telegram Group");
        }
        else  telegramTv.setText("Join Our Telegram Channel");

        news_tv = findViewById(R.id.news_tv);
        // TextView marquee scrolling runs only while the view is selected, so this lets a long
        // news line scroll once getLatestNews fills it.
        news_tv.setSelected(true);
        // Both requests are asynchronous, so their callbacks run after onCreate returns and after
        // all click listeners below are set.
        getLatestNews();
        getDashboardVideos();

        // Class 6 opens the subject-wise question paper list, class 8 opens the twelfth-standard
        // course screen, and every other class only gets a toast.
        questionPaperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (class_id.equals("6")){
                    Intent questionPaperIntent = new Intent(DashboardActivity.this, QuestionPaperSubjectActivity.class);
                    startActivity(questionPaperIntent);
                }else if(class_id.equals("8")){
                    Intent questionPaperIntent = new Intent(DashboardActivity.this, TwelvethCourseActivity.class);
                    startActivity(questionPaperIntent);
                }
                else {

                    Toast.makeText(DashboardActivity.this, "Question Paper not available for selected class", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ebookIntent = new Intent(DashboardActivity.this, EbookActivity.class);
                startActivity(ebookIntent);
            }
        });

        excerciseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ebookIntent = new Intent(DashboardActivity.this, ExcerciseSolutionActivity.class);
                startActivity(ebookIntent);
            }
        });

        mhtcetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardActivity.this, MhtCetAllSubListActivity.class);
                startActivity(intent);
            }
        });



        // Sends the subject list as a JSON string extra; before getSubject succeeds the list is
        // null, and Gson then writes the literal text null into the extra.
        btnDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent questionPaperIntent = new Intent(DashboardActivity.this, QuestionPaperSubjectActivity.class);

                Gson gson = new Gson();
                String dashboard =gson.toJson(dashboardArrayList);
                questionPaperIntent.putExtra("dashboardArrayList", dashboard);

                startActivity(questionPaperIntent);
            }
        });

        // Must run before setDrawer, because setDrawer calls getSupportActionBar, which returns a
        // usable bar only after the toolbar is installed here.
        setSupportActionBar(toolbar);

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareApp();
            }
        });

        chat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Any exception from starting the activity is caught and ignored, so a failed
               // launch leaves the user on the dashboard without a message.
               try {
                    Intent intent = new Intent(DashboardActivity.this, SpecialCourseListActivity.class);
                    startActivity(intent);
               }
                catch (Exception e){

                }
            }
        });

        // Chooses the group link by class: 6, 7 and 8 each have their own group, and every other
        // class opens the general channel; the drawer's join item uses the same mapping.
        tele_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if (class_id.equals("6")){
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/ExampleTenthBatch"));
                        startActivity(browserIntent);
                    }
                    else if(class_id.equals("7")){
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/ExampleScienceBatch"));
                        startActivity(browserIntent);
                    }else if(class_id.equals("8")){
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/ExampleHscBatch"));
                        startActivity(browserIntent);
                    }else {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/ExampleLearningCenter"));
                        startActivity(browserIntent);
                    }

                }catch (Exception e){

                }

            }
        });

        quiz_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent intent = new Intent(DashboardActivity.this, TodaysQuizActivity.class);
                    startActivity(intent);
                }catch (Exception e){

                }
            }
        });

        // A stored value of -1 marks coins that were never set, so the counter is initialised to 0
        // once and later launches keep whatever value is stored.
        if(SharedPreferencesManager.getUserVideoCoins(DashboardActivity.this) == -1){

            Log.i("FFFFFF","COINs SET");
            SharedPreferencesManager.setUserVideoCoins(DashboardActivity.this,0);
        }


        // Shows the cached name, code and points immediately; getSubject overwrites the code and
        // points text when its response arrives.
        String username = SharedPreferencesManager.getFirstName(DashboardActivity.this);
        String refferal_coin = SharedPreferencesManager.getRefferalCoin(DashboardActivity.this);
        String referral_code = SharedPreferencesManager.getRefferalCode(DashboardActivity.this);
        usernameTv.setText(username);
        referral_code_tv.setText(referral_code);
        pointsTv.setText("Points : " + refferal_coin);


        setDrawer();
        // Only the subject request checks for a network first; the news, video and version
        // requests are sent regardless and hide the spinner through their failure callbacks.
        if (Utils.isNetworkAvailable(this)) {
            getSubject();
        } else {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_LONG).show();
        }
        // Asks for storage permission on every launch where it is not yet granted, without waiting
        // for the requests above.
        checkStoragePermission();
        //checking for inAppUpdate
       checkAppUpdate();



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard, menu);
        return true;
    }

    /**
     * Only the premium item is handled here; other ids go to the superclass, which returns false
     * when it does not consume them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_premium) {

            Intent intent = new Intent(DashboardActivity.this, PremiumActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void setSlider(){
        ArrayList<SliderData> sliderDataArrayList = new ArrayList<>();
        SliderView sliderView = findViewById(R.id.slider_dashboard);

            sliderDataArrayList.add(new SliderData(url1));
            sliderDataArrayList.add(new SliderData(url2));
            sliderDataArrayList.add(new SliderData(url3));

            sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
        sliderView.setScrollTimeInSec(3);
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();

    }


    /**
     * Runtime permission checks start at API 23; on older versions the manifest grant at install
     * time is all that is needed, so nothing is asked.
     */
    public void checkStoragePermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writeExternalStoragePermissionGranted = ActivityCompat.checkSelfPermission(this,
                    WRITE_EXTERNAL_STORAGE);

            if (writeExternalStoragePermissionGranted != PackageManager.PERMISSION_GRANTED) {
                // If don't have permission so prompt the user.
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{WRITE_EXTERNAL_STORAGE},
                        STORAGE_REQUEST
                );
            }
        }
    }

    /**
     * Only an explicit denial of the first permission shows a toast; an empty result array, which
     * arrives when the request is interrupted, and a grant both pass silently.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getResources().getString(R.string.storage_permission_denied_message) ,Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the ViewPump configuration set up in onCreate intercept
        // view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Called from the subject callback after dashboardArrayList is filled; each call creates a new
     * adapter over the current list and lays the tiles out in a vertical grid of two columns, so
     * six subjects fill three rows.
     */
    public void initializeRecyclerView(){

            recyclerView = findViewById(R.id.dashboardRecyclerview);
            // Nested scrolling is turned off so the grid scrolls together with its parent instead
            // of handling the scroll gesture on its own.
            recyclerView.setNestedScrollingEnabled(false);
        dashboardAdapter = new DashboardAdapter(dashboardArrayList, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(dashboardAdapter);


    }

/**
 * Connects the drawer to this activity's item handler and puts a toggle on the toolbar; syncState
 * sets the toggle icon to match the drawer's current open or closed state.
 */
public void setDrawer() {
    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    NavigationView navigationView = findViewById(R.id.nav_view);
    navigationView.setNavigationItemSelectedListener(this);

    // Depends on setSupportActionBar having run first; otherwise getSupportActionBar returns null
    // and this throws.
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    getSupportActionBar().setHomeButtonEnabled(true);

    // Clearing the tint list keeps the drawer menu icons in their own colours instead of the
    // theme's single tint colour.
    navigationView.setItemIconTintList(null);

    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
            this, drawer, toolbar, R.string.app_name, R.string.app_name);
    toggle.syncState();



    }

    /**
     * Every branch either starts an activity or calls a helper, then the drawer is closed and true
     * is returned so the tapped item is shown as selected; an id that matches no branch only
     * closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_change_class) {
            Intent intent = new Intent(DashboardActivity.this, SelectClassActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_premium) {
            Intent intent = new Intent(DashboardActivity.this, PremiumActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_offline) {
            Intent intent = new Intent(DashboardActivity.this, DownloadedPdfSectionActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_rate_app) {
            Log.i("KOKOKO","TTTTT");
            showRateApp();

        } else if (id == R.id.nav_terms) {
            Intent intent = new Intent(DashboardActivity.this, TermsActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_privacy) {
            Intent intent = new Intent(DashboardActivity.this, PrivacyPolicyActivity.class);
            startActivity(intent);
        }else if (id == R.id.nav_contact) {
            Intent intent = new Intent(DashboardActivity.this, ContactUsActivity.class);
            startActivity(intent);
        }else if (id == R.id.nav_about_us) {
            Intent intent = new Intent(DashboardActivity.this, AboutUsActivity.class);
            startActivity(intent);
        }else if (id == R.id.nav_logout) {
            logout();
        }else if (id == R.id.nav_share) {
            Log.i("KOKOKO","TTTTT 2");
            shareApp();
        }else if (id == R.id.nav_join_telegram) {

            // Same class-to-group mapping as the group tile in onCreate: 6, 7 and 8 get their own
            // groups and every other class gets the general channel; launch failures are ignored.
            try {
                if (class_id.equals("6")){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/ExampleTenthBatch"));
                    startActivity(browserIntent);
                }
                else if(class_id.equals("7")){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/ExampleScienceBatch"));
                    startActivity(browserIntent);
                }else if(class_id.equals("8")){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/ExampleHscBatch"));
                    startActivity(browserIntent);
                }else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/ExampleLearningCenter"));
                    startActivity(browserIntent);
                }

            }catch (Exception e){

            }

        }else if (id == R.id.nav_new) {
            Intent intent = new Intent(DashboardActivity.this, WhatsNewActivity.class);
            startActivity(intent);
        }

        // Runs after every branch, including ones that started another activity, so the drawer is
        // already closed when the user comes back.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        DrawerLayout drawerLayout= findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }


    /**
     * Marks the stored user status as N and opens the splash screen; other stored values such as
     * the class id and user id are not changed here.
     */
    public void logout(){
        SharedPreferencesManager.setUserStatus(DashboardActivity.this,"N");
        startActivity(new Intent(DashboardActivity.this, SplashScreenActivity.class));

    }

    /**
     * Fetches the subjects for the stored user id and medium, stores the referral code, coins and
     * paid flag from the response, fills the points and code views, and builds the list shown in
     * the grid.
     */
    private void getSubject() {
        try {
            spin_kit.setVisibility(View.VISIBLE);
            String medium = SharedPreferencesManager.getUserMedium(getApplicationContext());
            String user_id = SharedPreferencesManager.getUserId(getApplicationContext());
            Log.i("LLLL", "user_id="+user_id+"medium="+medium);
            API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
            Call<StudentSubjectResponse> call = API.getStudentSubjects(user_id, medium);
            Log.i("PPPP","TT 0.1");
            call.enqueue(new Callback<StudentSubjectResponse>() {
                @Override
                public void onResponse(Call<StudentSubjectResponse> call, Response<StudentSubjectResponse> response) {

                    spin_kit.setVisibility(View.GONE);
                    try {
                        Log.i("PPPP","TT 0.2");
                        spin_kit.setVisibility(View.GONE);

                        // A failed HTTP response has a null body, so this line throws a
                        // NullPointerException that the catch below logs; a false status skips the
                        // block and leaves the grid and stored values unchanged.
                        if (response.body().getStatus()) {
                            Log.i("PPPP","TT 1");

                             StudentSubjectResponse studentSubjectResponse = new StudentSubjectResponse();
                             studentSubjectResponse.setData(response.body().getData());
                             // These stored values are what onCreate shows before the next
                             // response arrives, so the cached code and points stay current across
                             // launches.
                             SharedPreferencesManager.setRefferalCoin(DashboardActivity.this,String.valueOf(response.body().getReferal_coin()));
                             SharedPreferencesManager.setRefferalCode(DashboardActivity.this,String.valueOf(response.body().getUser_referal_code()));
                             SharedPreferencesManager.setIsUserPaid(DashboardActivity.this,String.valueOf(response.body().getIs_paid_user()));
                            Log.i("PPPP","TT 2");
                             referral_code_tv.setText(String.valueOf(response.body().getUser_referal_code()));
                            // The coin value is put after the prefix, so a value of 120 shows as
                            // Points : 120.
                            String referal_coin = response.body().getReferal_coin();
                            pointsTv.setText("Points : "+referal_coin);

                            Log.i("PPPP","TT 3");
                            // A new list is built on each success, replacing the previous one; the
                            // donate button reads this field when clicked, so it always serialises
                            // the latest list.
                            dashboardArrayList = new ArrayList<Dashboard>();

                            Log.i("PPP","size="+response.body().getData().size());
                            // Copies only the name, icon URL and id of each subject into a
                            // Dashboard item, in the order the server sent them.
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                Dashboard d = new Dashboard();
                                d.setSubject(response.body().getData().get(i).getSubject_name());
                                d.setUrl(response.body().getData().get(i).getSubject_icon());
                                d.setSubjectId(response.body().getData().get(i).getSubjectId());
                                dashboardArrayList.add(d);

                            }
                            // The grid is built only after the list is complete, since the adapter
                            // is given this list when it is created.
                            initializeRecyclerView();
                            Log.i("PPPP","TT 4");

                         }

                        } catch (NullPointerException e) {
                        e.printStackTrace();
                        Log.i("PPPP","error="+e.getMessage());
                    } catch (IllegalStateException e) {
                        Log.i("PPPP","error 2 ="+e.getMessage());
                       }
                   }

                // A network failure only hides the spinner; the grid stays empty and no message is
                // shown.
                @Override
                public void onFailure(Call<StudentSubjectResponse> call, Throwable t) {
                       spin_kit.setVisibility(View.GONE);
                     }
                });
        }catch (Exception e){
            Log.i("HHHH","Error="+e.getMessage());
        }

         }

    /**
     * Builds a plain-text share intent whose subject is the app's label and whose text is a fixed
     * promotional message ending with the store listing URL built from this app's package name,
     * then shows the system chooser.
     */
    public void shareApp() {
        int stringId = getApplicationInfo().labelRes;
        String packageName = getPackageName();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(stringId));

        String message = "Best Learning App For Maharashtra Students \uD83D\uDD25(5th to 12th Std.)\uD83D\uDD25\n" +"\n"+
                "✅All e-Books and exercise solutions,,,\n"+
                "✅ Chapterwise Video+Notes+Tests,,\n"+
                "✅All Previous years question papers (10th ,12th ,MHT-CET and NEET)\n"+
                "✅Mock test for extra practice  "
                +"https://play.google.com/store/apps/details?id=" + packageName;

        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(shareIntent, "Share link:"));

    }

    /**
     * Closes this activity and every activity below it in the same task, so back from the
     * dashboard leaves the app instead of returning to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    //Inapp update code
    private void inAppUpdate() {
        Log.i("TTTTT", "LLLL 1");
        appUpdateManager = AppUpdateManagerFactory.create(this);
        Log.i("TTTTT", "LLLL 2");
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        Log.i("TTTTT", "LLLL 3");
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                Log.i("TTTTT", "LLLL 4");
                Log.e("AVAILABLE_VERSION_CODE", appUpdateInfo.availableVersionCode() + "");
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        ) {
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, DashboardActivity.this, UPDATE_REQUEST_CODE);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("TTTTT", "LLLL 5 ="+e.getMessage());
                        }
                    }
                }
            }
        });

        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.i("QQQQQ","TT ="+e.getMessage());

            }

        });
        appUpdateManager.registerListener(installStateUpdatedListener);
    }


    InstallStateUpdatedListener installStateUpdatedListener = state -> {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            popupSnackbarForCompleteUpdate();
        } else {
            Log.e("UPDATE", "Not downloaded yet");
        }
    };


    private void popupSnackbarForCompleteUpdate() {

        Snackbar snackbar =
                Snackbar.make(
                        findViewById(android.R.id.content),
                        "Update almost finished!",
                        Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("restart", view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(getResources().getColor(R.color.black));
        snackbar.show();





    }

    /**
     * Requests review info from the in-app review API; on success it launches the review flow and
     * ignores the result, and on failure it shows the fallback dialog instead.
     */
    public void showRateApp(){
        reviewManager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            Log.i("GTGT","error="+task.isSuccessful());
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                // The review API does not report whether a review was written or the dialog was
                // even shown, so the empty completion listener below is all that follows the
                // launch.
                Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {});
            } else {
                showRateAppFallbackDialog();
            }
        });

    }

    private void startReview (ReviewInfo reviewInfo){
        Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
        flow.addOnCompleteListener(task -> {
            // The flow has finished. The API does not indicate whether the user
            // reviewed or not, or even whether the review dialog was shown. Thus, no
            // matter the result, we continue our app flow.
        });
    }
    /**
     * Fallback method to show rate app dialog
     */
    private void showRateAppFallbackDialog() {
        // The positive button opens the store app's listing and, when no activity handles the
        // market scheme, the same listing in a browser; the negative and neutral buttons only
        // dismiss the dialog.
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_message).setPositiveButton(R.string.rate_btn_pos, (dialog, which) -> {
            // Open Google Play to allow the user to write a review
            final String appPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }).setNegativeButton(R.string.rate_btn_neg, (dialog, which) -> {
            // Dismiss the dialog and continue the app flow

            dialog.dismiss();

        }).setNeutralButton(R.string.rate_btn_nut, (dialog, which) -> {
            // Dismiss the dialog
            dialog.dismiss();

        }).setOnDismissListener(dialog -> {
            // Continue the application flow
        }).show();
    }




    /**
     * Sends the fixed version string to the server and compares the whole-number part of the first
     * returned version with it; only a larger server value opens the update dialog.
     */
    private void  checkAppUpdate(){

        Log.i("RRRRR","ttt 1");
        spin_kit.setVisibility(View.VISIBLE);
        API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
        String appVersion = "3.0";
        Call<CheckingAppVersion> call = API.checkingAppVersion(appVersion);
        call.enqueue(new Callback<CheckingAppVersion>() {
            @Override
            public void onResponse(Call<CheckingAppVersion> call, Response<CheckingAppVersion> response) {
                spin_kit.setVisibility(View.GONE);
                try{

                    Log.i("ZZZXXX","ttt stttus = "+response.body().getStatus());
                    if(response.body().getStatus()){
                        String ser_Ver = response.body().getData().get(0).getApp_version();
                        Log.i("ZZZXXX","ttt 2");
                        // Both versions are cut to their integer part: a server version of 3.5
                        // becomes 3, which is not greater than 3 and shows nothing, while 4.0
                        // becomes 4 and shows the dialog.
                        int ser_v = (int)Double.parseDouble(ser_Ver);
                        int appversion = (int)Double.parseDouble(appVersion);

                        Log.i("ZZZXXX","ser_Ver ="+ser_v+"appversion = "+appversion);

                        if(ser_v > appversion){
                            Log.i("","VERSION MATCHED");
                            showAppUpdateDialog();

                        }else {
                            Log.i("NHNHNHN","ser_Ver ="+ser_Ver+"appversion = "+appVersion);

                        }
                    }
                    else {
                        Log.i("RRRRR","ttt 3 v ="+response.body().getStatus());

                    }

                }catch (NullPointerException e) {
                    e.printStackTrace();
                    Log.i("ZZZXXX","error 1 ="+e.getMessage());
                } catch (IllegalStateException e) {
                    Log.i("ZZZXXX","error 2 ="+e.getMessage());
                } catch (NumberFormatException | IndexOutOfBoundsException e) {
                    Log.i("ZZZXXX","error 3 ="+e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CheckingAppVersion> call, Throwable t) {
                // A network failure skips the version check entirely and only hides the spinner.
                spin_kit.setVisibility(View.GONE);
            }
        });

        }

    /**
     * Shows a custom dialog with a close icon that dismisses it and then exits the whole app
     * through finishAffinity, and a button that opens the store listing, with a browser URL when
     * no store app handles the market scheme.
     */
    private void showAppUpdateDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View view = LayoutInflater.from(this).inflate(R.layout.app_update_dialog, viewGroup, false);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setView(view);
        // The builder leaves the dialog cancelable, so back or an outside touch dismisses it
        // without running either button handler and the app stays open.
        AlertDialog alertDialog = dialog.create();


        ImageView closeImageView = view.findViewById(R.id.closeImageView);

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                finishAffinity();
            }
        });

        Button watchAdBtn = view.findViewById(R.id.watchAdBtn);
        watchAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });

        alertDialog.show();

    }


    /**
     * Requests the latest news and the user's plan status for the stored class and user, shows the
     * first news item only while its end date is in the future, stores the plan status, and adds
     * an ad banner when the plan has expired.
     */
    private void getLatestNews() {

        spin_kit.setVisibility(View.VISIBLE);
        API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
        String classId = SharedPreferencesManager.getClassId(getApplicationContext());
        String userId = SharedPreferencesManager.getUserId(getApplicationContext());

        Call<DashboardNews> call = API.getDashboardNews(classId,userId);
        Log.i("RRRRR","ttt classId = "+classId+"userid = "+userId);
        call.enqueue(new Callback<DashboardNews>() {
            @Override
            public void onResponse(Call<DashboardNews> call, Response<DashboardNews> response) {
                spin_kit.setVisibility(View.GONE);
                try{


                    // A false status logs and leaves the news line with whatever text the layout
                    // gives it, still visible.
                    if(response.body().getStatus()){
                        // Only the first news entry is used; an empty list throws
                        // IndexOutOfBoundsException, which is caught below and also skips the plan
                        // status step further down.
                        String news = response.body().getData().getLatest_news().get(0).getLatest_news_text();
                        String date = response.body().getData().getLatest_news().get(0).getTo_date();
                        Log.i("RRRRR","news = "+news);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // Formatting today's date and parsing it back drops the time of day, so
                        // both dates compare at midnight.
                        String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

                        Date today = simpleDateFormat.parse(currentDateandTime);
                        Log.i("NHNHNHN","today date = "+currentDateandTime);
                        Date toDate = simpleDateFormat.parse(date);


                        // after is strict: an end date equal to today hides the news, while an end
                        // date of tomorrow shows it.
                        if(toDate.after(today)){

                            Log.i("NHNHNHN","date valid show news");
                            news_tv.setText(news);
                        }else {

                            news_tv.setVisibility(View.GONE);
                            Log.i("NHNHNHN","date not valid hide news");
                        }

                        String status = response.body().getData().getUser_plan_status().get(0).getPlan_status();
                        // Stored for the whole app whatever its value, and only after the news
                        // step finished without an exception.
                        SharedPreferencesManager.setUserPlanStatus(DashboardActivity.this,status);
                        Log.i("NHNHNHN","status ="+status+" to_date = "+date);
                        // Compared without case, so expire, EXPIRE and Expire all add the banner;
                        // active and any other status leave the banner container empty.
                        if(status.equalsIgnoreCase("expire")){
                            RelativeLayout viewGroup = findViewById(R.id.banner_container);

                            // Each expire response adds another 320 by 50 banner to the container,
                            // and load starts fetching the ad before the view is attached.
                            BannerView bottomBanner = new BannerView(DashboardActivity.this, "Banner_Android", new UnityBannerSize(320, 50));
                            bottomBanner.load();
                            viewGroup.addView(bottomBanner);
                        }else if(status.equalsIgnoreCase("active")){
                        }




                    }
                    else {
                        Log.i("RRRRR","ttt 3 v ="+response.body().getStatus());
                    }

                }catch (NullPointerException e) {
                    e.printStackTrace();
                    Log.i("NHNHNHN","error 1 ="+e.getMessage());
                } catch (IllegalStateException e) {
                    Log.i("NHNHNHN","error 2 ="+e.getMessage());
                }catch (ParseException e){
                    Log.i("NHNHNHN","error 3 ="+e.getMessage());
                }catch (IndexOutOfBoundsException e){
                    Log.i("NHNHNHN","error 4 ="+e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DashboardNews> call, Throwable t) {
                spin_kit.setVisibility(View.GONE);
                Log.i("NHNHNHN","onFailure ="+t.getMessage());

            }
        });

        }


    /**
     * Requests the banner videos for the stored class and hands the returned list to
     * SliderAdapter, which supplies the items shown in the dashboard slider.
     */
    private void getDashboardVideos() {

        Log.i("RRRRR","ttt 1");
        spin_kit.setVisibility(View.VISIBLE);
        API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
        String classId = SharedPreferencesManager.getClassId(getApplicationContext());

        Call<DashboradBannerVideo> call = API.getClassWiseVideo(classId);

        call.enqueue(new Callback<DashboradBannerVideo>() {
            @Override
            public void onResponse(Call<DashboradBannerVideo> call, Response<DashboradBannerVideo> response) {
                spin_kit.setVisibility(View.GONE);
                try{


                    if(response.body().getStatus()){



                        ArrayList<String> videos = new ArrayList<>();
                        // Only logs each entry's image name and video URL; the adapter below
                        // receives the list straight from the response.
                        for(int i=0;i<response.body().getData().size();i++){
                            String name = response.body().getData().get(i).getImage_name();
                            String url = response.body().getData().get(i).getVideo_url();
                            Log.i("YUYUYU","image_name = "+name+" video_url = "+url);

                        }

                        SliderView sliderView = findViewById(R.id.slider_dashboard);

                        SliderAdapter adapter = new SliderAdapter(DashboardActivity.this,response.body().getData());


                        // The slider auto-cycles left to right, moving to the next item every
                        // three seconds.
                        sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);

                        sliderView.setSliderAdapter(adapter);

                        sliderView.setScrollTimeInSec(3); //set scroll delay in seconds :
                        sliderView.setAutoCycle(true);


                    }
                    else {
                        Log.i("RRRRR","ttt 3 v ="+response.body().getStatus());
                    }

                }catch (NullPointerException e) {
                    e.printStackTrace();
                    Log.i("NHNHNHN","error 1 ="+e.getMessage());
                } catch (IllegalStateException e) {
                    Log.i("NHNHNHN","error 2 ="+e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DashboradBannerVideo> call, Throwable t) {
                // A network failure only hides the spinner and is not logged, unlike the news
                // request's failure callback.
                spin_kit.setVisibility(View.GONE);

            }
        });

        }



}
