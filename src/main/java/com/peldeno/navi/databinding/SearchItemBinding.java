/*
 * Binds the search_item layout, whose root holds only an icon and a hint text. inflate creates the
 * tree and passes it to bind, which requires both ids to be present, throws with the name of the
 * first missing one, and otherwise returns the two typed references together with the
 * ConstraintLayout root.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class SearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivSearchIcon;

  @NonNull
  public final TextView tvSearchHint;

  private SearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivSearchIcon, @NonNull TextView tvSearchHint) {
    this.rootView = rootView;
    this.aivSearchIcon = aivSearchIcon;
    this.tvSearchHint = tvSearchHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent shapes the root's layout parameters, but it is attached only when attachToParent is
   * true; that case requires a non-null parent.
   */
  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up aiv_search_icon before tv_search_hint; if both are absent, only aiv_search_icon is
   * reported.
   */
  @NonNull
  public static SearchItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.aiv_search_icon;
      AppCompatImageView aivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (aivSearchIcon == null) {
        break missingId;
      }

      id = R.id.tv_search_hint;
      TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, and it runs only after both children
      // are found.
      return new SearchItemBinding((ConstraintLayout) rootView, aivSearchIcon, tvSearchHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
