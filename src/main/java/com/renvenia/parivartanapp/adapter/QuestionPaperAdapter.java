/*
 * Shows question papers from a Retrofit response, one row per paper labelled with its name. A tap
 * does not open the paper itself. It calls onWatchAdClick with the paper's file, the fixed label
 * "question_paper" and the paper's name, leaving the next step to the caller. Two dialog helpers
 * build a dialog from the my_dialog layout: one wires a close image to dismiss it, the other shows
 * it cancelable in a light AppCompat theme.
 */
package com.renvenia.parivartanapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.WatchAdClickInterface;
import com.renvenia.parivartanapp.model.QuestionPaperResponse;

import retrofit2.Response;

public class QuestionPaperAdapter extends RecyclerView.Adapter<QuestionPaperAdapter.DashboardViewHolder> {
    private LayoutInflater inflater;
    /**
     * All reads go through body().getData(), so the response must have a body with a data list
     * before the adapter is attached.
     */
    private Response<QuestionPaperResponse> questionPaperResponse;
    Context context;
    private WatchAdClickInterface watchAdClickInterface;

    public QuestionPaperAdapter(Response<QuestionPaperResponse> questionPaperResponse, Context context, WatchAdClickInterface watchAdClickInterface) {
        inflater = LayoutInflater.from(context);
        this.questionPaperResponse = questionPaperResponse;
        this.context = context;
        this.watchAdClickInterface = watchAdClickInterface;
    }

    @Override
    public DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardView = inflater.inflate(R.layout.question_paper_layout, parent, false);

        return new DashboardViewHolder(cardView);

    }

    @Override
    public void onBindViewHolder(DashboardViewHolder holder, int position) {
        // Binding shows only the name; the file is read again from the response at tap time.
        QuestionPaperResponse.Data current = questionPaperResponse.body().getData().get(position);
        holder.textView.setText(current.getQuestion_paper_name());


    }

    @Override
    public int getItemCount() {
        return questionPaperResponse.body().getData().size();
    }

    public class DashboardViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        LinearLayout linearLayout;

        public DashboardViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.titlePdf);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            // The listener is set once per holder, and getAdapterPosition at tap time picks the
            // paper the holder now shows.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Arguments are positional: file, label, name, with the file and name read
                    // from the same list entry.
                    watchAdClickInterface.onWatchAdClick(questionPaperResponse.body().getData().get(getAdapterPosition()).getQuestion_paper_file(),
                            "question_paper",
                            questionPaperResponse.body().getData().get(getAdapterPosition()).getQuestion_paper_name()
                    );
                }
            });

        }
    }

    private void showCustomDialog(View view) {
        // findViewById searches only the given view and its descendants. The result serves only as
        // the source of layout parameters, because inflate is told not to attach.
        ViewGroup viewGroup = view.findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(context).inflate(R.layout.my_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        // The dialog is created before the close listener is set, so that listener can capture
        // alertDialog and dismiss it.
        AlertDialog alertDialog = builder.create();
        ImageView imageView = dialogView.findViewById(R.id.closeImageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        Button showButton = dialogView.findViewById(R.id.watchAdBtn);
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        alertDialog.show();

    }


    /**
     * Inflates my_dialog with a null parent, so the root's XML layout parameters are not applied.
     * Marking the dialog cancelable lets a back press close it.
     */
    public void showAlertDialog(View view) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(),
                    R.style.Theme_AppCompat_Light);
            // this is set the view from XML inside AlertDialog
            builder.setView(LayoutInflater.from(view.getContext()).inflate(
                    R.layout.my_dialog, null, false));
            AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(true);
            alertDialog.show();
        } catch (Exception exception) {
            // Any exception while building or showing is caught and its message logged at info
            // level, so the method returns without a dialog instead of crashing.
            Log.i("LLLL", "errror ="+exception.getMessage());
        }
    }

}
