/*
 * Draws the quiz's question-number strip from a list of QuizCount items. Each item's flag picks
 * its background when it is bound, so a change in selection shows only after the caller updates
 * the flags and notifies the adapter. A tap passes the number's label on, not its position, and
 * the callback decides what follows.
 */
package com.renvenia.parivartanapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.OnClickInterface;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.model.QuizCount;

import java.util.ArrayList;

/**
 * The quiz's strip of question numbers. A flagged number is shown selected; a tap reports the
 * number's label to the OnClickInterface.
 */
public class QuizNumberAdapter extends RecyclerView.Adapter<QuizNumberAdapter.NumberViewHolder> {
    private LayoutInflater inflater;
    /**
     * The caller's list, not a copy; the flags stored in it are what onBindViewHolder reads.
     */
    private ArrayList<QuizCount> quizCountArrayList;
    Context context;
    private OnClickInterface mCallback;

    public QuizNumberAdapter(ArrayList<QuizCount> quizCountArrayList, Context context, OnClickInterface onClickInterface) {
        inflater = LayoutInflater.from(context);
        this.quizCountArrayList = quizCountArrayList;
        this.context = context;
        this.mCallback = onClickInterface;
    }

    @NonNull
    @Override
    public NumberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.quiz_number_layout, parent, false);
        return new NumberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NumberViewHolder holder, int position) {
        // getCount is set as text directly, so it has to be a String label such as "3", not an int
        // resource id.
        QuizCount quizCount = quizCountArrayList.get(position);
        holder.numberTv.setText(quizCount.getCount());
        // Both branches set a background because holders are recycled: without the else, a reused
        // view would keep a selected background it had before.
        if (quizCount.isFlag()) {
            holder.numberTv.setBackgroundResource(R.drawable.btn_bg_selected);
        } else {
            holder.numberTv.setBackgroundResource(R.drawable.btn_bg_white);
        }
    }

    @Override
    public int getItemCount() {
        return quizCountArrayList.size();
    }

    public class NumberViewHolder extends RecyclerView.ViewHolder {
        TextView numberTv;

        public NumberViewHolder(@NonNull View itemView) {
            super(itemView);
            numberTv = itemView.findViewById(R.id.numberTv);
            numberTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the label, so a tap on "3" reports "3"; the position is used only to
                    // find the item.
                    mCallback.onClick(quizCountArrayList.get(getAdapterPosition()).getCount());
                }
            });
        }
    }
}
