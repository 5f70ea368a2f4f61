/*
 * Wraps the bottom_ship_view layout and exposes seventeen children as final fields: one
 * AppCompatImageView, three LinearLayouts and thirteen TextViews. Both inflate overloads hand the
 * layout root to bind. bind looks each child up once, in a fixed order, and builds the binding
 * only when all are present; otherwise it throws with the name of the first missing id. Nothing in
 * the binding changes after construction.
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

public final class BottomShipViewBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the view it receives to ConstraintLayout only after all
   * child lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView, so bind requires the imclose view to be of that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatImageView imclose;

  /**
   * The three LinearLayouts are required like every other field; bind throws if any of them is
   * absent.
   */
  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final TextView shipBow;

  @NonNull
  public final TextView shipDraft;

  @NonNull
  public final TextView shipLat;

  /**
   * Spelled the same as the id R.id.ship_lenght that bind looks up.
   */
  @NonNull
  public final TextView shipLenght;

  @NonNull
  public final TextView shipLon;

  @NonNull
  public final TextView shipSpeed;

  @NonNull
  public final TextView shipStatus;

  @NonNull
  public final TextView shipType;

  @NonNull
  public final TextView shipWidth;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistanceText;

  @NonNull
  public final TextView tvTextName;

  @NonNull
  public final TextView tvTrajectoryText;

  /**
   * Parameters follow the same order as the fields and the final call in bind; thirteen of them
   * are TextViews, so a misordered pair would compile and bind the wrong views.
   */
  private BottomShipViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imclose, @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2, @NonNull LinearLayout layout3, @NonNull TextView shipBow,
      @NonNull TextView shipDraft, @NonNull TextView shipLat, @NonNull TextView shipLenght,
      @NonNull TextView shipLon, @NonNull TextView shipSpeed, @NonNull TextView shipStatus,
      @NonNull TextView shipType, @NonNull TextView shipWidth, @NonNull TextView tvDate,
      @NonNull TextView tvDistanceText, @NonNull TextView tvTextName,
      @NonNull TextView tvTrajectoryText) {
    this.rootView = rootView;
    this.imclose = imclose;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.shipBow = shipBow;
    this.shipDraft = shipDraft;
    this.shipLat = shipLat;
    this.shipLenght = shipLenght;
    this.shipLon = shipLon;
    this.shipSpeed = shipSpeed;
    this.shipStatus = shipStatus;
    this.shipType = shipType;
    this.shipWidth = shipWidth;
    this.tvDate = tvDate;
    this.tvDistanceText = tvDistanceText;
    this.tvTextName = tvTextName;
    this.tvTrajectoryText = tvTrajectoryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomShipViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomShipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the returned view is the layout
    // root rather than the parent; the parent only provides layout parameters.
    View root = inflater.inflate(R.layout.bottom_ship_view, parent, false);
    // Attaching is done here instead, and calling with true and a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomShipViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before searching, so a break leaves id set to the first missing view
    // in this order; views after it are never looked up.
    missingId: {
      id = R.id.imclose;
      // findChildViewById searches the children of rootView and their descendants, but not
      // rootView itself, and its generic result is cast to AppCompatImageView here.
      AppCompatImageView imclose = ViewBindings.findChildViewById(rootView, id);
      if (imclose == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      LinearLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.ship_bow;
      TextView shipBow = ViewBindings.findChildViewById(rootView, id);
      if (shipBow == null) {
        break missingId;
      }

      id = R.id.ship_draft;
      TextView shipDraft = ViewBindings.findChildViewById(rootView, id);
      if (shipDraft == null) {
        break missingId;
      }

      id = R.id.ship_lat;
      TextView shipLat = ViewBindings.findChildViewById(rootView, id);
      if (shipLat == null) {
        break missingId;
      }

      id = R.id.ship_lenght;
      TextView shipLenght = ViewBindings.findChildViewById(rootView, id);
      if (shipLenght == null) {
        break missingId;
      }

      id = R.id.ship_lon;
      TextView shipLon = ViewBindings.findChildViewById(rootView, id);
      if (shipLon == null) {
        break missingId;
      }

      id = R.id.ship_speed;
      TextView shipSpeed = ViewBindings.findChildViewById(rootView, id);
      if (shipSpeed == null) {
        break missingId;
      }

      id = R.id.ship_status;
      TextView shipStatus = ViewBindings.findChildViewById(rootView, id);
      if (shipStatus == null) {
        break missingId;
      }

      id = R.id.ship_type;
      TextView shipType = ViewBindings.findChildViewById(rootView, id);
      if (shipType == null) {
        break missingId;
      }

      id = R.id.ship_width;
      TextView shipWidth = ViewBindings.findChildViewById(rootView, id);
      if (shipWidth == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      id = R.id.tv_trajectory_text;
      TextView tvTrajectoryText = ViewBindings.findChildViewById(rootView, id);
      if (tvTrajectoryText == null) {
        break missingId;
      }

      return new BottomShipViewBinding((ConstraintLayout) rootView, imclose, layout1, layout2,
          layout3, shipBow, shipDraft, shipLat, shipLenght, shipLon, shipSpeed, shipStatus,
          shipType, shipWidth, tvDate, tvDistanceText, tvTextName, tvTrajectoryText);
    }
    // The id is turned into its resource name for the message; for example, if ship_status alone
    // is absent, the message carries the name of ship_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
