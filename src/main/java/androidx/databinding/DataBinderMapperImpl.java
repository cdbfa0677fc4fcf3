/*
 * Turns the layout ids the data binding runtime passes in into this app's binding objects, and
 * answers its reverse lookups. The three layouts get small local codes in a static table,
 * getDataBinder switches on those codes, and getLayoutId maps a root tag string back to a layout
 * resource. The BR and tag lookups live in nested holder classes, so their maps are filled only
 * when first read. No method keeps state besides these fixed tables.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.databinding.ActivityRegistrationBinding;
import com.renvenia.parivartanapp.databinding.ActivitySelectClassBinding;
import com.renvenia.parivartanapp.databinding.ActivityWelcomeBinding;

import java.util.HashMap;

/**
 * Written by hand as the data binding compiler would generate it. DataBindingUtil loads this
 * class to turn a layout into its binding. The layouts are plain (no layout tag), so a root view
 * may carry no tag: the layout id decides the binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 must
     * stay free to mean "not ours".
     */
    private static final int LAYOUT_ACTIVITYREGISTRATION = 1;

    private static final int LAYOUT_ACTIVITYSELECTCLASS = 2;

    private static final int LAYOUT_ACTIVITYWELCOME = 3;

    /**
     * Sized for the three layouts entered below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registration, LAYOUT_ACTIVITYREGISTRATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_class, LAYOUT_ACTIVITYSELECTCLASS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id not in the table comes back as 0. For example, a layout from a library gives
        // 0, matches no case, and falls through to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        switch (localizedLayoutId) {
            case LAYOUT_ACTIVITYREGISTRATION:
                return ActivityRegistrationBinding.bind(view, component);
            case LAYOUT_ACTIVITYSELECTCLASS:
                return ActivitySelectClassBinding.bind(view, component);
            case LAYOUT_ACTIVITYWELCOME:
                return ActivityWelcomeBinding.bind(view, component);
        }
        // Null tells the caller this mapper has no binding for the layout.
        return null;
    }

    /**
     * No layout here is a merge layout, so none binds several root views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A resource id is never 0, so 0 serves as "no layout" for both a null tag and an unknown
        // one.
        if (tag == null) {
            return 0;
        }
        // Each tag key ends in "_0", the suffix the binding runtime uses for a layout's root view.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is entered, as "_all"; any other id gives null from the SparseArray.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * A nested class's static initializer runs on its first use, so this table is built only when
     * convertBrIdToString is first called.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Built on the first call to getLayoutId, for the same reason as the BR table.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

        static {
            sKeys.put("layout/activity_registration_0", R.layout.activity_registration);
            sKeys.put("layout/activity_select_class_0", R.layout.activity_select_class);
            sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
        }
    }
}
