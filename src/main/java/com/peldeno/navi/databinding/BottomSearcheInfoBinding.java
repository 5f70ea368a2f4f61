/*
 * Wraps the bottom_searche_info layout, exposing its root both through getRoot and as the bottom
 * field, plus one required RecyclerView beneath it; inflate builds the view tree and bind checks
 * and wraps it.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class BottomSearcheInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final RecyclerView recyclerview;

  private BottomSearcheInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottom, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSearcheInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSearcheInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout's own root; the addView below attaches it
    // when asked, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.bottom_searche_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSearcheInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root instead of looked up, because findChildViewById searches only beneath
      // the root and never the root itself; bottom and rootView are therefore the same object.
      ConstraintLayout bottom = (ConstraintLayout) rootView;

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      // This is the only lookup that can fail, so a missing view is always reported as
      // recyclerview.
      if (recyclerview == null) {
        break missingId;
      }

      return new BottomSearcheInfoBinding((ConstraintLayout) rootView, bottom, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
