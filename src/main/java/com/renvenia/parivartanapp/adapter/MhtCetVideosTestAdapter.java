/*
 * Lists tests by title and hides each row's second text view. A tap first stores the test's exam
 * id as text through SharedPreferencesManager. It then passes the test's link to the
 * onTestItemClicked callback.
 */
package com.renvenia.parivartanapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.model.Test;
import com.renvenia.parivartanapp.onTestItemClicked;

import java.util.ArrayList;

public class MhtCetVideosTestAdapter extends RecyclerView.Adapter<MhtCetVideosTestAdapter.TestViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<Test> testArrayList;
    Context context;
    onTestItemClicked onTestItemClicked;

    public MhtCetVideosTestAdapter(ArrayList<Test> list, Context context, onTestItemClicked testItemClicked) {
        inflater = LayoutInflater.from(context);
        this.testArrayList = list;
        this.context = context;
        this.onTestItemClicked = testItemClicked;
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.test_list_card_layout, parent, false);
        return new TestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TestViewHolder holder, int position) {
        Test currentTest = testArrayList.get(position);
        holder.testTitleTv.setText(currentTest.getTitle());

        // This view is hidden on every bind rather than once, so every row, new or recycled,
        // leaves it out.
        holder.testQaTv.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return testArrayList.size();
    }

    public class TestViewHolder extends RecyclerView.ViewHolder {
        TextView testTitleTv;
        TextView testQaTv;
        LinearLayout testLayout;

        public TestViewHolder(View itemView) {
            super(itemView);

            testTitleTv = itemView.findViewById(R.id.testTitleTv);
            testQaTv = itemView.findViewById(R.id.testQaTv);
            testLayout = itemView.findViewById(R.id.testLayout);
            // The listener is attached once per holder; getAdapterPosition is looked up at tap
            // time, so it uses the row currently shown.
            testLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // String.valueOf turns whatever getExam_id returns into text, so 12 becomes
                    // "12". The write happens before the callback, so the id is already stored
                    // when the callback runs.
                    SharedPreferencesManager.setExamId(context, String.valueOf(testArrayList.get(getAdapterPosition()).getExam_id()));
                    onTestItemClicked.onTestItemClick(testArrayList.get(getAdapterPosition()).getTest_link());

                }
            });
        }
    }


}
