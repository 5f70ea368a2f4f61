/*
 * Wraps the search_control_view layout so callers reach its twenty child views through typed final
 * fields instead of repeated id lookups. Callers either inflate the layout through one of the two
 * inflate overloads, both of which end in bind, or pass an already inflated root straight to bind.
 * bind resolves every required id before constructing anything, so an instance exists only when
 * every field points at a view inside the same tree. Apart from those references the object holds
 * no state, and getRoot hands back the top ConstraintLayout for setContentView or for adding to a
 * container.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class SearchControlViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivDestinationLocation;

  @NonNull
  public final AppCompatImageView aivMy;

  @NonNull
  public final AppCompatImageView aivMyLocation;

  @NonNull
  public final AppCompatImageView aivPathAdd;

  @NonNull
  public final AppCompatImageView aivPathChange;

  @NonNull
  public final AppCompatImageView aivPoint;

  @NonNull
  public final AppCompatImageView aivStar3;

  /**
   * A nested ConstraintLayout found by id below the root, so it is a different view from rootView
   * even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout cLayout;

  @NonNull
  public final AppCompatEditText etDestination;

  @NonNull
  public final AppCompatEditText etMyLoc;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View line0;

  @NonNull
  public final View line1;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final TextView tvMapPoint;

  @NonNull
  public final TextView tvMyLoc;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewSearchBg;

  @NonNull
  public final View viewSearchTitle;

  /**
   * Private, so every instance comes out of bind after all lookups succeeded; it only stores each
   * argument in the field of the same name.
   */
  private SearchControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivDestinationLocation, @NonNull AppCompatImageView aivMy,
      @NonNull AppCompatImageView aivMyLocation, @NonNull AppCompatImageView aivPathAdd,
      @NonNull AppCompatImageView aivPathChange, @NonNull AppCompatImageView aivPoint,
      @NonNull AppCompatImageView aivStar3, @NonNull ConstraintLayout cLayout,
      @NonNull AppCompatEditText etDestination, @NonNull AppCompatEditText etMyLoc,
      @NonNull AppCompatImageView ivBack, @NonNull View line0, @NonNull View line1,
      @NonNull RecyclerView rvResult, @NonNull TextView tvCollection, @NonNull TextView tvMapPoint,
      @NonNull TextView tvMyLoc, @NonNull View viewLine, @NonNull View viewSearchBg,
      @NonNull View viewSearchTitle) {
    this.rootView = rootView;
    this.aivDestinationLocation = aivDestinationLocation;
    this.aivMy = aivMy;
    this.aivMyLocation = aivMyLocation;
    this.aivPathAdd = aivPathAdd;
    this.aivPathChange = aivPathChange;
    this.aivPoint = aivPoint;
    this.aivStar3 = aivStar3;
    this.cLayout = cLayout;
    this.etDestination = etDestination;
    this.etMyLoc = etMyLoc;
    this.ivBack = ivBack;
    this.line0 = line0;
    this.line1 = line1;
    this.rvResult = rvResult;
    this.tvCollection = tvCollection;
    this.tvMapPoint = tvMapPoint;
    this.tvMyLoc = tvMyLoc;
    this.viewLine = viewLine;
    this.viewSearchBg = viewSearchBg;
    this.viewSearchTitle = viewSearchTitle;
  }

  /**
   * Returns the layout's top view; this is what gets attached to a parent or passed to
   * setContentView, not any of the child fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so layout parameters declared on the layout's
   * root are not resolved against any container.
   */
  @NonNull
  public static SearchControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and adds the root itself only when asked; the parent
   * is still passed so the root gets layout parameters for that container. Passing true with a
   * null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static SearchControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids one at a time in the fixed order below and stops at the first absent one.
   * Example: if both et_my_loc and rv_result are absent, the break happens at et_my_loc, and only
   * that name reaches the message. rootView must also be a ConstraintLayout, or the cast at the
   * end throws ClassCastException.
   */
  @NonNull
  public static SearchControlViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the id that failed.
      id = R.id.aiv_destination_location;
      AppCompatImageView aivDestinationLocation = ViewBindings.findChildViewById(rootView, id);
      if (aivDestinationLocation == null) {
        break missingId;
      }

      id = R.id.aiv_my;
      AppCompatImageView aivMy = ViewBindings.findChildViewById(rootView, id);
      if (aivMy == null) {
        break missingId;
      }

      id = R.id.aiv_my_location;
      AppCompatImageView aivMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (aivMyLocation == null) {
        break missingId;
      }

      id = R.id.aiv_path_add;
      AppCompatImageView aivPathAdd = ViewBindings.findChildViewById(rootView, id);
      if (aivPathAdd == null) {
        break missingId;
      }

      id = R.id.aiv_path_change;
      AppCompatImageView aivPathChange = ViewBindings.findChildViewById(rootView, id);
      if (aivPathChange == null) {
        break missingId;
      }

      id = R.id.aiv_point;
      AppCompatImageView aivPoint = ViewBindings.findChildViewById(rootView, id);
      if (aivPoint == null) {
        break missingId;
      }

      id = R.id.aiv_star3;
      AppCompatImageView aivStar3 = ViewBindings.findChildViewById(rootView, id);
      if (aivStar3 == null) {
        break missingId;
      }

      id = R.id.c_layout;
      ConstraintLayout cLayout = ViewBindings.findChildViewById(rootView, id);
      if (cLayout == null) {
        break missingId;
      }

      id = R.id.et_destination;
      AppCompatEditText etDestination = ViewBindings.findChildViewById(rootView, id);
      if (etDestination == null) {
        break missingId;
      }

      id = R.id.et_my_loc;
      AppCompatEditText etMyLoc = ViewBindings.findChildViewById(rootView, id);
      if (etMyLoc == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.line0;
      View line0 = ViewBindings.findChildViewById(rootView, id);
      if (line0 == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.rv_result;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.tv_collection;
      TextView tvCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvCollection == null) {
        break missingId;
      }

      id = R.id.tv_map_point;
      TextView tvMapPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvMapPoint == null) {
        break missingId;
      }

      id = R.id.tv_my_loc;
      TextView tvMyLoc = ViewBindings.findChildViewById(rootView, id);
      if (tvMyLoc == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_search_bg;
      View viewSearchBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchBg == null) {
        break missingId;
      }

      id = R.id.view_search_title;
      View viewSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned views; the root is cast only after the child
      // checks pass.
      return new SearchControlViewBinding((ConstraintLayout) rootView, aivDestinationLocation,
          aivMy, aivMyLocation, aivPathAdd, aivPathChange, aivPoint, aivStar3, cLayout,
          etDestination, etMyLoc, ivBack, line0, line1, rvResult, tvCollection, tvMapPoint, tvMyLoc,
          viewLine, viewSearchBg, viewSearchTitle);
    }
    // Turns the int id into its full resource name, so the error names the view instead of showing
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a layout lacking any listed id always ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
