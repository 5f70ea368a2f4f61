/*
 * Binds the search_detail_item layout, a row of search results with a name, address, description,
 * distance and online label plus a trailing icon. inflate builds the tree and defers to bind,
 * which looks up the eight required children, fails fast on the first absent one, and otherwise
 * returns an object whose public fields are typed references into that one tree. Each call creates
 * a fresh binding, and no state is shared between instances.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

/**
 * Holds direct references, so a caller that keeps the binding, for example in a list row holder,
 * avoids a findViewById call on each reuse.
 */
public final class SearchDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivSearchTo;

  /**
   * Typed as LinearLayout because the lookup assigns it to that type; if the layout declares
   * another type at ll_title, the assignment fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvDistanceText;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvTextName;

  @NonNull
  public final View viewLine;

  /**
   * Private; only bind calls it, after confirming every argument is non-null.
   */
  private SearchDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivSearchTo, @NonNull LinearLayout llTitle,
      @NonNull TextView tvAddress, @NonNull TextView tvDescribe, @NonNull TextView tvDistanceText,
      @NonNull TextView tvOnline, @NonNull TextView tvTextName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.aivSearchTo = aivSearchTo;
    this.llTitle = llTitle;
    this.tvAddress = tvAddress;
    this.tvDescribe = tvDescribe;
    this.tvDistanceText = tvDistanceText;
    this.tvOnline = tvOnline;
    this.tvTextName = tvTextName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching and adds the root afterwards only if asked; with
   * attachToParent true, a null parent throws at addView.
   */
  @NonNull
  public static SearchDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id in this order ends the lookups. If tv_describe and tv_online are both
   * absent, the message names tv_describe.
   */
  @NonNull
  public static SearchDetailItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.aiv_search_to;
      AppCompatImageView aivSearchTo = ViewBindings.findChildViewById(rootView, id);
      if (aivSearchTo == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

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

      id = R.id.tv_online;
      TextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tv_text_name;
      TextView tvTextName = ViewBindings.findChildViewById(rootView, id);
      if (tvTextName == null) {
        break missingId;
      }

      // view_line is an id that other search layouts also use; the lookup searches only below this
      // rootView, so it gets this row's own divider.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type is reported only when every child exists.
      return new SearchDetailItemBinding((ConstraintLayout) rootView, aivSearchTo, llTitle,
          tvAddress, tvDescribe, tvDistanceText, tvOnline, tvTextName, viewLine);
    }
    // Produces the full resource name for the message; this happens only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
