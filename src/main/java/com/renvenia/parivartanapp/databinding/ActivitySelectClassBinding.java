/*
 * Holds the class-selection screen's views as final fields, looked up once by id when the binding
 * is built. Eight buttons cover classes five to twelve and two cover the medium, beside the
 * course, next, video card and spinner views. The base class handles the rebind cycle, which has
 * nothing to set. bind is the entry DataBinderMapperImpl calls for activity_select_class.
 */
package com.renvenia.parivartanapp.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.github.ybq.android.spinkit.SpinKitView;
import com.renvenia.parivartanapp.R;

/**
 * Written by hand as the data binding compiler would generate it for activity_select_class: its
 * class and medium buttons, the next and special course buttons, the video card and the spinner,
 * found by id. The layout binds no variables.
 */
public class ActivitySelectClassBinding extends PlainLayoutBinding {
    @NonNull
    public final Button fifthClassBtn;

    @NonNull
    public final Button sixthClassBtn;

    @NonNull
    public final Button seventhClassBtn;

    @NonNull
    public final Button eighthClassBtn;

    @NonNull
    public final Button ninethClassBtn;

    @NonNull
    public final Button tenthClassBtn;

    @NonNull
    public final Button eleventhClassBtn;

    @NonNull
    public final Button twelevthClassBtn;

    @NonNull
    public final Button englishMediumBtn;

    @NonNull
    public final Button marathiMediumBtn;

    @NonNull
    public final Button specialCourseBtn;

    @NonNull
    public final Button nextBtn;

    @NonNull
    public final CardView cardViewYoutube;

    @NonNull
    public final SpinKitView spinKit;

    public ActivitySelectClassBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // One button for each class from fifth to twelfth, eight in all; the field names match
        // their ids as written.
        this.fifthClassBtn = root.findViewById(R.id.fifthClassBtn);
        this.sixthClassBtn = root.findViewById(R.id.sixthClassBtn);
        this.seventhClassBtn = root.findViewById(R.id.seventhClassBtn);
        this.eighthClassBtn = root.findViewById(R.id.eighthClassBtn);
        this.ninethClassBtn = root.findViewById(R.id.ninethClassBtn);
        this.tenthClassBtn = root.findViewById(R.id.tenthClassBtn);
        this.eleventhClassBtn = root.findViewById(R.id.eleventhClassBtn);
        this.twelevthClassBtn = root.findViewById(R.id.twelevthClassBtn);
        // The two medium choices, English and Marathi.
        this.englishMediumBtn = root.findViewById(R.id.englishMediumBtn);
        this.marathiMediumBtn = root.findViewById(R.id.marathiMediumBtn);
        this.specialCourseBtn = root.findViewById(R.id.specialCourseBtn);
        this.nextBtn = root.findViewById(R.id.nextBtn);
        this.cardViewYoutube = root.findViewById(R.id.cardViewYoutube);
        // The layout id is spin_kit, while the field is named spinKit.
        this.spinKit = root.findViewById(R.id.spin_kit);
        // Stores this binding on the root view, so the runtime can find the binding from the view.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, which in the base class only clears the
        // flag.
        invalidateAll();
    }

    @NonNull
    public static ActivitySelectClassBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Builds a new binding on each call rather than reusing one already tagged on the view.
        return new ActivitySelectClassBinding(bindingComponent, view);
    }
}
