package com.renvenia.parivartanapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.renvenia.parivartanapp.R;

/**
 * Written by hand as the data binding compiler would generate it for activity_select_class: its
 * class and medium buttons, the next and special course buttons, the video card and the spinner,
 * found by id. The layout binds no variables.
 */
public class ActivitySelectClassBinding extends ViewDataBinding {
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

    /**
     * Bit 0 set while a rebind is pending.
     */
    private long mDirtyFlags = -1;

    public ActivitySelectClassBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.fifthClassBtn = root.findViewById(R.id.fifthClassBtn);
        this.sixthClassBtn = root.findViewById(R.id.sixthClassBtn);
        this.seventhClassBtn = root.findViewById(R.id.seventhClassBtn);
        this.eighthClassBtn = root.findViewById(R.id.eighthClassBtn);
        this.ninethClassBtn = root.findViewById(R.id.ninethClassBtn);
        this.tenthClassBtn = root.findViewById(R.id.tenthClassBtn);
        this.eleventhClassBtn = root.findViewById(R.id.eleventhClassBtn);
        this.twelevthClassBtn = root.findViewById(R.id.twelevthClassBtn);
        this.englishMediumBtn = root.findViewById(R.id.englishMediumBtn);
        this.marathiMediumBtn = root.findViewById(R.id.marathiMediumBtn);
        this.specialCourseBtn = root.findViewById(R.id.specialCourseBtn);
        this.nextBtn = root.findViewById(R.id.nextBtn);
        this.cardViewYoutube = root.findViewById(R.id.cardViewYoutube);
        this.spinKit = root.findViewById(R.id.spin_kit);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySelectClassBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_select_class, null, false), DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySelectClassBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySelectClassBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return new ActivitySelectClassBinding(bindingComponent, view);
    }
}
