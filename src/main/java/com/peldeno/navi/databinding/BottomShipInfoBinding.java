/*
 * Wraps the bottom_ship_info layout and exposes sixteen TextViews and one plain View as final
 * fields, each set once in the constructor. Either inflate overload produces the layout root and
 * passes it to bind. bind looks up all seventeen children in a fixed order and builds the binding
 * only if every one is present. Otherwise it throws, naming the first id it could not find. The
 * binding itself never changes after construction.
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

public final class BottomShipInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, so callers need no cast; bind performs that cast on
   * the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The text fields come as seven ...Name and ...Value pairs, plus tvShipName and tvShipType. bind
   * requires every one of them, so removing any of these ids from the layout makes bind throw.
   */
  @NonNull
  public final TextView tvDraftName;

  @NonNull
  public final TextView tvDraftValue;

  @NonNull
  public final TextView tvLengthName;

  @NonNull
  public final TextView tvLengthValue;

  @NonNull
  public final TextView tvLocationName;

  @NonNull
  public final TextView tvLocationValue;

  @NonNull
  public final TextView tvMmsiName;

  @NonNull
  public final TextView tvMmsiValue;

  @NonNull
  public final TextView tvShipName;

  @NonNull
  public final TextView tvShipType;

  @NonNull
  public final TextView tvSpeedName;

  @NonNull
  public final TextView tvSpeedValue;

  @NonNull
  public final TextView tvUpdateName;

  @NonNull
  public final TextView tvUpdateValue;

  @NonNull
  public final TextView tvWidthName;

  @NonNull
  public final TextView tvWidthValue;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewBlue;

  /**
   * Argument order must match both the field assignments and the call at the end of bind; every
   * child parameter but the last is a TextView, so a swapped pair would still compile.
   */
  private BottomShipInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDraftName, @NonNull TextView tvDraftValue,
      @NonNull TextView tvLengthName, @NonNull TextView tvLengthValue,
      @NonNull TextView tvLocationName, @NonNull TextView tvLocationValue,
      @NonNull TextView tvMmsiName, @NonNull TextView tvMmsiValue,
      @NonNull TextView tvShipName, @NonNull TextView tvShipType,
      @NonNull TextView tvSpeedName, @NonNull TextView tvSpeedValue,
      @NonNull TextView tvUpdateName, @NonNull TextView tvUpdateValue,
      @NonNull TextView tvWidthName, @NonNull TextView tvWidthValue, @NonNull View viewBlue) {
    this.rootView = rootView;
    this.tvDraftName = tvDraftName;
    this.tvDraftValue = tvDraftValue;
    this.tvLengthName = tvLengthName;
    this.tvLengthValue = tvLengthValue;
    this.tvLocationName = tvLocationName;
    this.tvLocationValue = tvLocationValue;
    this.tvMmsiName = tvMmsiName;
    this.tvMmsiValue = tvMmsiValue;
    this.tvShipName = tvShipName;
    this.tvShipType = tvShipType;
    this.tvSpeedName = tvSpeedName;
    this.tvSpeedValue = tvSpeedValue;
    this.tvUpdateName = tvUpdateName;
    this.tvUpdateValue = tvUpdateValue;
    this.tvWidthName = tvWidthName;
    this.tvWidthValue = tvWidthValue;
    this.viewBlue = viewBlue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomShipInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomShipInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the layout root bind expects;
    // any attaching is done by the addView below.
    View root = inflater.inflate(R.layout.bottom_ship_info, parent, false);
    // Attaching needs a non-null parent; passing true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomShipInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is written before every lookup, so on a break it names the first missing view in this
    // order, from tv_draft_name through view_blue, even if later ones are missing too.
    missingId: {
      id = R.id.tv_draft_name;
      // The generic result of findChildViewById is cast to TextView at this assignment, so a view
      // with this id but of another type throws ClassCastException rather than yielding null.
      TextView tvDraftName = ViewBindings.findChildViewById(rootView, id);
      if (tvDraftName == null) {
        break missingId;
      }

      id = R.id.tv_draft_value;
      TextView tvDraftValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDraftValue == null) {
        break missingId;
      }

      id = R.id.tv_length_name;
      TextView tvLengthName = ViewBindings.findChildViewById(rootView, id);
      if (tvLengthName == null) {
        break missingId;
      }

      id = R.id.tv_length_value;
      TextView tvLengthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLengthValue == null) {
        break missingId;
      }

      id = R.id.tv_location_name;
      TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
        break missingId;
      }

      id = R.id.tv_location_value;
      TextView tvLocationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationValue == null) {
        break missingId;
      }

      id = R.id.tv_mmsi_name;
      TextView tvMmsiName = ViewBindings.findChildViewById(rootView, id);
      if (tvMmsiName == null) {
        break missingId;
      }

      id = R.id.tv_mmsi_value;
      TextView tvMmsiValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMmsiValue == null) {
        break missingId;
      }

      id = R.id.tv_ship_name;
      TextView tvShipName = ViewBindings.findChildViewById(rootView, id);
      if (tvShipName == null) {
        break missingId;
      }

      id = R.id.tv_ship_type;
      TextView tvShipType = ViewBindings.findChildViewById(rootView, id);
      if (tvShipType == null) {
        break missingId;
      }

      id = R.id.tv_speed_name;
      TextView tvSpeedName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedName == null) {
        break missingId;
      }

      id = R.id.tv_speed_value;
      TextView tvSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedValue == null) {
        break missingId;
      }

      id = R.id.tv_update_name;
      TextView tvUpdateName = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateName == null) {
        break missingId;
      }

      id = R.id.tv_update_value;
      TextView tvUpdateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateValue == null) {
        break missingId;
      }

      id = R.id.tv_width_name;
      TextView tvWidthName = ViewBindings.findChildViewById(rootView, id);
      if (tvWidthName == null) {
        break missingId;
      }

      id = R.id.tv_width_value;
      TextView tvWidthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWidthValue == null) {
        break missingId;
      }

      id = R.id.view_blue;
      View viewBlue = ViewBindings.findChildViewById(rootView, id);
      if (viewBlue == null) {
        break missingId;
      }

      // The root is cast only after all seventeen children are found, so a root of the wrong type
      // is reported only once the child lookups pass.
      return new BottomShipInfoBinding((ConstraintLayout) rootView, tvDraftName, tvDraftValue,
          tvLengthName, tvLengthValue, tvLocationName, tvLocationValue, tvMmsiName, tvMmsiValue,
          tvShipName, tvShipType, tvSpeedName, tvSpeedValue, tvUpdateName, tvUpdateValue,
          tvWidthName, tvWidthValue, viewBlue);
    }
    // getResourceName returns a name in package:type/entry form, so if view_blue alone is missing
    // the message ends in com.peldeno.navi:id/view_blue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
