/*
 * Lists previous-year question papers for one class and subject, and decides for each tapped paper
 * whether to open it at once, spend a stored video coin, or show a rewarded ad first. onCreate
 * opens an encrypted SQLCipher database in the app's external files folder and reads coins and
 * plan status from SharedPreferencesManager. It then calls getSubject, whose Retrofit callback
 * builds the adapter. The adapter calls back onWatchAdClick, which derives a database id from the
 * PDF path and hands off to checkIfPresentInDatabase. A paper with a stored row gets an
 * open-or-delete dialog. The ad load and show listeners open PdfViewerActivity on failure and
 * after the ad ends. The fields pdf_url, type and pdf_name carry the chosen paper between these
 * asynchronous steps.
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
import com.renvenia.parivartanapp.adapter.QuestionPaperAdapter;
import com.renvenia.parivartanapp.model.Dashboard;
import com.renvenia.parivartanapp.model.QuestionPaperResponse;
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

public class QuestionPaperActivity extends AppCompatActivity implements WatchAdClickInterface,IUnityAdsInitializationListener {
    /**
     * class_id and subject_id come from the launching Intent extras and are passed to
     * getAllQuestionpaper.
     */
    String class_id,subject_id,type,url;
    public ParivartanAppInterface API;
    RecyclerView recyclerView;
    QuestionPaperAdapter questionPaperAdapter;
    ArrayList<Dashboard> dashboardArrayList;
    ImageView imageView;
    SpinKitView spin_kit;
    /**
     * Opened in onCreate and closed in onDestroy; both the lookup and the delete queries use this
     * one handle.
     */
    SQLiteDatabase db;
    File root1;
    int isRewarded=0;

    private String AdId = "YOUR_AD_UNIT_ID";
    /**
     * Set on each tap in onWatchAdClick and read later by the ad listeners, so a listener always
     * uses the most recently tapped paper. pdf_database_path is filled from the sc_pdf_path
     * column.
     */
    String pdf_name,pdf_url,pdf_id_for_db,pdf_database_path;
    String isDownloadSelected="N";
    /**
     * Set to 1 when the last lookup found a row for pdf_id_for_db, and to 0 otherwise.
     */
    int isPresentInDB=0;
    /**
     * Compared case-insensitively with "expire" and "active"; any other value leaves an
     * undownloaded paper unopened in checkIfPresentInDatabase.
     */
    String userPlanStatus;
    /**
     * Cached copy of the stored coin count, refreshed in onCreate and in onWatchAdClick;
     * decrements are written through SharedPreferencesManager.
     */
    int user_video_coins;

    /**
     * Placement id passed to both UnityAds.load and UnityAds.show.
     */
    private String adUnitId = "pdf_rewarded";
    boolean isUnityInitialised=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_paper);
        spin_kit=findViewById(R.id.spin_kit);
        class_id=getIntent().getStringExtra("class_id");
        subject_id=getIntent().getStringExtra("subject_id");
        imageView=findViewById(R.id.backBbtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // SQLCipher's native libraries must be loaded before any database is opened.
        SQLiteDatabase.loadLibs(this);
        // The database sits in a Plearning folder inside the app-specific external files
        // directory; mkdir creates that folder on first run.
        File databaseDirectory = new File(getExternalFilesDir(null).getAbsolutePath() + "/Plearning");
        if (!databaseDirectory.exists()) {

            databaseDirectory.mkdir();
        }
        Log.i("TTRRRRRR","TT 2");
        // openOrCreateDatabase creates the file when it is absent and opens it with the given
        // passphrase.
        db = SQLiteDatabase.openOrCreateDatabase(databaseDirectory.getPath() + "/plearning.db", "YOUR_DATABASE_PASSWORD", null);

        user_video_coins=SharedPreferencesManager.getUserVideoCoins(getApplicationContext());
        userPlanStatus=SharedPreferencesManager.getUserPlanStatus(getApplicationContext());
        getSubject();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }
    private void getSubject(){
        try {
            spin_kit.setVisibility(View.VISIBLE);
            Log.i("LLLL","class_id ssss ="+class_id+"subject_id="+subject_id);
            // A new service proxy is built on each call from the shared Retrofit instance.
            API= ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
            Call<QuestionPaperResponse> questionPaperCall = API.getAllQuestionpaper(class_id,subject_id);
            Log.i("PPPP","TT 0.1");
            questionPaperCall.enqueue(new Callback<QuestionPaperResponse>() {
                @Override
                public void onResponse(Call<QuestionPaperResponse> call, Response<QuestionPaperResponse> response) {
                   spin_kit.setVisibility(View.GONE);
                    try{
                        Log.i("PPPP","TT 0.2");
                        spin_kit.setVisibility(View.GONE);
                        // On an HTTP error Retrofit's body() is null, so getStatus throws and the
                        // NullPointerException handler below logs it; the list is then never
                        // shown.
                        if(response.body().getStatus()){
                            Log.i("PPPP","TT 1");

                            initializeRecyclerView(response);
                            Log.i("PPPP","TT 4");
                        }

                    }catch (NullPointerException e){
                        e.printStackTrace();
                        Log.i("PPPP","error="+e.getMessage());
                    }catch (IllegalStateException e){
                        Log.i("PPPP","error 2 ="+e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<QuestionPaperResponse> call, Throwable t) {
                    // A network failure only hides the spinner and leaves the screen without a
                    // list.
                    spin_kit.setVisibility(View.GONE);
                }
            });

        }catch (Exception r){
            Log.i("HHHH","Error="+r.getMessage());
        }
    }
    public void initializeRecyclerView(Response<QuestionPaperResponse> response) {

        recyclerView= findViewById(R.id.questionPaperRecyclerview);
        // The activity is passed twice; it implements WatchAdClickInterface, whose onWatchAdClick
        // is where a tapped paper enters this class.
        questionPaperAdapter = new QuestionPaperAdapter(response,this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(QuestionPaperActivity.this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(questionPaperAdapter);
    }
    @Override
    public void onWatchAdClick(String pdf_url1, String type1, String pdf_name1) {

        pdf_url=pdf_url1;
        type=type1;
        pdf_name=pdf_name1;

        // The id is the path with every "question_paper/" and ".pdf" removed; for example
        // "question_paper/abc.pdf" becomes "abc".
        pdf_id_for_db=pdf_url.replace("question_paper/","");
        pdf_id_for_db=pdf_id_for_db.replace(".pdf","");
        // Re-read here because an earlier tap or a finished ad may have changed the stored count
        // since onCreate.
        user_video_coins=SharedPreferencesManager.getUserVideoCoins(getApplicationContext());
        Log.i("RDRDRD","COINS = "+user_video_coins);

        checkIfPresentInDatabase();
    }


    public void checkIfPresentInDatabase(){
        try{
            String query="SELECT * FROM `sc_pdf_previous_year` WHERE  `sc_pdfid`=  ? ;";
            // The ? placeholder binds pdf_id_for_db, so the id is never spliced into the SQL text.
            Cursor cursor = db.rawQuery(query, new String[]{pdf_id_for_db});
            if(cursor.getCount()>0){
                isPresentInDB=1;
                // If several rows match, the path from the last one is kept.
                while (cursor.moveToNext()) {

                    pdf_database_path=cursor.getString(cursor.getColumnIndex("sc_pdf_path"));
                }
                cursor.close();
                // A paper that already has a row skips the plan and coin check and goes to the
                // open/delete dialog.
                showDeleteDialog();
            }else{
                cursor.close();
                isPresentInDB=0;
                // With an expired plan, zero coins triggers an ad and a positive count spends one
                // coin and opens the viewer. For example, 2 coins become 1 and the paper opens. A
                // negative count matches neither branch, so nothing happens.
                if(userPlanStatus.equalsIgnoreCase("expire")){
                    if(user_video_coins==0){
                        DisplayRewardedAd();
                    }else if(user_video_coins>0){
                        SharedPreferencesManager.setUserVideoCoins(QuestionPaperActivity.this,user_video_coins-1);
                        Intent intent = new Intent(QuestionPaperActivity.this, PdfViewerActivity.class);
                        intent.putExtra("pdf_url", pdf_url);
                        intent.putExtra("type", type);
                        intent.putExtra("name", pdf_name);
                        startActivity(intent);
                    }

                }else if(userPlanStatus.equalsIgnoreCase("active")){
                    Intent intent = new Intent(QuestionPaperActivity.this, PdfViewerActivity.class);
                    intent.putExtra("pdf_url", pdf_url);
                    intent.putExtra("type", type);
                    intent.putExtra("name", pdf_name);
                    startActivity(intent);
                }
            }
        }catch (Exception e){
            Log.i("OIOOII","error = "+e.getMessage());
        }
    }

    private void showCustomDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        ImageView closeImageView = dialogView.findViewById(R.id.closeImageView);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        Button watchAdBtn = dialogView.findViewById(R.id.watchAdBtn);
        watchAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                DisplayRewardedAd();
            }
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
    public void onInitializationComplete() {

    }

    /**
     * Only logs the failure; no other state changes.
     */
    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Log.e("UnityAdsExample", "Unity Ads initialization failed with error: [" + error + "] " + message);
    }

    public void showRewardedVideoAd() {
    }

    /**
     * Only starts loading; the ad is shown from loadListener once it has loaded.
     */
    public void DisplayRewardedAd(){
        UnityAds.load(adUnitId, loadListener);

    }
    /**
     * A loaded ad is shown with showListener. A load failure opens the paper directly, so the user
     * still reaches it without an ad.
     */
    private IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            // The ad is ready to be shown
            UnityAds.show(QuestionPaperActivity.this, adUnitId, new UnityAdsShowOptions(), showListener);
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            // The ad could not be loaded
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);

            Intent intent = new Intent(QuestionPaperActivity.this, PdfViewerActivity.class);
            intent.putExtra("pdf_url", pdf_url);
            intent.putExtra("type", type);
            intent.putExtra("name", pdf_name);
            startActivity(intent);
        }
    };

    /**
     * Every outcome reported here except start and click ends by opening PdfViewerActivity for the
     * paper held in the fields.
     */
    private IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            // The ad could not be shown
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);

            Intent intent = new Intent(QuestionPaperActivity.this, PdfViewerActivity.class);
            intent.putExtra("pdf_url", pdf_url);
            intent.putExtra("type", type);
            intent.putExtra("name", pdf_name);
            startActivity(intent);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            // The ad has started to show
            Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            // The user clicked on the ad
            Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            // Completed or Skipped
            Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);
            // Completed and skipped ads are handled the same way. Stored coins are set to 2 and
            // the viewer opens. With an expired plan, the next two taps on undownloaded papers
            // each spend a coin and open directly (2 to 1, then 1 to 0). The third tap loads an ad
            // again.
            if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {


                SharedPreferencesManager.setUserVideoCoins(QuestionPaperActivity.this,2);
                isRewarded=1;

                if (isRewarded == 0) {
                    onBackPressed();

                } else {

                    Intent intent = new Intent(QuestionPaperActivity.this, PdfViewerActivity.class);
                    intent.putExtra("pdf_url", pdf_url);
                    intent.putExtra("type", type);
                    intent.putExtra("name", pdf_name);
                    startActivity(intent);
                }

            } else {


                // A skipped ad gets the same reset to 2 coins as a completed one.
                SharedPreferencesManager.setUserVideoCoins(QuestionPaperActivity.this,2);
                isRewarded=1;
                if (isRewarded == 0) {
                    onBackPressed();

                } else {

                    Intent intent = new Intent(QuestionPaperActivity.this, PdfViewerActivity.class);
                    intent.putExtra("pdf_url", pdf_url);
                    intent.putExtra("type", type);
                    intent.putExtra("name", pdf_name);
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Shown only for papers that already have a row in sc_pdf_previous_year. It offers opening the
     * paper or deleting its stored copy.
     */
    private void showDeleteDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();


        Button openBtn = dialogView.findViewById(R.id.openBtn);
        openBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                // An active plan opens the paper straight away.
                if(userPlanStatus.equalsIgnoreCase("active")){
                    Intent intent = new Intent(QuestionPaperActivity.this, PdfViewerActivity.class);
                    intent.putExtra("pdf_url", pdf_url);
                    intent.putExtra("type", type);
                    intent.putExtra("name", pdf_name);
                    startActivity(intent);
                }else if(userPlanStatus.equalsIgnoreCase("expire")){
                    // With an expired plan, one coin is spent when any remain, and an ad is loaded
                    // either way. For example, 1 coin becomes 0 and the ad still runs; the ad
                    // listeners then open the viewer.
                    if(user_video_coins>0){
                        int coins=user_video_coins;
                        SharedPreferencesManager.setUserVideoCoins(QuestionPaperActivity.this,user_video_coins-1);
                    }
                    DisplayRewardedAd();

                }

            }
        });

        Button deleteBtn = dialogView.findViewById(R.id.deleteBtn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                deletePdf();
            }
        });
        alertDialog.show();
    }



    /**
     * Looks the row up again to get the stored file path, deletes the row, then deletes the file
     * at that path.
     */
    public void deletePdf(){
        try{
            String query="SELECT * FROM `sc_pdf_previous_year` WHERE  `sc_pdfid`=  ? ;";
            Cursor cursor = db.rawQuery(query, new String[]{pdf_id_for_db});
            if(cursor.getCount()>0){
                isPresentInDB=1;
                while (cursor.moveToNext()) {

                    pdf_database_path=cursor.getString(cursor.getColumnIndex("sc_pdf_path"));
                }
                cursor.close();
                // The row is removed before the file is checked, so it is cleared even when the
                // file is already gone.
                db.execSQL("Delete  from `sc_pdf_previous_year` WHERE  `sc_pdfid`=  ?", new Object[]{pdf_id_for_db});
                File file = new File(pdf_database_path);


                // A missing file or a failed delete produces no toast; only log lines are written.
                if (file.exists()) {

                    if (file.delete()) {
                        Log.i("HYYH","TTTT fffff");
                        System.out.println("file Deleted :" + file.getPath());
                        Toast.makeText(QuestionPaperActivity.this,"pdf deleted successfully",Toast.LENGTH_SHORT).show();
                    } else {
                        Log.i("HYYH","TTTT 3");
                        System.out.println("file not Deleted :" + file.getPath());
                    }
                }



            }else{

                cursor.close();
                Log.i("ERRRRF","url = "+url);
            }
        }catch (Exception e){
            Log.i("OIOOII","error = "+e.getMessage());
        }
    }
}
