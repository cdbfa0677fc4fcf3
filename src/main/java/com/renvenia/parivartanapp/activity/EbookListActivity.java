/*
 * Lists the e-books of one subject and controls how each PDF is opened, using the user's plan
 * status, a stored video-coin balance and rewarded Unity ads. onCreate opens an encrypted
 * SQLCipher database and requests the list. The adapter then reports a tapped book through
 * onWatchAdClick, which saves its URL, type and name in fields that every later step reads.
 * checkIfPresentInDatabase either offers open or delete for a saved copy, or chooses between
 * spending a coin, showing an ad and opening directly. The ad load and show listeners read the
 * same fields to launch PdfViewerActivity.
 */
package com.renvenia.parivartanapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.WatchAdClickInterface;
import com.renvenia.parivartanapp.adapter.EbookListAdapter;
import com.renvenia.parivartanapp.model.Dashboard;
import com.renvenia.parivartanapp.model.EbookList;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;
import com.github.ybq.android.spinkit.SpinKitView;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.File;
import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter receives this activity as its third argument, so tapping a row reaches
 * onWatchAdClick below.
 */
public class EbookListActivity extends AppCompatActivity implements WatchAdClickInterface,IUnityAdsInitializationListener  {

    public ParivartanAppInterface API;
    EbookListAdapter ebookListAdapter;
    RecyclerView recyclerView;
    SpinKitView spin_kit;
    ArrayList<Dashboard> dashboardArrayList;
    ArrayList<Dashboard> listPrivate = new ArrayList<>();
    ImageView imageView;

    String userPlanStatus;
    int user_video_coins;
    /**
     * subject_id comes from the launching intent and stays fixed; type, url-derived values and
     * pdf_name are overwritten on each tap, so the ad callbacks always use the most recent tap.
     */
    String subject_id,type,url,pdf_name;
    int isRewarded = 0;
    File root1;
    private String AdId = "ca-app-pub-3940256099942544/5224354917";
    String isDownloadSelected="N";
    int isPresentInDB=0;
    /**
     * Lookup key for the local table, derived from pdf_url in onWatchAdClick.
     */
    String pdf_id_for_db;
    String pdf_url;
    /**
     * Local file path read from column sc_pdf_path; deletePdf uses it to remove the file from
     * storage.
     */
    String pdf_database_path;
    /**
     * The same placement id is used for both UnityAds.load and UnityAds.show, so the two calls
     * must agree.
     */
    private String adUnitId = "pdf_rewarded";
    boolean isUnityInitialised = false;

    /**
     * Opened once in onCreate; the query methods below assume it is already open.
     */
    SQLiteDatabase db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook_list);

        spin_kit=findViewById(R.id.spin_kit);
        subject_id= getIntent().getStringExtra("subject_id");

        imageView = findViewById(R.id.backBbtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // SQLCipher's native libraries must be loaded before the first database call, or
        // openOrCreateDatabase fails.
        SQLiteDatabase.loadLibs(this);
        // An app-specific external folder; mkdir creates just this one level under the files
        // directory.
        File folder = new File(getExternalFilesDir(null).getAbsolutePath() + "/Plearning");
        if (!folder.exists()) {
            folder.mkdir();
        }
        Log.i("TTRRRRRR", "TT 2");
        // The database is opened with a passphrase, so any copy written with a different
        // passphrase cannot be read here.
        db = SQLiteDatabase.openOrCreateDatabase(folder.getPath() + "/plearning.db", "YOUR_DATABASE_PASSWORD", null);

        // Both values are cached; onWatchAdClick re-reads the coins on each tap, but the plan
        // status is read only here.
        user_video_coins = SharedPreferencesManager.getUserVideoCoins(getApplicationContext());
        userPlanStatus = SharedPreferencesManager.getUserPlanStatus(getApplicationContext());

        getEbookList();

    }

    /**
     * The request is asynchronous: the spinner stays visible until Retrofit calls onResponse or
     * onFailure on the main thread. user_id and user_medium are only logged.
     */
    private void getEbookList(){
        try {
            spin_kit.setVisibility(View.VISIBLE);
            String user_medium = SharedPreferencesManager.getUserMedium(getApplicationContext());
            String user_id = SharedPreferencesManager.getUserId(getApplicationContext());
            String class_id = SharedPreferencesManager.getClassId(getApplicationContext());

            Log.i("LLLL","user_id="+user_id+"medium="+user_medium);

            API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
            // class_id comes from preferences and subject_id from the intent; the server filters
            // the list by both.
            Call<EbookList> call = API.getallEbooksDetails(class_id,subject_id);

            Log.i("PPPP", "TT 0.1");
            call.enqueue(new Callback<EbookList>() {
                @Override
                public void onResponse(Call<EbookList> call, Response<EbookList> response) {
                    spin_kit.setVisibility(View.GONE);

                    try {
                        Log.i("ZZZZ", "TT 0.2");
                        spin_kit.setVisibility(View.GONE);
                         // body() is null for an unsuccessful HTTP response, and the resulting
                         // NullPointerException is caught below. A false status leaves the list
                         // empty with the spinner hidden.
                         if (response.body().getStatus()) {
                        Log.i("ZZZZ", "TT 1");
                        initializeRecyclerView(response);
                        Log.i("ZZZZ", "TT 4");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    Log.i("ZZZZ", "error=" + e.getMessage());
                } catch (IllegalStateException e) {
                    Log.i("ZZZZ", "error 2 =" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<EbookList> call, Throwable t) {
                // A network failure only hides the spinner; nothing tells the user.
                spin_kit.setVisibility(View.GONE);
            }
        });

    } catch(Exception e) {
        Log.i("HHHH", "Error=" + e.getMessage());
    }

    }

    /**
     * Each call builds a new adapter over the whole response and replaces the previous one.
     */
    public void initializeRecyclerView(Response<EbookList> response) {
        recyclerView = findViewById(R.id.ebookRecyclerview);
        ebookListAdapter = new EbookListAdapter(response, EbookListActivity.this,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(ebookListAdapter);

    }

    private void showCustomDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog, viewGroup, false);


        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        //finally creating the alert dialog and displaying it
        final AlertDialog alertDialog = builder.create();
        ImageView btnClose = dialogView.findViewById(R.id.closeImageView);
        btnClose.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        Button watchAdBtn = dialogView.findViewById(R.id.watchAdBtn);
        // The dialog is dismissed first, so the ad opens over the list rather than over the
        // dialog.
        watchAdBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            DisplayRewardedAd();
        });
        alertDialog.show();
    }

    void loadRewardedVideoAd() {

        ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading ...");
        progressDialog.setCancelable(false);
        progressDialog.show();


    }

    @Override
    public void onInitializationComplete()
    {
        //unity ads initialisation success
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message)
    {
        //Log unity ads initialisation failure error
        Log.e("UnityAdsExample", "Unity Ads initialization failed with error: [" + error + "] " + message);
    }

    public void showRewardedVideoAd(){
    }

    /**
     * Loading is asynchronous: loadListener shows the ad if it loads, and opens the PDF directly
     * if it fails, so either way the tap ends in the viewer.
     */
    public void DisplayRewardedAd(){
        UnityAds.load(adUnitId, loadListener);


    }

    /**
     * Example: pdf_url "Ebook_files/abc.pdf" becomes the key "abc" after the two replace calls,
     * which then matches sc_pdfid in the local table.
     */
    @Override
    public void onWatchAdClick(String pdf_url,String type, String pdf_name) {

        this.pdf_url = pdf_url;
        this.type = type;
        this.pdf_name = pdf_name;
        this.pdf_id_for_db = pdf_url.replace("Ebook_files/", "");
        this.pdf_id_for_db = pdf_id_for_db.replace(".pdf", "");

        // Re-read because an earlier tap may have spent a coin, and the cached field is not
        // updated when a coin is written.
        user_video_coins = SharedPreferencesManager.getUserVideoCoins(getApplicationContext());
        Log.i("RDRDRD", "COINS = " + user_video_coins);

        checkIfPresentInDatabase();
    }

    /**
     * A matching row means the book is already saved, so the user is asked to open or delete it.
     * Otherwise the plan decides: "expire" spends a coin or shows an ad, "active" opens directly,
     * and any other status does nothing.
     */
    public void checkIfPresentInDatabase() {

        try {

            Cursor c = db.rawQuery("SELECT * FROM `sc_pdf_ebook` WHERE  `sc_pdfid`=  ? ;", new String[]{pdf_id_for_db});
            int rowCount = c.getCount();
            if (rowCount > 0) {

                isPresentInDB = 1;

                // If several rows share the id, the path from the last row is kept.
                while (c.moveToNext()) {

                    pdf_database_path = c.getString(c.getColumnIndex("sc_pdf_path"));

                }
                c.close();

                showDeleteDialog();

            } else {
                c.close();


                isPresentInDB = 0;

                if(userPlanStatus.equalsIgnoreCase("expire")) {
                    // Example: with 2 coins the stored balance becomes 1 and the viewer opens;
                    // with 0 coins an ad is loaded first. A negative balance matches neither
                    // branch and nothing happens.
                    if (user_video_coins == 0) {
                        DisplayRewardedAd();
                    } else if (user_video_coins > 0) {

                        SharedPreferencesManager.setUserVideoCoins(EbookListActivity.this, user_video_coins - 1);
                        Intent intent = new Intent(EbookListActivity.this, PdfViewerActivity.class);
                        intent.putExtra("pdf_url", pdf_url);
                        intent.putExtra("type", type);
                        intent.putExtra("name",pdf_name);
                        startActivity(intent);

                    }

                }else if (userPlanStatus.equalsIgnoreCase("active")) {
                    // An active plan opens the PDF without touching the coin balance.
                    Intent intent = new Intent(EbookListActivity.this, PdfViewerActivity.class);
                    intent.putExtra("pdf_url", pdf_url);
                    intent.putExtra("type", type);
                    intent.putExtra("name",pdf_name);
                    startActivity(intent);}

            }
        }catch (Exception e){
            // Any exception, including a query failure or a null plan status, is only logged, and
            // the tap then does nothing.
            Log.i("OIOOII","error = "+e.getMessage());
        }

    }

    /**
     * Shown only for a book found in the local table; the user chooses between opening and
     * deleting it.
     */
    private void showDeleteDialog(){
        ViewGroup viewGroup = findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, viewGroup, false);


        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        //finally creating the alert dialog and displaying it
        final AlertDialog alertDialog = builder.create();
        Button btnOpen = dialogView.findViewById(R.id.openBtn);
        btnOpen.setOnClickListener(v -> {
            alertDialog.dismiss();

            // With an active plan the PDF opens at once. With an expired plan, one coin is removed
            // if any are left, and an ad is loaded in every case before the PDF opens.
            if(userPlanStatus.equalsIgnoreCase("active")) {
                Intent intent = new Intent(EbookListActivity.this, PdfViewerActivity.class);
                intent.putExtra("pdf_url", pdf_url);
                intent.putExtra("type", type);
                intent.putExtra("name",pdf_name);
                startActivity(intent);
            }else if (userPlanStatus.equalsIgnoreCase("expire")) {
                if(user_video_coins > 0){
                    int new_user_video_coins = user_video_coins - 1;
                    SharedPreferencesManager.setUserVideoCoins(EbookListActivity.this, new_user_video_coins);
                }
                DisplayRewardedAd();
            }
            }

        );

        Button btnDelete = dialogView.findViewById(R.id.deleteBtn);
        // Deleting works on pdf_id_for_db, so it always acts on the book tapped last.
        btnDelete.setOnClickListener(v -> {
            alertDialog.dismiss();
            deletePdf();
        }
        );


        alertDialog.show();
    }

    /**
     * Looks up the row again to get its path, deletes the row, then deletes the file. If the file
     * delete fails, the row is already gone.
     */
    public void deletePdf(){

        try{
            Cursor c = db.rawQuery("SELECT * FROM `sc_pdf_ebook` WHERE  `sc_pdfid`=  ? ;", new String[]{pdf_id_for_db});
            int rowCount = c.getCount();
            if (rowCount > 0) {

                isPresentInDB = 1;
                while (c.moveToNext()) {

                    pdf_database_path = c.getString(c.getColumnIndex("sc_pdf_path"));

                }
                c.close();
                // The row is removed before the file, using the same id as the lookup.
                db.execSQL("Delete  from `sc_pdf_ebook` WHERE  `sc_pdfid`=  ?", new Object[]{pdf_id_for_db});

                // This path comes from the last row read in the loop above.
                final File file = new File(pdf_database_path);
                if (file.exists()) {
                    if (file.delete()) {
                        Log.i("HYYH","TTTT fffff");
                        System.out.println("file Deleted :" + file.getPath());
                        Toast.makeText(this, "pdf deleted successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.i("HYYH","TTTT 3");
                        System.out.println("file not Deleted :" + file.getPath());
                    }
                }

            } else {
                c.close();

                Log.i("ERRRRF","url = "+url);
            }
        }catch(Exception e) {
            Log.i("OIOOII","error = "+e.getMessage());
        }

    }

    /**
     * Handles the result of UnityAds.load: on success it shows the ad, and on failure it opens the
     * PDF without a reward.
     */
    private IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener()

    {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            // Showing is chained to loading; showListener receives every outcome of the ad
            // display.
            UnityAds.show(EbookListActivity.this, adUnitId, new UnityAdsShowOptions(), showListener);

        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);

            // A failed load still opens the viewer, so the book is not withheld when no ad is
            // available.
            Intent intent = new Intent(EbookListActivity.this, PdfViewerActivity.class);
            intent.putExtra("pdf_url", pdf_url);
            intent.putExtra("type", type);
            intent.putExtra("name",pdf_name);
            startActivity(intent);
        }
    };

    /**
     * Every path through showListener that ends the ad, whether it fails or finishes, opens
     * PdfViewerActivity with the fields saved by the last tap.
     */
    private IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);

            // A failed display also opens the viewer with the last tapped book.
            Intent intent = new Intent(EbookListActivity.this, PdfViewerActivity.class);
            intent.putExtra("pdf_url", pdf_url);
            intent.putExtra("type", type);
            intent.putExtra("name",pdf_name);
            startActivity(intent);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);

        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);

        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            // Whether the ad is COMPLETED or skipped, both branches set the stored balance to 2
            // and open the PDF.
            Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);
            // Grant a reward.

            if(state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)){
                SharedPreferencesManager.setUserVideoCoins(EbookListActivity.this, 2);
                isRewarded=1;
                if(isRewarded == 0){
                    onBackPressed();
                }else{
                    Intent intent = new Intent(EbookListActivity.this, PdfViewerActivity.class);
                    intent.putExtra("pdf_url",pdf_url);
                    intent.putExtra("type",type);
                    intent.putExtra("name",pdf_name);
                    startActivity(intent);
                }

            }else{


                SharedPreferencesManager.setUserVideoCoins(EbookListActivity.this, 2);

                isRewarded=1;

                if(isRewarded == 0){
                    onBackPressed();
                }else{
                    Intent intent = new Intent(EbookListActivity.this, PdfViewerActivity.class);
                    intent.putExtra("pdf_url",pdf_url);
                    intent.putExtra("type",type);
                    intent.putExtra("name",pdf_name);
                    startActivity(intent);
                }
            }
        }
    };



    }
