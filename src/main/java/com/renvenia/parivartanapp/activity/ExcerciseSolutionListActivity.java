/*
 * Shows the exercise solutions for one subject and decides, on each tap, whether to open the PDF
 * viewer directly, offer the open/delete dialog for a locally stored copy, or play a rewarded ad
 * first. onCreate opens a SQLCipher database, reads the plan status and coin count, and fetches
 * the list with Retrofit; a successful response builds the RecyclerView adapter. A tap returns
 * through onWatchAdClick, which stores the PDF's url, type and name in fields, then calls
 * checkIfPresentInDatabase. The dialogs and the ad load and show listeners read those same fields
 * when they later start PdfViewerActivity, so each tap overwrites the target of any callback still
 * pending.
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
import com.renvenia.parivartanapp.adapter.ExcerciseSolutionListAdapter;
import com.renvenia.parivartanapp.model.Dashboard;
import com.renvenia.parivartanapp.model.ExcerciseList;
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
 * Implements WatchAdClickInterface so that taps on list items come back to this activity through
 * onWatchAdClick.
 */
public class ExcerciseSolutionListActivity extends AppCompatActivity implements WatchAdClickInterface,IUnityAdsInitializationListener {


    RecyclerView recyclerView;
    public ParivartanAppInterface API;
    SpinKitView spin_kit;

    ExcerciseSolutionListAdapter excerciseSolutionListAdapter;
    String subject_id;
    ImageView imageView;
    ArrayList<Dashboard> dashboardArrayList;
    ArrayList<Dashboard> listPrivate = new ArrayList<>();

    File root1;
    SQLiteDatabase db;
    String url;
    int user_video_coins;
    String userPlanStatus;
    String pdf_url;
    String type;
    String pdf_name;
    /**
     * Set to 1 by the ad show-complete callback; nothing in this class resets it to 0.
     */
    int isRewarded=0;
    private String AdId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    String isDownloadSelected = "N";
    /**
     * Row key for sc_pdf_excercise_solution, derived from pdf_url in onWatchAdClick.
     */
    String pdf_id_for_db;
    /**
     * 1 when the latest lookup found a row for pdf_id_for_db, 0 when it found none.
     */
    int isPresentInDB = 0;
    /**
     * The sc_pdf_path read from the latest lookup; deletePdf uses it to find the file on disk.
     */
    String pdf_database_path;
    boolean isUnityInitialised = false;





    /**
     * One placement name is used for both UnityAds.load and UnityAds.show.
     */
    private String adUnitId = "pdf_rewarded"; // Unity Rewarded



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excercise_solution_list);
        spin_kit = findViewById(R.id.spin_kit);
        // Read once from the launching intent and sent with every list request.
        subject_id = getIntent().getStringExtra("subject_id");
        imageView  = findViewById(R.id.backBbtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // SQLCipher's native libraries must be loaded before openOrCreateDatabase is called below.
        SQLiteDatabase.loadLibs(this);

        // getExternalFilesDir(null) is the app-specific external directory, and mkdir creates only
        // the final Plearning folder inside it.
        File folder = new File( getExternalFilesDir(null).getAbsolutePath() + "/Plearning");
        if (!folder.exists()) {
            folder.mkdir();

        }
        Log.i("TTRRRRRR","TT 2");
        // One handle is opened here and kept for the activity's lifetime; the lookup and delete
        // queries both use it, and onDestroy closes it.
        db=SQLiteDatabase.openOrCreateDatabase(folder.getPath()+"/plearning.db","YOUR_DATABASE_PASSWORD",null);
        // Plan status is read once per activity instance; coins are read again on each tap.
        user_video_coins =   SharedPreferencesManager.getUserVideoCoins(getApplicationContext());
        userPlanStatus=   SharedPreferencesManager.getUserPlanStatus(getApplicationContext());
        // Asynchronous; the list stays empty until onResponse succeeds.
        getExcerciseList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the handle opened in onCreate.
        db.close();
    }
    private void getExcerciseList() {

        try {
            // The spinner stays visible until onResponse or onFailure hides it.
            spin_kit.setVisibility(View.VISIBLE);
            SharedPreferencesManager.getUserMedium(getApplicationContext());
            SharedPreferencesManager.getUserId(getApplicationContext());
            String class_id = SharedPreferencesManager.getClassId(getApplicationContext());
            Log.i("LLLL","class_id="+class_id+"subject_id="+subject_id);

            // A new service instance is created for each request from the shared Retrofit builder.
            API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
            Call<ExcerciseList> call = API.excerciseDetails(class_id,subject_id);
            Log.i("PPPP","TT 0.1");

            // Retrofit on Android delivers these callbacks on the main thread, which is what makes
            // the view changes inside them allowed.
            call.enqueue(new Callback<ExcerciseList>() {
                @Override
                public void onResponse(Call<ExcerciseList> call, Response<ExcerciseList> response) {

                    spin_kit.setVisibility(View.GONE);
                    try {
                        Log.i("PPPP","TT 0.2");

                        spin_kit.setVisibility(View.GONE);
                        // On a non-2xx reply body() is null, so the call throws a
                        // NullPointerException that the catch below logs; a false status leaves
                        // the list empty with no message.
                        if(response.body().getStatus()) {
                            Log.i("PPPP","TT 1");
                            initializeRecyclerView(response);

                            Log.i("PPPP","TT 4");
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Log.i("PPPP","error="+e.getMessage());
                    }
                    catch (IllegalStateException e){
                        Log.i("PPPP","error 2 ="+e.getMessage());
                    }

                }
                // A network failure only hides the spinner; the user gets no message and there is
                // no retry.
                @Override
                public void onFailure(Call<ExcerciseList> call, Throwable t) {
                    spin_kit.setVisibility(View.GONE);
                }
            });
        }
        catch (Exception e){
            Log.i("HHHH","Error="+e.getMessage());
        }

    }


    /**
     * Runs only after a successful status; the RecyclerView is first looked up here.
     */
    public void initializeRecyclerView(Response<ExcerciseList> response){
        recyclerView = findViewById(R.id.ebookRecyclerview);
        // The adapter gets the whole Response and reads the items from it itself; the activity is
        // passed for both of its other arguments.
        excerciseSolutionListAdapter = new ExcerciseSolutionListAdapter(response,this,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(excerciseSolutionListAdapter);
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


        ImageView closeImageView = dialogView.findViewById(R.id.closeImageView);
        Button watchAdBtn = dialogView.findViewById(R.id.watchAdBtn);

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // Dismisses the dialog, then starts the same load-then-show ad chain as DisplayRewardedAd.
        watchAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                DisplayRewardedAd();
            }
        });

        alertDialog.show();
    }


    void loadRewardedVideoAd()
    {
        final ProgressDialog progress=new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progress.setMessage("Loading ...");
        progress.setCancelable(false);

        progress.show();


    }


    @Override
    public void onWatchAdClick(String pdf_url, String type, String pdf_name) {
        this.pdf_url = pdf_url;
        this.type = type;
        this.pdf_name = pdf_name;
        // Strips the folder prefix and the extension to form the database key, for example
        // "Excercise_solution/ch3.pdf" becomes "ch3". String.replace removes every occurrence, not
        // only the first.
        pdf_id_for_db = pdf_url.replace("Excercise_solution/","");
        pdf_id_for_db = pdf_id_for_db.replace(".pdf","");
        user_video_coins = SharedPreferencesManager.getUserVideoCoins(getApplicationContext());
        checkIfPresentInDatabase();

    }


    public void checkIfPresentInDatabase(){
        try {

            // The id is bound as a parameter rather than joined into the SQL text.
            Cursor cursor=db.rawQuery("SELECT * FROM `sc_pdf_excercise_solution` WHERE  `sc_pdfid`=  ? ;",new String[]{pdf_id_for_db});

            // If several rows match, the loop leaves the path from the last one.
            if(cursor.getCount()>0){
                //pdf already present
                isPresentInDB = 1;
                while (cursor.moveToNext()) {
                    pdf_database_path = cursor.getString(cursor.getColumnIndex("sc_pdf_path"));
                }
                cursor.close();
                showDeleteDialog();

            }
            else {
                //pdf not present
                cursor.close();
                isPresentInDB = 0;
                // A null plan status throws here and is only logged by the catch below; a status
                // that is neither "expire" nor "active" opens nothing.
                if (userPlanStatus.equalsIgnoreCase("expire")) {
                    // With zero coins an ad plays first; a negative count matches neither branch,
                    // so nothing opens.
                    if (user_video_coins==0) {
                        DisplayRewardedAd();
                    } else if (user_video_coins>0) {
                        // Only the stored count is decremented; the next tap reads it again.
                        SharedPreferencesManager.setUserVideoCoins(this, user_video_coins - 1);
                        // Example: stored coins 2 gives 1 and the viewer opens; the next tap gives
                        // 0 and the viewer opens; the third tap reads 0 and plays an ad.
                        Intent intent = new Intent(this, PdfViewerActivity.class);
                        intent.putExtra("pdf_url", pdf_url);
                        intent.putExtra("type", type);
                        intent.putExtra("name", pdf_name);

                        startActivity(intent);
                    }
                } else if (userPlanStatus.equalsIgnoreCase("active")) {
                    Intent intent = new Intent(this, PdfViewerActivity.class);
                    intent.putExtra("pdf_url", pdf_url);
                    intent.putExtra("type", type);
                    intent.putExtra("name", pdf_name);
                    startActivity(intent);
                }



            }
        }
        catch (Exception e){
            Log.i("OIOOII","error = "+e.getMessage());
        }

    }

    /**
     * Shown only for PDFs that already have a database row. Open and delete each dismiss the
     * dialog before acting.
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


        Button openBtn = dialogView.findViewById(R.id.openBtn);
        Button deleteBtn = dialogView.findViewById(R.id.deleteBtn);

        openBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // An active plan opens the viewer with no coin or ad check.
                if (userPlanStatus.equalsIgnoreCase("active")){
                    Intent intent = new Intent(ExcerciseSolutionListActivity.this,PdfViewerActivity.class);
                    intent.putExtra("pdf_url",pdf_url);
                    intent.putExtra("type",type);
                    intent.putExtra("name",pdf_name);
                    startActivity(intent);
                }
                else if (userPlanStatus.equalsIgnoreCase("expire")){
                    if (user_video_coins>0){
                        int coins = user_video_coins;
                        SharedPreferencesManager.setUserVideoCoins(ExcerciseSolutionListActivity.this,user_video_coins-1);
                    }
                    DisplayRewardedAd();
                }
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                deletePdf();
            }
        });
        alertDialog.show();
    }

    /**
     * Runs the lookup again instead of trusting isPresentInDB, so it works on the current
     * pdf_id_for_db.
     */
    public void deletePdf(){

        try {
            Cursor cursor = db.rawQuery("SELECT * FROM `sc_pdf_excercise_solution` WHERE  `sc_pdfid`=  ? ;",new String[]{pdf_id_for_db});
            if(cursor.getCount()>0){
                isPresentInDB =1;
                while (cursor.moveToNext()) {
                    pdf_database_path = cursor.getString(cursor.getColumnIndex("sc_pdf_path"));
                }
                cursor.close();
                // The row is deleted before the file. If the file is already gone, the row is
                // still removed and no toast appears.
                db.execSQL("Delete  from `sc_pdf_excercise_solution` WHERE  `sc_pdfid`=  ?",new Object[]{pdf_id_for_db});
                // The path comes from the query just above, not from the lookup in
                // checkIfPresentInDatabase.
                File fileDelete = new File(pdf_database_path);
                if (fileDelete.exists()) {
                    if (fileDelete.delete()) {
                        Log.i("HYYH","TTTT fffff");
                        System.out.println("file Deleted :" + fileDelete.getPath());
                        Toast.makeText(this,"pdf deleted successfully",Toast.LENGTH_SHORT).show();
                    } else {
                        Log.i("HYYH","TTTT 3");
                        System.out.println("file not Deleted :" + fileDelete.getPath());
                    }
                }
            }
            else {
                cursor.close();
                Log.i("ERRRRF","url = "+url);
            }

        }

        catch (Exception e){
            Log.i("OIOOII","error = "+e.getMessage());
        }

    }

    /**
     * Only requests the ad. Showing it happens in loadListener once loading succeeds.
     */
    public void DisplayRewardedAd() {
        UnityAds.load(adUnitId,loadListener);
    }


    /**
     * Its callbacks read pdf_url, type and pdf_name when they fire, so they open whatever the most
     * recent tap stored.
     */
    private IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            UnityAds.show(ExcerciseSolutionListActivity.this, adUnitId, new UnityAdsShowOptions(), showListener);
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
            Intent intent = new Intent(ExcerciseSolutionListActivity.this,PdfViewerActivity.class);
            intent.putExtra("pdf_url",pdf_url);
            intent.putExtra("type",type);
            intent.putExtra("name",pdf_name);
            startActivity(intent);
        }
    };

    private IUnityAdsShowListener showListener = new IUnityAdsShowListener() {

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
            Intent intent = new Intent(ExcerciseSolutionListActivity.this,PdfViewerActivity.class);
            intent.putExtra("pdf_url",pdf_url);
            intent.putExtra("type",type);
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
            Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);

            if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                // Reward the user for watching the ad to completion.
                SharedPreferencesManager.setUserVideoCoins(ExcerciseSolutionListActivity.this,2);
                // isRewarded is set to 1 right before the check, so the viewer branch is the one
                // taken.
                isRewarded = 1;
                if (isRewarded==0){
                    onBackPressed();
                }
                else {
                    Intent intent = new Intent(ExcerciseSolutionListActivity.this, PdfViewerActivity.class);
                    intent.putExtra("pdf_url", pdf_url);
                    intent.putExtra("type", type);
                    intent.putExtra("name", pdf_name);
                    startActivity(intent);
                }

            }
            else {
                SharedPreferencesManager.setUserVideoCoins(ExcerciseSolutionListActivity.this,2);
                isRewarded = 1;
                if (isRewarded==0){
                    onBackPressed();
                }
                else {
                    Intent intent = new Intent(ExcerciseSolutionListActivity.this,PdfViewerActivity.class);
                    intent.putExtra("pdf_url",pdf_url);
                    intent.putExtra("type",type);
                    intent.putExtra("name",pdf_name);
                    startActivity(intent);
                }

            }

        }
    };


    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Log.e("UnityAdsExample", "Unity Ads initialization failed with error: [" + error + "] " + message);
    }

    public void showRewardedVideoAd() {

    }

    @Override
    public void onInitializationComplete() {

    }



}
