/*
 * Gives typed access to the three icons, three text views, guideline, background view and root of
 * one ship_manager_item tree. Either inflate overload builds the tree and defers to bind. bind
 * fills eight fields by child lookup in a fixed order and fills bgShipManager with the root
 * itself. A missing id aborts binding with a NullPointerException naming it; otherwise the final
 * fields stay tied to that tree for the life of the binding.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class ShipManagerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivEdit;

  @NonNull
  public final AppCompatImageView aivSelectIcon;

  @NonNull
  public final AppCompatImageView aivShip;

  /**
   * Always the same object as rootView when built through bind, but exposed as a public field,
   * unlike the private root.
   */
  @NonNull
  public final ConstraintLayout bgShipManager;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView tvSelectText;

  @NonNull
  public final TextView tvTextName;

  @NonNull
  public final TextView tvTextValue;

  @NonNull
  public final View viewBg;

  private ShipManagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivEdit, @NonNull AppCompatImageView aivSelectIcon,
      @NonNull AppCompatImageView aivShip, @NonNull ConstraintLayout bgShipManager,
      @NonNull Guideline guideline, @NonNull TextView tvSelectText, @NonNull TextView tvTextName,
      @NonNull TextView tvTextValue, @NonNull View viewBg) {
    this.rootView = rootView;
    this.aivEdit = aivEdit;
    this.aivSelectIcon = aivSelectIcon;
    this.aivShip = aivShip;
    this.bgShipManager = bgShipManager;
    this.guideline = guideline;
    this.tvSelectText = tvSelectText;
    this.tvTextName = tvTextName;
    this.tvTextValue = tvTextValue;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShipManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ship_manager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipManagerItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.aiv_edit;
      AppCompatImageView aivEdit = ViewBindings.findChildViewById(rootView, id);
      if (aivEdit == null) {
        break missingId;
      }

      id = R.id.aiv_select_icon;
      AppCompatImageView aivSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (aivSelectIcon == null) {
        break missingId;
      }

      id = R.id.aiv_ship;
      AppCompatImageView aivShip = ViewBindings.findChildViewById(rootView, id);
      if (aivShip == null) {
        break missingId;
      }

      // No search or null check here: the root itself fills this field, because a lookup among
      // children would not return the root. The cast comes after aiv_ship, so if all three icons
      // are present, a root that is not a ConstraintLayout throws ClassCastException here before
      // guideline is searched.
      ConstraintLayout bgShipManager = (ConstraintLayout) rootView;

      id = R.id.guideline;
      // The Guideline is required like any other child; its absence fails binding even though it
      // only positions other views.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tv_select_text;
      TextView tvSelectText = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectText == null) {
        break missingId;
      }

      id = R.id.tv_text_name;
      TextView tvTextName = ViewBindings.findChildViewById(rootView, id);
      if (tvTextName == null) {
        break missingId;
      }

      id = R.id.tv_text_value;
      TextView tvTextValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTextValue == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Repeats the cast already done for bgShipManager, so it cannot fail at this point.
      return new ShipManagerItemBinding((ConstraintLayout) rootView, aivEdit, aivSelectIcon, aivShip,
          bgShipManager, guideline, tvSelectText, tvTextName, tvTextValue, viewBg);
    }
    // For example, if aiv_edit, aiv_select_icon and aiv_ship are present but guideline is absent,
    // id holds guideline's id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
