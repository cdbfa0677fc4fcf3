/*
 * Supplies one shared Retrofit instance for the app's base URL, with Gson decoding replies into
 * the model classes.
 */
package com.renvenia.parivartanapp.network;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ParivartanAppServiceBuilder {

    private static Retrofit retrofit = null;
    private static ParivartanAppInterface parivartanAppInterface = null;
    public static OkHttpClient client = null;
    public static Context context = null;

    public static X509TrustManager trustManager;


    public static Retrofit getRetrofitInstance() {
        try {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            // Timeouts are in seconds, so 5000 lets a stalled read or write wait over 83 minutes.
            httpClient.readTimeout(5000, TimeUnit.SECONDS);
            httpClient.writeTimeout(5000, TimeUnit.SECONDS);
            httpClient.retryOnConnectionFailure(true);
            // Rebuilt and stored in the static client on every call.
            client = httpClient.build();
        } catch (Exception e) {

        }

        // Created once; later calls reuse it with the client built on that first call.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl("https://learning-app.example/app/").addConverterFactory(GsonConverterFactory.create()).client(client).build();
        }
        return retrofit;
    }

}
