/*
 * Shows a list of subject cards, each with a name and an image, and opens the subject screen when
 * a card is tapped. Binding first sets a local drawable, then asks Glide to load a remote image
 * into the same view. The remote address is BASE_URL followed by the item's relative path. A tap
 * stores the subject id and name through SharedPreferencesManager and also passes them as intent
 * extras to SubjectSelectedActivity.
 */
package com.renvenia.parivartanapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.activity.SubjectSelectedActivity;
import com.renvenia.parivartanapp.model.Dashboard;

import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.DashboardViewHolder> {
   /**
    * Item paths are appended with no separator added, so they are expected to be relative to this
    * base. For example, a path images/a.png becomes the base followed directly by images/a.png.
    */
   String BASE_URL= "https://learning-app.example/app/";
    private LayoutInflater inflater;
   private ArrayList<Dashboard> dashboardArrayList;
    Context context;
    public DashboardAdapter(ArrayList<Dashboard> dashboardArrayList, Context context){
        inflater = LayoutInflater.from(context);
        this.dashboardArrayList=dashboardArrayList;
        this.context=context;
    }
    @NonNull
    @Override
    public DashboardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dashboard_card_layout,parent,false);
        return new DashboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DashboardViewHolder holder, int position) {
        Dashboard dashboard = dashboardArrayList.get(position);
        holder.textView.setText(dashboard.getSubject());
        // Glide loads into this same view below, so this local drawable can be replaced by the
        // remote image.
        holder.imageView.setImageResource(dashboard.getImage());
        RequestOptions requestOptions= new RequestOptions();
        requestOptions.isMemoryCacheable();

        String finalUrl = BASE_URL+dashboard.getUrl();

        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).setDefaultRequestOptions(requestOptions).load(finalUrl).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return dashboardArrayList.size();
    }
    public class DashboardViewHolder extends RecyclerView.ViewHolder{

        TextView textView;
        ImageView imageView;
        RelativeLayout relativeLayout;
        public DashboardViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            imageView = itemView.findViewById(R.id.imageView);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            // The click reads the item at the holder's current adapter position, so a recycled
            // holder acts on the item it now shows. The subject is saved to preferences before the
            // activity starts, so the choice outlives the intent extras.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferencesManager.setSubjectId(context, dashboardArrayList.get(getAdapterPosition()).getSubjectId());
                    SharedPreferencesManager.setSubjectName(context, dashboardArrayList.get(getAdapterPosition()).getSubject());
                    Intent intent = new Intent(context, SubjectSelectedActivity.class);
                    intent.putExtra("subject_name", dashboardArrayList.get(getAdapterPosition()).getSubject());
                    intent.putExtra("subject_id", dashboardArrayList.get(getAdapterPosition()).getSubjectId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
