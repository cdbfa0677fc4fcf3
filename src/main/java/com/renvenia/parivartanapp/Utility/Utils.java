/*
 * Static helpers for activities: sharing plain text through the system chooser, showing a long
 * toast, checking for a connected active network, and hiding a static ProgressBar.
 */
package com.renvenia.parivartanapp.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

public class Utils {

    /**
     * Shared by all callers through the class; hideProgressDialog does nothing while it is null.
     */
    static ProgressBar progressBar;
    public static void startShare(String text, Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void showToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected; a null network, a missing service or any exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                    && connectivityManager.getActiveNetworkInfo().isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void showProgressDialog(Activity context) {
    }

    public static void hideProgressDialog() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }


}
