/*
 * Wraps the views of the app_list layout so callers get typed references instead of doing their
 * own lookups. Either inflate overload inflates the layout and hands the root to bind. bind finds
 * six child views by ID in a fixed order and builds the binding only when all six are present;
 * otherwise it throws a NullPointerException naming the first absent ID. The root itself must be a
 * RelativeLayout, and it is exposed twice, through getRoot and through the rootLayout field.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.mh.darklauncher.R;

public final class AppListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * bind looks this view up first, so if it is absent its ID is the one reported, whatever else
     * is missing.
     */
    @NonNull
    public final LinearLayout adContainer;

    @NonNull
    public final GridView gridView;

    @NonNull
    public final ProgressBar pbLoader;

    /**
     * Holds the very same object as rootView, because bind takes it from the root by a cast rather
     * than by an ID lookup.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final AppBarLayout tololo;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvMore;

    private AppListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adContainer,
            @NonNull GridView gridView, @NonNull ProgressBar pbLoader,
            @NonNull RelativeLayout rootLayout, @NonNull AppBarLayout tololo,
            @NonNull Toolbar toolbar, @NonNull TextView tvMore) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.gridView = gridView;
        this.pbLoader = pbLoader;
        this.rootLayout = rootLayout;
        this.tololo = tololo;
        this.toolbar = toolbar;
        this.tvMore = tvMore;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root comes back detached, and no parent is there
        // to build its layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always passed as false, so the inflater uses parent only to build layout
        // params; attaching happens by addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.app_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppListBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId: {
            id = R.id.adContainer;
            LinearLayout adContainer = ViewBindings.findChildViewById(rootView, R.id.adContainer);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.gridView;
            GridView gridView = ViewBindings.findChildViewById(rootView, R.id.gridView);
            if (gridView == null) {
                break missingId;
            }

            id = R.id.pbLoader;
            ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, R.id.pbLoader);
            if (pbLoader == null) {
                break missingId;
            }

            // The cast sits between the pbLoader and tololo lookups, so a root that is not a
            // RelativeLayout throws ClassCastException only once the first three views were found;
            // with adContainer missing, the NullPointerException comes first instead.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.tololo;
            AppBarLayout tololo = ViewBindings.findChildViewById(rootView, R.id.tololo);
            if (tololo == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvMore;
            TextView tvMore = ViewBindings.findChildViewById(rootView, R.id.tvMore);
            if (tvMore == null) {
                break missingId;
            }

            return new AppListBinding((RelativeLayout) rootView, adContainer, gridView, pbLoader,
                    rootLayout, tololo, toolbar, tvMore);
        }
        // Reached only through a break; id then holds the ID whose lookup returned null, and
        // getResourceName expands it to a package:type/entry name, e.g. one ending in id/toolbar
        // when only toolbar is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
