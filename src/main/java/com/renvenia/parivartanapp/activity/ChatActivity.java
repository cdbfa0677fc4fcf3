/*
 * Runs a per-class group chat on Firebase Realtime Database, storing messages under class, then
 * date, then message key, and reading only today's date node. Keys are a yyyyMMdd_HHmmss timestamp
 * plus the sender's mobile, so within a day key order is time order. getUsers pages through
 * today's node five at a time and moves nodeId to the last key it read. A value listener on the
 * same node calls getDataFromLastupdatedNode to append the newest message or to do the first load.
 * nodeId, last_key, last_node and mIsLoading are shared by these callbacks and by the scroll
 * listener that asks for more pages.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.OnClickChatReplyInterface;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.adapter.ChatMessageAdapter;
import com.renvenia.parivartanapp.model.Message;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ChatActivity extends AppCompatActivity implements OnClickChatReplyInterface {

    public RecyclerView myRecylerView;

    public List<Message> MessageList;
    public EditText messagetxt;
    public ChatMessageAdapter chatBoxAdapter;
    public ImageButton send;
    String date;
    String msgFrom;
    String msgTo;
    /**
     * Key of the last message placed in MessageList. It is null before the first page, is the
     * startAt point for the next page, and also advances when a new message arrives.
     */
    String nodeId;
    String student_class;
    /**
     * Newest key under today's node as last read from Firebase. Paging stops once last_node
     * reaches it.
     */
    String last_key = "";
    /**
     * Last key returned by the most recent getUsers page.
     */
    String last_node = "";
    boolean mIsLoading;
    Message message;
    SpinKitView spin_kit;
    DatabaseReference mDatabase;
    DatabaseReference mDatabaseDelete;
    DatabaseReference mDatabaseToday;
    ValueEventListener todayListener;
    /**
     * Carries the final child of a page out of the loop. Because it is a field, a page with no
     * children leaves the previous value, so nodeId does not move.
     */
    DataSnapshot data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_chat);


        spin_kit = findViewById(R.id.spin_kit);
        spin_kit.setVisibility(View.VISIBLE);
        messagetxt = findViewById(R.id.message);
        send = findViewById(R.id.send);
        MessageList = new ArrayList<>();

        myRecylerView = findViewById(R.id.messagelist);
        RecyclerView.LayoutManager mLayoutManager
                = new LinearLayoutManager(getApplicationContext());

        myRecylerView.setLayoutManager(mLayoutManager);
        myRecylerView.setItemAnimator(new DefaultItemAnimator());
        chatBoxAdapter = new ChatMessageAdapter(MessageList,this);
        myRecylerView.setAdapter(chatBoxAdapter);

        student_class = SharedPreferencesManager.getStudentClass(this);
        msgTo = "5550100199";

        // The dd_MM_yyyy string names today's child node. It is fixed here for the listener, but
        // each send recomputes it, so a message sent after midnight is written under the new day.
        date = new SimpleDateFormat("dd_MM_yyyy"
                , Locale.getDefault()).format(new Date());

        mDatabase = FirebaseDatabase.getInstance().getReference(student_class);
        // Runs before any page loads so the scroll listener can compare last_key with last_node.
        // If today has no messages, it also hides the spinner.
        getLastKeyFromFirebase();

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = messagetxt.getText().toString();
                date = new SimpleDateFormat("dd_MM_yyyy", Locale.getDefault()).format(new Date());

                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

                String firstName = SharedPreferencesManager.getFirstName(ChatActivity.this);
                String lastName = SharedPreferencesManager.getLastName(ChatActivity.this);
                msgFrom = SharedPreferencesManager.getStudentMobile(ChatActivity.this);

                Log.i("JIJK","subject = "+firstName);

            // Empty text is not written, but the field is still cleared and the list still
            // scrolled.
            if (!message.equals("")) {

                Message newMessage = new Message(firstName+" "+lastName
                        , message, "N",
                        timeStamp+"_"+msgFrom, date);
                // A message sent at 09:30:15 gets the key yyyyMMdd_093015_ followed by the
                // sender's mobile, which sorts after that day's earlier keys. The write fires the
                // today listener, which is how the sender sees their own message.
                mDatabase.child(date).child(timeStamp+"_"+msgFrom).setValue(newMessage);
            }

            messagetxt.setText("");

            myRecylerView.scrollToPosition(MessageList.size());
        }
        });

        myRecylerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.i("VVVVVVV"," PPPPP 1 ");
                int totalItemCount = mLayoutManager.getItemCount();
                int lastVisible = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();

                // A page loads when the view is within 10 rows of the end; with 12 rows and
                // lastVisible at 3, 12 <= 13 triggers it. mIsLoading is set even when no page is
                // requested, and only a finished getUsers clears it.
                if (!mIsLoading && totalItemCount <= (lastVisible + 10)) {
                    // Equal keys mean the last page ended at the day's newest message, so there is
                    // nothing further to fetch.
                    if(!last_key.equals(last_node)) {
                        getUsers(nodeId);
                    }
                    mIsLoading = true;
                }
            }
        });

        // Firebase delivers the current value right after a listener is attached, so this listener
        // also performs the initial load.
        mDatabaseToday = mDatabase.child(date);
        todayListener = mDatabaseToday.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Log.i("MMMMMMM","PPPPP 2 "+"nodeId = "+nodeId+" last_key = "+last_key);
                getDataFromLastupdatedNode();

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w("TAG", "Failed to read value.", error.toException());
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops Firebase from calling back into the destroyed activity; todayListener is
        // kept for this.
        mDatabaseToday.removeEventListener(todayListener);
    }

    public void deleteData()
    {
        try
        {
            mDatabaseDelete.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for(DataSnapshot child : dataSnapshot.getChildren())
                    {
                        // Child keys are dates; remove those older than today
                        String key = child.getKey();
                        int dateDifference = (int) getDateDiff(new SimpleDateFormat("dd_MM_yyyy"), key, date);
                        System.out.println("dateDifference: "+dateDifference);
                        if(dateDifference>0){
                            mDatabaseDelete.child(key).removeValue();
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e("TAG", "onCancelled", databaseError.toException());
                }
            });
        }catch (Exception e){

        }

    }

    /**
     * Returns whole days from oldDate to newDate, truncated toward zero. A key two days older than
     * newDate gives 2, and a later key gives a negative number. Unparseable input, including null,
     * prints the stack trace and returns 0.
     */
    public static long getDateDiff(SimpleDateFormat format, String oldDate, String newDate) {
        try {
            return TimeUnit.DAYS.convert(format.parse(newDate).getTime() - format.parse(oldDate).getTime(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Writes the reply text, with a space appended, into reply_message of the message at
     * reply_date and replyInfo, then reloads today from its first key.
     */
    @Override
    public void onClick(String reply_date, String replyInfo, String replyMessage) {

        String student_class = SharedPreferencesManager.getStudentClass(this);
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(student_class);
        Log.i("KOKOKO", "date = "+reply_date + " reply node  = " + replyInfo);
        databaseReference.child(reply_date).child(replyInfo).child("reply_message").setValue(replyMessage+" ");
        // The list is cleared first so rows already shown are not duplicated. An empty startAt
        // sorts before every key, so the reload begins at the day's start.
        MessageList.clear();
        getUsers("");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Reads up to five of today's messages once, in key order. It appends them to MessageList and
     * moves nodeId and last_node to the last key read.
     */
    private void getUsers(String dataid) {
    Query query;

        // With no page loaded, the query starts at the first key; later pages resume at the
        // previous page's last key through startAt(dataid).
        if (nodeId == null) {
            Log.i("QQQQQ"," QQQQQ 1");
            query = FirebaseDatabase.getInstance().getReference(student_class).child(date)
                    .orderByKey().limitToFirst(5);
        } else {
            Log.i("QQQQQ"," QQQQQ 2");
            // Because the repeated start key is skipped, each later page adds at most four new
            // messages.
            query = FirebaseDatabase.getInstance().getReference(student_class).child(date)
                    .orderByKey().startAt(dataid).limitToFirst(5);
        }

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Log.i("FFFFF", " EEEEEE count = " + dataSnapshot.getChildrenCount());
                List<Message> messages = new ArrayList<>();

                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    messages.add(ds.getValue(Message.class));
                    data = ds;
                    Log.i("OKKOK"," data  = "+ds.getKey());
                    Message message = ds.getValue(Message.class);
                    // startAt includes the key the previous page ended with; it is shown already
                    if (!ds.getKey().equals(dataid)) MessageList.add(message);
                }
                chatBoxAdapter.notifyDataSetChanged();

                if(data!=null) {
                    nodeId = data.getKey();
                    last_node= data.getKey();
                }

                Log.i("OKKOK", " key = "+nodeId+" last_node = "+last_node );
                spin_kit.setVisibility(View.GONE);
                // Clearing the flag lets the scroll listener request the next page.
                mIsLoading = false;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });

    }

    /**
     * Reads only the greatest key under today's node. An empty day leaves last_key as the empty
     * string it started with.
     */
    private void getLastKeyFromFirebase() {
        FirebaseDatabase.getInstance().getReference(student_class).child(date).orderByKey().limitToLast(1)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            last_key = child.getKey();
                        }
                        Log.i("HIHHI","last_key = "+last_key);

                        if(TextUtils.isEmpty(last_key))
                        {
                            spin_kit.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Toast.makeText(ChatActivity.this, "can not get last key", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Runs on every change to today's node. It reads the newest key and decides whether that
     * message is new to the list.
     */
    private void getDataFromLastupdatedNode() {
        FirebaseDatabase.getInstance().getReference(student_class).child(date).orderByKey().limitToLast(1)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot child : dataSnapshot.getChildren()) {

                            last_key = child.getKey();
                            Log.i("PPPPPP","last_key = "+last_key);
                            // Before any page has loaded nodeId is empty, so a full first page is
                            // requested instead of a single message being added.
                            if (!TextUtils.isEmpty(nodeId)) {
                                // A different key means a message arrived after the last one
                                // shown. An equal key means an existing message changed, for
                                // example a reply, and nothing is added.
                                if(!nodeId.equals(last_key))
                                {
                                    Message message = child.getValue(Message.class);
                                    MessageList.add(message);
                                }
                            } else {
                                getUsers("");
                            }

                        }

                        if (!TextUtils.isEmpty(last_key)) {
                            if (!TextUtils.isEmpty(nodeId)) {
                                // nodeId moves to the new key, so the next change is compared
                                // against it and later paging resumes after that message.
                                if (!nodeId.equals(last_key)) {
                                    chatBoxAdapter.notifyDataSetChanged();
                                    nodeId = last_key;
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Toast.makeText(ChatActivity.this, "can not get last key", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
