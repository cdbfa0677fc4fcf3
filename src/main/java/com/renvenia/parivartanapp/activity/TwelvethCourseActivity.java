/*
 * Presents three course cards and a back button; each card opens QuestionPaperSubjectActivity with
 * its own fixed class_id string extra, and the receiving screen reads that extra. Nothing else is
 * passed and nothing comes back, so this screen keeps no state of its own. The back image behaves
 * like the system back key.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.renvenia.parivartanapp.R;

public class TwelvethCourseActivity extends AppCompatActivity {
    ImageView imageView;
    CardView cardViewTwelveth,cardViewNeet,cardViewCet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twelveth_course);
        imageView=findViewById(R.id.backBbtn);
        // Ends this screen the same way as the system back key, returning to whichever screen
        // opened it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cardViewTwelveth=findViewById(R.id.cardViewTwelveth);
        cardViewNeet=findViewById(R.id.cardViewNeet);
        cardViewCet=findViewById(R.id.cardViewCet);

        // The Twelveth card sends class_id "2"; the value is passed as a string, not as an int.
        cardViewTwelveth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(TwelvethCourseActivity.this,QuestionPaperSubjectActivity.class);
                intent.putExtra("class_id","2");
                startActivity(intent);
            }
        });

        // The Neet card opens the same subject screen with class_id "4".
        cardViewNeet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(TwelvethCourseActivity.this,QuestionPaperSubjectActivity.class);
                intent.putExtra("class_id","4");
                startActivity(intent);
            }
        });

        // The Cet card opens the same subject screen with class_id "3".
        cardViewCet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(TwelvethCourseActivity.this,QuestionPaperSubjectActivity.class);
                intent.putExtra("class_id","3");
                startActivity(intent);
            }
        });


    }
}
