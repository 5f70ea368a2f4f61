/*
 * Binds the write_info_item layout, which requires one EditText, chats_view, under a
 * ConstraintLayout root. Every inflate path ends in bind. bind either returns a binding holding
 * the root and the edit field or throws a NullPointerException with the missing id's resource
 * name.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class WriteInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText chatsView;

  private WriteInfoItemBinding(@NonNull ConstraintLayout rootView, @NonNull EditText chatsView) {
    this.rootView = rootView;
    this.chatsView = chatsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WriteInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WriteInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent supply layout params only. The later add needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.write_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WriteInfoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Searches the root's descendants for chats_view; null means the layout lacks it.
      EditText chatsView = ViewBindings.findChildViewById(rootView, R.id.chats_view);
      if (chatsView == null) {
        id = R.id.chats_view;
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new WriteInfoItemBinding((ConstraintLayout) rootView, chatsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
