/*
 * Gives typed access to the three child views of the launcher_setup layout. The inflate overloads
 * inflate that layout and pass its root to bind. bind looks up progressBar, recycler and
 * tvDefaultLauncher in that order and builds the binding only if all three are found; otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mh.darklauncher.R;

public final class LauncherSetupBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TextView tvDefaultLauncher;

    private LauncherSetupBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recycler,
            @NonNull TextView tvDefaultLauncher) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recycler = recycler;
        this.tvDefaultLauncher = tvDefaultLauncher;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LauncherSetupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LauncherSetupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false, so the inflater takes only layout params from parent; the
        // root is attached by addView below, which needs parent to be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.launcher_setup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LauncherSetupBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.recycler);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.tvDefaultLauncher;
            TextView tvDefaultLauncher = ViewBindings.findChildViewById(rootView, R.id.tvDefaultLauncher);
            if (tvDefaultLauncher == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all three lookups succeed, so a
            // missing view is reported before a wrong root type could raise ClassCastException.
            return new LauncherSetupBinding((RelativeLayout) rootView, progressBar, recycler,
                    tvDefaultLauncher);
        }
        // id still holds the ID whose lookup failed, e.g. R.id.recycler when progressBar was found
        // but recycler was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
