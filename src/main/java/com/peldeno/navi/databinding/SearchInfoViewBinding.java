/*
 * Binds the search_info_view layout, a panel with a close icon and the name, address, description
 * and distance text of one place. Callers obtain it through inflate or bind; bind checks the six
 * required child ids in turn, throws on the first absent one, and otherwise builds an instance
 * whose fields all refer into one tree. The instance only holds references, and getRoot returns
 * its ConstraintLayout root.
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

public final class SearchInfoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name imclose matches the id R.id.imclose exactly, which differs from the aiv and iv
   * prefixes of the other image fields.
   */
  @NonNull
  public final AppCompatImageView imclose;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvDistanceText;

  @NonNull
  public final TextView tvTextName;

  @NonNull
  public final View viewLine;

  private SearchInfoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imclose, @NonNull TextView tvAddress,
      @NonNull TextView tvDescribe, @NonNull TextView tvDistanceText, @NonNull TextView tvTextName,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.imclose = imclose;
    this.tvAddress = tvAddress;
    this.tvDescribe = tvDescribe;
    this.tvDistanceText = tvDistanceText;
    this.tvTextName = tvTextName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and adds the root itself when asked; the parent still
   * supplies layout parameters, and a null parent combined with true throws at addView.
   */
  @NonNull
  public static SearchInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a complete binding or throws; a root of any type other than ConstraintLayout
   * fails at the final cast even when all children are found.
   */
  @NonNull
  public static SearchInfoViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imclose;
      AppCompatImageView imclose = ViewBindings.findChildViewById(rootView, id);
      if (imclose == null) {
        break missingId;
      }

      // Shares tv_address and the other text ids with the detail row layout; the search is limited
      // to this rootView's subtree, so there is no clash.
      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_distance_text;
      TextView tvDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceText == null) {
        break missingId;
      }

      id = R.id.tv_text_name;
      TextView tvTextName = ViewBindings.findChildViewById(rootView, id);
      if (tvTextName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all six lookups found their views.
      return new SearchInfoViewBinding((ConstraintLayout) rootView, imclose, tvAddress, tvDescribe,
          tvDistanceText, tvTextName, viewLine);
    }
    // Turns the failed id into its full resource name so the error identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
