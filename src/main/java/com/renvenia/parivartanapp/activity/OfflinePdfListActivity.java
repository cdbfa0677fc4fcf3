/*
 * Lists the PDFs recorded in an encrypted SQLCipher database for one content category, which the
 * "type" intent extra selects, and lets the user open or delete each one. onCreate maps the type
 * to a table name, opens plearning.db under the app's external files directory, and calls
 * getPdfFromDatabase, which fills offlinePdfLists and builds the RecyclerView. A row tap arrives
 * through onOfflinePdfClicked, which stores that row's values in fields and shows a dialog. Open
 * starts OfflinePdfViewerActivity with the stored path, while Delete runs deletePdf, which removes
 * the row and the file and then reloads the list. The db handle is shared by these methods and is
 * closed in onDestroy.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.OfflinePdfClickedInterface;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.adapter.OfflinePdfListAdapter;
import com.renvenia.parivartanapp.model.OfflinePdfList;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.github.ybq.android.spinkit.SpinKitView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class OfflinePdfListActivity extends AppCompatActivity implements OfflinePdfClickedInterface {
    RecyclerView recyclerView;
    /**
     * Shared list that getPdfFromDatabase only appends to, so it must be cleared before any reload
     * or every row would appear twice.
     */
    ArrayList<OfflinePdfList> offlinePdfLists =new ArrayList<>();
    OfflinePdfListAdapter offlinePdfListAdapter;
    String subject_id,url,type,table_name;
    SQLiteDatabase db;
    File root1;
    String isDownloadSelected="N";
    TextView noPdfTextView;
    ImageView imageView;
    String pdf_database_path;
    /**
     * Set to 1 when the queried table has rows and to 0 when it is empty.
     */
    int isPresentInDB=0;
    SpinKitView spin_kit;
    String pdf_id_for_db;
    String pdf_name;
    String pdf_id;
    String pdf_url;
    public ParivartanAppInterface API ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up before setContentView so the Calligraphy interceptor can apply the default font
        // while this layout is inflated.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_offline_pdf_list);
        spin_kit=findViewById(R.id.spin_kit);
        imageView =findViewById(R.id.backBbtn);
        noPdfTextView=findViewById(R.id.noPdfTextView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        type = getIntent().getStringExtra("type");
        Log.i("ZEZEZE","url = "+url);
        // Picks the table for the category; for example "question_paper" gives
        // sc_pdf_previous_year. With a type that matches none, table_name stays null, the query
        // fails, and the catch in getPdfFromDatabase only logs it.
        if (type.equals("Ebook_files")) {
            table_name="sc_pdf_ebook";
        }
        else if (type.equals("question_paper")) {
            table_name="sc_pdf_previous_year";
        }
        else if (type.equals("Excercise_solution")) {
            table_name="sc_pdf_excercise_solution";
        }
        else if (type.equals("videos")) {
            table_name="sc_pdf_videos";
        }
        else if (type.equals("cet")) {
            table_name="sc_pdf_cet";
        }

        // The SQLCipher native libraries must be loaded before any database is opened.
        SQLiteDatabase.loadLibs(this);
        // The Plearning folder is created first because opening the database file needs its parent
        // directory to exist.
        File file = new File(getExternalFilesDir(null).getAbsolutePath()+"/Plearning");
        if (!file.exists()) {
            file.mkdir();
        }
        Log.i("TTRRRRRR", "TT 2");
        db = SQLiteDatabase.openOrCreateDatabase(file.getPath()+"/plearning.db", "YOUR_DATABASE_PASSWORD", null);
        getPdfFromDatabase();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handle stays open for the whole activity lifetime so that later deletes and reloads
        // can reuse it.
        db.close();
    }
    /**
     * Wraps the context so ViewPump can intercept view inflation for this activity.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    public void initializeRecyclerView(ArrayList<OfflinePdfList> offlinePdfLists) {

        recyclerView = findViewById(R.id.ebookRecyclerview);
        // A new adapter and layout manager are built on every load, so a reload after a delete
        // replaces the previous adapter.
        offlinePdfListAdapter = new OfflinePdfListAdapter(offlinePdfLists, this,this);
        RecyclerView.LayoutManager mlayoutManager = new LinearLayoutManager(OfflinePdfListActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mlayoutManager);
        recyclerView.setAdapter(offlinePdfListAdapter);
        // The spinner is hidden here because this is where the load ends when rows are found.
        spin_kit.setVisibility(View.GONE);

    }

    @Override
    public void onOfflinePdfClicked(String pdf_url, String type,String pdf_name,String pdf_id_for_db) {
        // The values are kept in fields because the dialog's button listeners read them later,
        // after this method has returned.
        this.pdf_url=pdf_url;
        this.type=type;
        this.pdf_name=pdf_name;
        this.pdf_id_for_db=pdf_id_for_db;
        showDeleteDialog();
    }

    public void getPdfFromDatabase() {

        try {
            spin_kit.setVisibility(View.VISIBLE);
            //Query for getting data from database
            net.sqlcipher.Cursor cursor = db.rawQuery("SELECT * FROM `"+table_name+"`;", null);


            // If table contains data then inflate recylcerview on same activity
            if (cursor.getCount() > 0) {
                // The spinner is hidden in the empty branch or inside initializeRecyclerView, so
                // it stops on either outcome.
                noPdfTextView.setVisibility(View.GONE);
                isPresentInDB = 1;
                // Each row becomes one OfflinePdfList, and the pdf_name and pdf_id fields are
                // overwritten each time, so they end up holding the last row's values.
                while (cursor.moveToNext()) {

                    //Getting data from cursor
                    pdf_database_path = cursor.getString(cursor.getColumnIndex("sc_pdf_path"));
                    pdf_name = cursor.getString(cursor.getColumnIndex("pdf_name"));
                    pdf_id = cursor.getString(cursor.getColumnIndex("sc_pdfid"));

                    // Set properties to model class
                    OfflinePdfList offlinePdfList=new OfflinePdfList();
                    offlinePdfList.setPdf_name(pdf_name);
                    offlinePdfList.setPath(pdf_database_path);
                    offlinePdfList.setPdf_id(pdf_id);

                    // add model list to arraylist
                    offlinePdfLists.add(offlinePdfList);

                }
                initializeRecyclerView(offlinePdfLists);

            } else {
                noPdfTextView.setVisibility(View.VISIBLE);
                isPresentInDB = 0;
                spin_kit.setVisibility(View.GONE);
            }
            cursor.close();

        } catch (Exception e) {
            // Any failure, such as a missing table, is only logged, and the list keeps whatever it
            // already held.
            spin_kit.setVisibility(View.GONE);
            Log.i("OIOOII", "error = " + e.getMessage());
        }


    }
    private void showDeleteDialog() {

        // The content view is passed as the parent so the dialog layout's params resolve, and
        // attach is false because the dialog owns the view.
        ViewGroup viewGroup = findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(OfflinePdfListActivity.this).inflate(R.layout.delete_dialog, viewGroup, false);


        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(OfflinePdfListActivity.this);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        //finally creating the alert dialog and displaying it
        final AlertDialog alertDialog = builder.create();
        Button openBtn = dialogView.findViewById(R.id.openBtn);
        Button deleteBtn = dialogView.findViewById(R.id.deleteBtn);
        // Open uses the pdf_url from the most recent row tap.
        openBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent=new Intent(OfflinePdfListActivity.this,OfflinePdfViewerActivity.class);
                intent.putExtra("path",pdf_url);
                startActivity(intent);
            }
        });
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
     * Looks up the row whose sc_pdfid equals the tapped id to read its file path, deletes that
     * row, then deletes the file, and reloads the list only when the file is gone.
     */
    public void deletePdf() {

        spin_kit.setVisibility(View.VISIBLE);
        Log.i("YTTYT", "table = "+table_name+" id = "+pdf_id_for_db);
        try {
            //Query for getting  data from database
            net.sqlcipher.Cursor cursor = db.rawQuery("SELECT * FROM `"+table_name+"` WHERE  `sc_pdfid`=  ? ;", new String[]{pdf_id_for_db});
            // If a row with the clicked pdf id exists, delete the row from the database and the file from storage
            if(cursor.getCount()>0) {
                isPresentInDB=1;
                // If several rows share the id, only the path from the last one is kept.
                while (cursor.moveToNext()) {

                    //Getting data from cursor
                    pdf_database_path = cursor.getString(cursor.getColumnIndex("sc_pdf_path"));
                }
                cursor.close();

                // The row is deleted before the file, so if the file delete fails the row is
                // already gone and the list is not reloaded.
                db.execSQL("Delete  from `"+table_name+"` WHERE  `sc_pdfid`=  ?", new Object[]{pdf_id_for_db});
                File filetodelete = null;

                filetodelete = new File(pdf_database_path);


                //Delete pdf file if exsist; a file already gone leaves nothing to delete
                if (!filetodelete.exists() || filetodelete.delete()) {
                    Log.i("HYYH", "TTTT fffff");
                    System.out.println("file Deleted :" + filetodelete.getPath());

                    Toast.makeText(OfflinePdfListActivity.this, "pdf deleted successfully", Toast.LENGTH_SHORT).show();
                    //Make arraylist empty for reloading all data
                    offlinePdfLists.clear();
                    //Notify adapter that data is changed
                    offlinePdfListAdapter.notifyDataSetChanged();
                    //Recall function
                    getPdfFromDatabase();

                } else {
                    spin_kit.setVisibility(View.GONE);
                    Log.i("HYYH", "TTTT 3");
                    System.out.println("file not Deleted :" + filetodelete.getPath());
                }


            }
            else {
                // No row has that id, so nothing is deleted and only the spinner is stopped.
                cursor.close();
                spin_kit.setVisibility(View.GONE);
                Log.i("ERRRRF", "url = "+url);
            }


        }
        catch (Exception e) {
            spin_kit.setVisibility(View.GONE);
            Log.i("OIOOII", "error = "+e.getMessage());
        }

    }
}
