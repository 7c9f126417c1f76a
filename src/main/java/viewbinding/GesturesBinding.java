/*
 * Binds the gestures layout to typed view references. inflate loads the layout, optionally
 * attaches it, and hands the root to bind. bind looks up each required child by id in a fixed
 * order and throws on the first one that is absent, so a returned instance always holds every
 * reference.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mh.darklauncher.R;

public final class GesturesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlRootMain;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvGestures;

  private GesturesBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adContainer,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rlRootMain,
      @NonNull RelativeLayout rlTitle, @NonNull RecyclerView rvGestures) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.ivBack = ivBack;
    this.rlRootMain = rlRootMain;
    this.rlTitle = rlTitle;
    this.rvGestures = rvGestures;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GesturesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GesturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from it without attaching;
    // attaching happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.gestures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GesturesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step assigns id before its lookup, so a break leaves id on the first missing view; for
    // example, if rlTitle is absent, the message names rlTitle.
    missingId: {
      id = R.id.ad_container;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // ivBack is filled from the iv_switch id, so a rename of that id in the layout must be
      // matched here.
      id = R.id.iv_switch;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root itself serves as rlRootMain with no lookup; a root that is not a RelativeLayout
      // throws ClassCastException.
      RelativeLayout rlRootMain = (RelativeLayout) rootView;

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView rvGestures = ViewBindings.findChildViewById(rootView, id);
      if (rvGestures == null) {
        break missingId;
      }

      return new GesturesBinding((RelativeLayout) rootView, adContainer, ivBack, rlRootMain,
          rlTitle, rvGestures);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
