/*
 * Lists mock tests from a Retrofit response, one row per test titled with its name. A tap on a row
 * hands that test's link string to the MhtCetMockTestListClicked callback given to the
 * constructor. The adapter itself opens nothing; the callback decides what happens with the link.
 */
package com.renvenia.parivartanapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.MhtCetMockTestListClicked;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.WatchAdClickInterface;
import com.renvenia.parivartanapp.model.MockTestByIdList;

import retrofit2.Response;

public class MhtCetTestListAdapter extends RecyclerView.Adapter<MhtCetTestListAdapter.DashboardViewHolder> {
    private LayoutInflater inflater;
    /**
     * Holds the whole response. The row count and each row are read from body().getData() on every
     * call, so the body and its list must be present.
     */
    private Response<MockTestByIdList> mockTestListResponse;
    Context context;
    private WatchAdClickInterface watchAdClickInterface;
    /**
     * Receives the link of the tapped test, so it must be non-null whenever a row can be clicked.
     */
    MhtCetMockTestListClicked mhtCetMockTestListClicked;

    public MhtCetTestListAdapter(Response<MockTestByIdList> mockTestListResponse,
                                 Context context, MhtCetMockTestListClicked mhtCetMockTestListClicked) {
        inflater = LayoutInflater.from(context);
        this.mockTestListResponse = mockTestListResponse;
        this.context = context;
        this.mhtCetMockTestListClicked = mhtCetMockTestListClicked;
    }

    @Override
    public MhtCetTestListAdapter.DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardView = inflater.inflate(R.layout.full_mock_test_question_paper_layout, parent, false);

        return new DashboardViewHolder(cardView);

    }

    @Override
    public void onBindViewHolder(MhtCetTestListAdapter.DashboardViewHolder holder, int position) {
        // Only the name is bound here; the link is fetched again at click time rather than cached
        // in the holder.
        MockTestByIdList.Data current = mockTestListResponse.body().getData().get(position);
        holder.textView.setText(current.getMock_test_name());

    }

    @Override
    public int getItemCount() {
        return mockTestListResponse.body().getData().size();
    }

    public class DashboardViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        LinearLayout linearLayout;

        public DashboardViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.titlePdf);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            // The listener is attached once per holder and looks up getAdapterPosition when
            // tapped. After recycling it therefore sends the link of the row currently shown, so a
            // holder moved to row 5 sends the sixth test's link.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mhtCetMockTestListClicked.onMockTestListClicked(mockTestListResponse.body().
                            getData().get(getAdapterPosition()).getMock_test_link());
                }
            });

        }
    }


}
