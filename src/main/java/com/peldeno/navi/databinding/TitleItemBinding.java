/*
 * Gives typed access to the tvMust and tvText views of a title_item tree and to its
 * ConstraintLayout root. inflate builds the tree and calls bind, which finds tv_must then tv_text
 * and throws a NullPointerException naming the first absent id.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class TitleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMust;

  @NonNull
  public final TextView tvText;

  private TitleItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMust,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvMust = tvMust;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root is detached; with no parent, the root gets no LayoutParams from
    // a container until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.tv_must;
      TextView tvMust = ViewBindings.findChildViewById(rootView, id);
      if (tvMust == null) {
        break missingId;
      }

      // Reached only when tv_must was found; if tv_text is then absent, id holds tv_text's id and
      // the message names it.
      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type surfaces as ClassCastException only once
      // both children exist.
      return new TitleItemBinding((ConstraintLayout) rootView, tvMust, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
