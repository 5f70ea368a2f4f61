/*
 * Gives typed access to four buttons in the testlayout tree and to its ConstraintLayout root. Both
 * inflate overloads end in bind, which requires forward, tv_back, tv_left and tv_right in that
 * order. bind throws a NullPointerException naming the first absent one, so a returned binding
 * never holds a null button.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class TestlayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the four button fields must be a Button or subclass in the layout, since the lookup
   * result is cast to Button on assignment.
   */
  @NonNull
  public final Button forward;

  @NonNull
  public final Button tvBack;

  @NonNull
  public final Button tvLeft;

  @NonNull
  public final Button tvRight;

  private TestlayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button forward,
      @NonNull Button tvBack, @NonNull Button tvLeft, @NonNull Button tvRight) {
    this.rootView = rootView;
    this.forward = forward;
    this.tvBack = tvBack;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false; the root comes back detached, and the caller adds
    // getRoot to a container if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.testlayout, parent, false);
    if (attachToParent) {
      // Runs only after the tree is fully inflated; a null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestlayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.forward;
      Button forward = ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.tv_back;
      Button tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_left;
      Button tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      Button tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new TestlayoutBinding((ConstraintLayout) rootView, forward, tvBack, tvLeft, tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
