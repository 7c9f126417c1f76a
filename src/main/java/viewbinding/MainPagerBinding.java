/*
 * Binds the main_pager layout, whose root is a LinearLayout, to typed fields for its back image,
 * bottom navigation and pager. inflate creates the view tree and delegates to bind. bind checks
 * ivBack, navigation and pager in that order and either returns a binding holding all three or
 * throws a NullPointerException carrying the full resource name of the first one missing.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mh.darklauncher.R;

public final class MainPagerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final BottomNavigationView navigation;

    @NonNull
    public final ViewPager pager;

    private MainPagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull BottomNavigationView navigation, @NonNull ViewPager pager) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.navigation = navigation;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterwards means attachToParent true needs a
        // non-null parent; when attachToParent is false, parent only supplies layout params.
        View root = inflater.inflate(R.layout.main_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainPagerBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.ivBack);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.navigation;
            BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, R.id.navigation);
            if (navigation == null) {
                break missingId;
            }

            id = R.id.pager;
            // findChildViewById searches below rootView, not rootView itself, so an ID placed on
            // the root would count as missing.
            ViewPager pager = ViewBindings.findChildViewById(rootView, R.id.pager);
            if (pager == null) {
                break missingId;
            }

            // The root is cast only here, after all three lookups, so a root that is not a
            // LinearLayout surfaces as ClassCastException only when no child is missing.
            return new MainPagerBinding((LinearLayout) rootView, ivBack, navigation, pager);
        }
        // Reached only by a break, with id left at the lookup that returned null, e.g.
        // R.id.navigation when ivBack exists but navigation does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
