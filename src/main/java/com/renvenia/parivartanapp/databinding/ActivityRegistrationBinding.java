/*
 * Holds the registration screen's views as final fields, each looked up once by id when the
 * binding is built. The base class handles the rebind cycle, which has nothing to set here. bind
 * is the entry DataBinderMapperImpl calls for activity_registration.
 */
package com.renvenia.parivartanapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.github.ybq.android.spinkit.SpinKitView;
import com.renvenia.parivartanapp.R;

/**
 * Written by hand as the data binding compiler would generate it for activity_registration: the
 * sign-up form's fields, buttons and spinner, found by id. The layout binds no variables.
 */
public class ActivityRegistrationBinding extends PlainLayoutBinding {
    @NonNull
    public final Button btn;

    @NonNull
    public final TextView signInTv;

    @NonNull
    public final EditText fname;

    @NonNull
    public final EditText lname;

    @NonNull
    public final EditText mobile;

    @NonNull
    public final EditText email;

    @NonNull
    public final EditText password;

    @NonNull
    public final EditText referralCode;

    @NonNull
    public final SpinKitView spinKit;

    public ActivityRegistrationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.btn = root.findViewById(R.id.btn);
        this.signInTv = root.findViewById(R.id.signInTv);
        this.fname = root.findViewById(R.id.fname);
        this.lname = root.findViewById(R.id.lname);
        this.mobile = root.findViewById(R.id.mobile);
        this.email = root.findViewById(R.id.email);
        this.password = root.findViewById(R.id.password);
        this.referralCode = root.findViewById(R.id.referralCode);
        // The layout id is spin_kit, while the field is named spinKit.
        this.spinKit = root.findViewById(R.id.spin_kit);
        // Stores this binding on the root view, so the binding runtime can later find the binding
        // from the view.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind; in the base class that rebind only clears
        // the flag.
        invalidateAll();
    }

    @NonNull
    public static ActivityRegistrationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Builds a new binding on each call; it does not look up one already tagged on the view.
        return new ActivityRegistrationBinding(bindingComponent, view);
    }
}
