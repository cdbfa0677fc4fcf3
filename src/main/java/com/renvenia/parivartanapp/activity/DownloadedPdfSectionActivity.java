/*
 * Lets the user pick one category of offline study material, such as question papers, e-books,
 * exercise solutions, videos and CET content, and opens the matching screen only when the stored
 * plan status allows it. The status is read from SharedPreferencesManager once in onCreate and
 * shared by every card listener. Each listener follows the same rule: an empty or null status, or
 * "expire", opens PremiumActivity; "active" opens the content screen with a "type" extra naming
 * the category. The first five cards open OfflinePdfListActivity and the two video cards open
 * OfflineVideoActivity.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;

public class DownloadedPdfSectionActivity extends AppCompatActivity {
    ImageView imageView;
    /**
     * Starts empty so a listener never sees null before onCreate assigns it; an empty value sends
     * every tap to the premium screen.
     */
    String userPlanStatus="";
    /**
     * Each card is bound to one content category; the view ids must exist in
     * activity_downloaded_pdf_section or findViewById returns null and the setOnClickListener call
     * below throws.
     */
    CardView previous_question_paper_cardLayout,ebook_cardlayout,excercise_cardlayout,videos_cardlayout,
    cet_cardlayout,offline_video_cardlayout,offline_mhcet_video_cardlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_pdf_section);
        // Read only here, so if the plan status changes while this screen stays open, taps keep
        // using the old value until onCreate runs again.
        userPlanStatus= SharedPreferencesManager.getUserPlanStatus(getApplicationContext());
        imageView=findViewById(R.id.backBbtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back arrow behaves exactly like the system back action and closes
                // this screen.
                onBackPressed();
            }
        });

        previous_question_paper_cardLayout=findViewById(R.id.previous_question_paper_cardLayout);
        previous_question_paper_cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true for both null and "", so a user with no stored status
                // at all is treated like one without a plan.
                if(TextUtils.isEmpty(userPlanStatus)){
                    Intent intent=new Intent(DownloadedPdfSectionActivity.this,PremiumActivity.class);
                    startActivity(intent);
                }else {
                    // The comparison ignores case, so "Active" or "ACTIVE" also unlock the
                    // content.
                    if(userPlanStatus.equalsIgnoreCase("active")){
                        Intent intent=new Intent(DownloadedPdfSectionActivity.this,OfflinePdfListActivity.class);
                        // The "type" extra is the only thing telling OfflinePdfListActivity which
                        // of the five PDF categories to list; here it is "question_paper".
                        intent.putExtra("type","question_paper");
                        startActivity(intent);
                    }else if(userPlanStatus.equalsIgnoreCase("expire")){
                        Intent intent=new Intent(DownloadedPdfSectionActivity.this,PremiumActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        ebook_cardlayout=findViewById(R.id.ebook_cardlayout);
        ebook_cardlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(userPlanStatus)){
                    Intent intent=new Intent(DownloadedPdfSectionActivity.this,PremiumActivity.class);
                    startActivity(intent);
                }else {
                    if(userPlanStatus.equalsIgnoreCase("active")){
                        Intent intent=new Intent(DownloadedPdfSectionActivity.this, OfflinePdfListActivity.class);
                        // Same plan gate as the question-paper card; only the "type" value
                        // differs, here "Ebook_files".
                        intent.putExtra("type","Ebook_files");
                        startActivity(intent);
                    }else if(userPlanStatus.equalsIgnoreCase("expire")){
                        Intent intent=new Intent(DownloadedPdfSectionActivity.this,PremiumActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        excercise_cardlayout=findViewById(R.id.excercise_cardlayout);
        excercise_cardlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(userPlanStatus)){
                    Intent intent=new Intent(DownloadedPdfSectionActivity.this,PremiumActivity.class);
                    startActivity(intent);
                }else {
                    if(userPlanStatus.equalsIgnoreCase("active")){
                        Intent intent=new Intent(DownloadedPdfSectionActivity.this,OfflinePdfListActivity.class);
                        // The key is spelled "Excercise_solution" exactly; the extra is passed as
                        // this literal string.
                        intent.putExtra("type","Excercise_solution");
                        startActivity(intent);
                    }else if(userPlanStatus.equalsIgnoreCase("expire")){
                        Intent intent=new Intent(DownloadedPdfSectionActivity.this,PremiumActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        videos_cardlayout=findViewById(R.id.videos_cardlayout);
        videos_cardlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(userPlanStatus)){
                    Intent intent=new Intent(DownloadedPdfSectionActivity.this,PremiumActivity.class);
                    startActivity(intent);
                }else {
                    if(userPlanStatus.equalsIgnoreCase("active")){
                        Intent intent=new Intent(DownloadedPdfSectionActivity.this,OfflinePdfListActivity.class);
                        // Although this card is about videos, it still opens the PDF list screen,
                        // with "videos" as the category.
                        intent.putExtra("type","videos");
                        startActivity(intent);
                    }else if(userPlanStatus.equalsIgnoreCase("expire")){
                        Intent intent=new Intent(DownloadedPdfSectionActivity.this,PremiumActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        cet_cardlayout=findViewById(R.id.cet_cardlayout);
        cet_cardlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(userPlanStatus)){
                    Intent intent=new Intent(DownloadedPdfSectionActivity.this,PremiumActivity.class);
                    startActivity(intent);
                }else {
                    if(userPlanStatus.equalsIgnoreCase("active")){
                        Intent intent=new Intent(DownloadedPdfSectionActivity.this,OfflinePdfListActivity.class);
                        // Same gate and target screen as the cards above, with "cet" as the
                        // category.
                        intent.putExtra("type","cet");
                        startActivity(intent);
                    }else if(userPlanStatus.equalsIgnoreCase("expire")){
                        Intent intent=new Intent(DownloadedPdfSectionActivity.this,PremiumActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });


        // This card and the next one open OfflineVideoActivity instead of the PDF list, under the
        // same plan-status rule.
        offline_video_cardlayout=findViewById(R.id.offline_video_cardlayout);
        offline_video_cardlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(userPlanStatus)){
                    Intent intent=new Intent(DownloadedPdfSectionActivity.this,PremiumActivity.class);
                    startActivity(intent);
                }else {
                    if(userPlanStatus.equalsIgnoreCase("active")){
                        Intent intent=new Intent(DownloadedPdfSectionActivity.this,OfflineVideoActivity.class);
                        // OfflineVideoActivity receives "offline_video" here and
                        // "offline_mhcet_video" from the next card, so one screen serves both
                        // video sets.
                        intent.putExtra("type","offline_video");
                        startActivity(intent);
                    }else if(userPlanStatus.equalsIgnoreCase("expire")){
                        Intent intent=new Intent(DownloadedPdfSectionActivity.this,PremiumActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        offline_mhcet_video_cardlayout=findViewById(R.id.offline_mhcet_video_cardlayout);
        offline_mhcet_video_cardlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(userPlanStatus)){
                    Intent intent=new Intent(DownloadedPdfSectionActivity.this,PremiumActivity.class);
                    startActivity(intent);
                }else {
                    if(userPlanStatus.equalsIgnoreCase("active")){
                        Intent intent=new Intent(DownloadedPdfSectionActivity.this,OfflineVideoActivity.class);
                        // Apart from this "type" value, the next card's launch is identical to the
                        // offline video card.
                        intent.putExtra("type","offline_mhcet_video");
                        startActivity(intent);
                    }else if(userPlanStatus.equalsIgnoreCase("expire")){
                        Intent intent=new Intent(DownloadedPdfSectionActivity.this,PremiumActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });



    }
}
