package com.renvenia.parivartanapp;

import com.renvenia.parivartanapp.model.LoginResponseNew;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;

import java.io.IOException;

/** Test help: new accounts on the stand-in server, so that tests share no account state. */
public final class Accounts {

    public static final String PASSWORD = "pass1234";
    private static long last;

    private Accounts() {
    }

    public static ParivartanAppInterface api() {
        return ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
    }

    /** A mobile number of 10 digits that no account has yet. */
    public static synchronized String newMobile() {
        last = Math.max(last + 1, System.currentTimeMillis() % 1_000_000_000L);
        return String.format("7%09d", last);
    }

    /** Signs up a new account with PASSWORD and returns its mobile. */
    public static String signUp() {
        String mobile = newMobile();
        try {
            if (!api().StudSingnup("Test", "User", "", mobile, PASSWORD).execute().body().getStatus()) {
                throw new IllegalStateException("sign-up refused for " + mobile);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return mobile;
    }

    /** The server's reply to a login from the given device (a new account is bound to it). */
    public static LoginResponseNew login(String mobile, String password, String device) {
        try {
            return api().loginUser_test(mobile, password, device, "1", device, "", "").execute().body();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
