package com.renvenia.parivartanapp.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * What the data binding compiler generates alike for every binding of a layout that binds no
 * variables: a pending rebind is a dirty flag, and executing it only clears the flag. The
 * Activity*Binding classes beside it, written by hand, add their views found by id.
 */
abstract class PlainLayoutBinding extends ViewDataBinding {

    /** Bit 0 set while a rebind is pending. */
    private long mDirtyFlags = -1;

    PlainLayoutBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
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
}
