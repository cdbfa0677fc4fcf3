/*
 * Lists special-course categories from a Retrofit response, one card per entry in the response
 * body's data list. Each card shows the category name, an image loaded from a fixed base URL plus
 * the category's image name, and a lock icon unless the category is marked as already paid. The
 * response is read on every bind, count and click, so its body must stay non-null while the
 * adapter is attached. Tapping a card opens either SpecialCourseActivity or
 * SpecialCoursePremiumActivity, chosen by the same paid test that controls the lock icon.
 */
package com.renvenia.parivartanapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.WatchAdClickInterface;
import com.renvenia.parivartanapp.activity.SpecialCourseActivity;
import com.renvenia.parivartanapp.activity.SpecialCoursePremiumActivity;
import com.renvenia.parivartanapp.model.SpecialCourseCategory;

import retrofit2.Response;

public class SpecialCourseListAdapter extends RecyclerView.Adapter<SpecialCourseListAdapter.DashboardViewHolder>
{
    private LayoutInflater inflater;
    /**
     * The whole Response is kept rather than just the list, and every access goes through
     * body().getData().
     */
    private Response<SpecialCourseCategory> specialCourseListResponse;
    Context context;

    /**
     * Prefix joined directly to each category's image name; for example, an image value of a.png
     * loads this path followed by a.png.
     */
    String BASE_URL = "https://edu-portal.example/app/special_course_Category/";
    private WatchAdClickInterface watchAdClickInterface;
    /**
     * No click callback is taken, so taps start activities from this context; it should therefore
     * be an Activity context.
     */
    public SpecialCourseListAdapter(Response<SpecialCourseCategory> specialCourseList, Context context)
    {
        inflater = LayoutInflater.from(context);
        this.specialCourseListResponse = specialCourseList;
        this.context = context;
    }


    @Override
    public DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //whichever layout you want here for each item in the layout we created
        //like in which layout you want to display data
        View view = inflater.inflate(R.layout.special_course_list_card, parent, false);
        return new DashboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpecialCourseListAdapter.DashboardViewHolder holder, int position) {
        // position indexes the same data list whose size getItemCount returns.
        holder.textView.setText(specialCourseListResponse.body().getData().get(position).getCourse_category_name());
        String url = BASE_URL+specialCourseListResponse.body().getData().get(position).getCategory_image();
        Log.i("SSSSS", "url =" + specialCourseListResponse.body().getData().get(position).getIs_already_paid());
        RequestOptions myOptions = new RequestOptions();
        myOptions.isMemoryCacheable();
        Glide.with(context)
                .setDefaultRequestOptions(myOptions)
                .load(url)
                .into(holder.imageView);

        // Exact, case-sensitive match on "Yes", so any other value, such as "yes" or "No", shows
        // the lock. Both branches set visibility because holders are recycled, and a holder last
        // bound to a locked row would otherwise keep its icon.
        if(specialCourseListResponse.body().getData().get(position).getIs_already_paid().equals("Yes")){
            holder.lockImage.setVisibility(View.GONE);
        }else {
            holder.lockImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        //size of the array
        return specialCourseListResponse.body().getData().size();
    }


    public class DashboardViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ImageView imageView, lockImage;
        RelativeLayout relativeLayout;

        public DashboardViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.videoTitleTv);
            imageView = itemView.findViewById(R.id.itemImage);
            lockImage = itemView.findViewById(R.id.lockImage);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);


            // The listener is attached once per holder when it is created, and it reads the
            // current row at tap time through getAdapterPosition().
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Uses the same "Yes" test as onBindViewHolder, so the lock icon and the
                    // screen that opens always agree for a given row.
                    if(specialCourseListResponse.body().getData().get(getAdapterPosition()).getIs_already_paid().equals("Yes")) {
                        Intent intent = new Intent(context, SpecialCourseActivity.class);
                        // The paid branch passes only the category id, under the key category_id.
                        intent.putExtra("category_id", specialCourseListResponse.body().getData().get(getAdapterPosition()).getId());
                        context.startActivity(intent);
                    }
                    else {
                        // The unpaid branch passes the description, fees, id and name; the id uses
                        // the same category_id key as the paid branch.
                        Intent intent = new Intent(context, SpecialCoursePremiumActivity.class);
                        intent.putExtra("about_course", specialCourseListResponse.body().getData().get(getAdapterPosition()).getAbout_course());
                        intent.putExtra("fees", specialCourseListResponse.body().getData().get(getAdapterPosition()).getCategory_fees());
                        intent.putExtra("category_id", specialCourseListResponse.body().getData().get(getAdapterPosition()).getId());
                        intent.putExtra("category_name", specialCourseListResponse.body().getData().get(getAdapterPosition()).getCourse_category_name());
                        context.startActivity(intent);
                    }

                }
            });
        }
    }
}
