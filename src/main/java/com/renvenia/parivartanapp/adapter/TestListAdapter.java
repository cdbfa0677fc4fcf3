/*
 * Shows a list of tests, one card per Test displaying its title, and reports taps to an
 * onTestItemClicked listener. A tap forwards the test's Google URL when it is non-empty and
 * otherwise shows a short "Test Not available" toast. The list is held by reference and read at
 * both bind and click time.
 */
package com.renvenia.parivartanapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.model.Test;
import com.renvenia.parivartanapp.onTestItemClicked;

import java.util.ArrayList;

public class TestListAdapter extends RecyclerView.Adapter<TestListAdapter.TestViewHolder>
{
    private LayoutInflater inflater;
    private ArrayList<Test> testArrayList;
    Context context;
    /**
     * Receives the test's URL on tap; it is called without a null check, so it must be set.
     */
    onTestItemClicked onTestItemClicked;
    public TestListAdapter(ArrayList<Test> testArrayList, Context context, onTestItemClicked onTestItemClicked)
    {
        inflater = LayoutInflater.from(context);
        this.testArrayList = testArrayList;
        this.context = context;
        this.onTestItemClicked = onTestItemClicked;
    }


    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //whichever layout you want to display for each piece of data from data array
        //like in which layout you want to display data
        View view = inflater.inflate(R.layout.test_list_card_layout, parent, false);
        return new TestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TestViewHolder holder, int position) {
        Test test = testArrayList.get(position);
        holder.testTitleTv.setText(test.getTitle());
        // The secondary text view is hidden on every bind rather than once at creation, so
        // recycled holders stay consistent.
        holder.testQaTv.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        //size of the array
        return testArrayList.size();
    }

    public class TestViewHolder extends RecyclerView.ViewHolder {

        TextView testTitleTv, testQaTv;
        LinearLayout testLayout;

        public TestViewHolder(View itemView) {
            super(itemView);
            testTitleTv = itemView.findViewById(R.id.testTitleTv);
            testQaTv = itemView.findViewById(R.id.testQaTv);
            testLayout = itemView.findViewById(R.id.testLayout);


            // Attached once per holder when it is created; getAdapterPosition() then picks the row
            // the holder currently shows.
            testLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // TextUtils.isEmpty returns true for both null and "", so a test with either
                    // value gets the toast instead of the callback.
                    if(!TextUtils.isEmpty(testArrayList.get(getAdapterPosition()).getTest_google_url()))
                        onTestItemClicked.onTestItemClick(testArrayList.get(getAdapterPosition()).getTest_google_url());
                    else
                        Toast.makeText(context, "Test Not available", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }
}
