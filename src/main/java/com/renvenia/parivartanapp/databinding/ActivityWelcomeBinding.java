package com.renvenia.parivartanapp.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvenia.parivartanapp.R;

/**
 * Written by hand as the data binding compiler would generate it for activity_welcome: its login
 * and sign-up buttons, found by id. The layout binds no variables.
 */
public class ActivityWelcomeBinding extends PlainLayoutBinding {
    @NonNull
    public final Button loginBtn;

    @NonNull
    public final Button signUpBtn;

    public ActivityWelcomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.loginBtn = root.findViewById(R.id.loginBtn);
        this.signUpBtn = root.findViewById(R.id.signUpBtn);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return new ActivityWelcomeBinding(bindingComponent, view);
    }
}
