/*
 * Creates the view tree of the navi_tips_3 layout and holds its one required child, a
 * StrokeTextView. inflate creates the tree and calls bind. bind either returns the binding or
 * throws a NullPointerException naming tv_tips_road.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;
import com.peldeno.view.StrokeTextView;

public final class NaviTips3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StrokeTextView tvTipsRoad;

  private NaviTips3Binding(@NonNull ConstraintLayout rootView,
      @NonNull StrokeTextView tvTipsRoad) {
    this.rootView = rootView;
    this.tvTipsRoad = tvTipsRoad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NaviTips3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NaviTips3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the call returns the new root rather than the parent; a
    // true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.navi_tips_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaviTips3Binding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // With a single lookup, any failure always reports tv_tips_road. A view under that ID that is
    // not a StrokeTextView fails with ClassCastException instead.
    missingId: {
      id = R.id.tv_tips_road;
      StrokeTextView tvTipsRoad = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsRoad == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new NaviTips3Binding((ConstraintLayout) rootView, tvTipsRoad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
