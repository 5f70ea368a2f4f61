/*
 * Binds the tool_view_layout layout to typed fields. inflate builds the view tree through a
 * LayoutInflater and hands its root to bind, which looks up twenty-two child views by ID and
 * passes them, with the root, to the private constructor. After construction the object only holds
 * references and does no further work. If any required child cannot be found, binding stops with a
 * NullPointerException naming that view's resource, so a caller gets either every field filled or
 * no binding at all.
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

public final class ToolViewLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind casts it to
   * ConstraintLayout, so a layout whose top element is another class fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set only by the constructor, so each keeps pointing at the
   * same view for the binding's life; the declared class sets what bind expects, and a view of an
   * unrelated class under that ID fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final AppCompatImageView aivLayerIcon;

  @NonNull
  public final AppCompatImageView aivLocation;

  @NonNull
  public final AppCompatImageView aivServiceIcon;

  @NonNull
  public final AppCompatImageView aivTrajectoryIcon;

  @NonNull
  public final LinearLayout badgeLayout;

  @NonNull
  public final AppCompatImageView earlyWarnIcon;

  @NonNull
  public final TextView tvLayerText;

  @NonNull
  public final TextView tvServiceText;

  @NonNull
  public final TextView tvTrajectoryText;

  @NonNull
  public final TextView tvVideoText;

  @NonNull
  public final TextView tvWarnText;

  @NonNull
  public final AppCompatImageView videoIcon;

  @NonNull
  public final LinearLayout viewApp;

  /**
   * Fields declared as plain View accept any view class found under their ID, but only the View
   * API is available on them without a cast.
   */
  @NonNull
  public final View viewLayerGroup;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewServiceGroup;

  @NonNull
  public final View viewTool;

  @NonNull
  public final View viewTrajectoryGroup;

  @NonNull
  public final View viewVideoGroup;

  @NonNull
  public final View viewWarnGroup;

  /**
   * Private, so instances come only from bind, which passes only non-null views found below
   * rootView.
   */
  private ToolViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivLayerIcon, @NonNull AppCompatImageView aivLocation,
      @NonNull AppCompatImageView aivServiceIcon, @NonNull AppCompatImageView aivTrajectoryIcon,
      @NonNull LinearLayout badgeLayout, @NonNull AppCompatImageView earlyWarnIcon,
      @NonNull TextView tvLayerText, @NonNull TextView tvServiceText,
      @NonNull TextView tvTrajectoryText, @NonNull TextView tvVideoText,
      @NonNull TextView tvWarnText, @NonNull AppCompatImageView videoIcon,
      @NonNull LinearLayout viewApp, @NonNull View viewLayerGroup, @NonNull View viewLine,
      @NonNull View viewLine1, @NonNull View viewLine2, @NonNull View viewServiceGroup,
      @NonNull View viewTool, @NonNull View viewTrajectoryGroup, @NonNull View viewVideoGroup,
      @NonNull View viewWarnGroup) {
    this.rootView = rootView;
    this.aivLayerIcon = aivLayerIcon;
    this.aivLocation = aivLocation;
    this.aivServiceIcon = aivServiceIcon;
    this.aivTrajectoryIcon = aivTrajectoryIcon;
    this.badgeLayout = badgeLayout;
    this.earlyWarnIcon = earlyWarnIcon;
    this.tvLayerText = tvLayerText;
    this.tvServiceText = tvServiceText;
    this.tvTrajectoryText = tvTrajectoryText;
    this.tvVideoText = tvVideoText;
    this.tvWarnText = tvWarnText;
    this.videoIcon = videoIcon;
    this.viewApp = viewApp;
    this.viewLayerGroup = viewLayerGroup;
    this.viewLine = viewLine;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewServiceGroup = viewServiceGroup;
    this.viewTool = viewTool;
    this.viewTrajectoryGroup = viewTrajectoryGroup;
    this.viewVideoGroup = viewVideoGroup;
    this.viewWarnGroup = viewWarnGroup;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout methods on
   * the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no layout parameters from
   * a container and is not attached anywhere.
   */
  @NonNull
  public static ToolViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout's own root and
    // not parent; passing parent still lets LayoutInflater build layout parameters that match that
    // container.
    View root = inflater.inflate(R.layout.tool_view_layout, parent, false);
    // Attaches by hand after inflation; addView is called on parent, so parent must be non-null
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and stops at the first one missing; rootView
   * must already be the root of this layout, whether it was inflated here or elsewhere. Nothing is
   * cached, so every call repeats all twenty-two lookups.
   */
  @NonNull
  public static ToolViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID kept in id.
    int id;
    missingId: {
      id = R.id.aiv_layer_icon;
      // findChildViewById searches only the views below rootView, never rootView itself, and
      // returns null if rootView is not a ViewGroup; its generic result is cast to the local's
      // type on assignment.
      AppCompatImageView aivLayerIcon = ViewBindings.findChildViewById(rootView, id);
      if (aivLayerIcon == null) {
        break missingId;
      }

      id = R.id.aiv_location;
      AppCompatImageView aivLocation = ViewBindings.findChildViewById(rootView, id);
      if (aivLocation == null) {
        break missingId;
      }

      id = R.id.aiv_service_icon;
      AppCompatImageView aivServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (aivServiceIcon == null) {
        break missingId;
      }

      id = R.id.aiv_trajectory_icon;
      AppCompatImageView aivTrajectoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (aivTrajectoryIcon == null) {
        break missingId;
      }

      id = R.id.badge_layout;
      LinearLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.early_warn_icon;
      AppCompatImageView earlyWarnIcon = ViewBindings.findChildViewById(rootView, id);
      if (earlyWarnIcon == null) {
        break missingId;
      }

      id = R.id.tv_layer_text;
      TextView tvLayerText = ViewBindings.findChildViewById(rootView, id);
      if (tvLayerText == null) {
        break missingId;
      }

      id = R.id.tv_service_text;
      TextView tvServiceText = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceText == null) {
        break missingId;
      }

      id = R.id.tv_trajectory_text;
      TextView tvTrajectoryText = ViewBindings.findChildViewById(rootView, id);
      if (tvTrajectoryText == null) {
        break missingId;
      }

      id = R.id.tv_video_text;
      TextView tvVideoText = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoText == null) {
        break missingId;
      }

      id = R.id.tv_warn_text;
      TextView tvWarnText = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnText == null) {
        break missingId;
      }

      id = R.id.video_icon;
      AppCompatImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      id = R.id.view_app;
      LinearLayout viewApp = ViewBindings.findChildViewById(rootView, id);
      if (viewApp == null) {
        break missingId;
      }

      id = R.id.view_layer_group;
      View viewLayerGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewLayerGroup == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.view_service_group;
      View viewServiceGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewServiceGroup == null) {
        break missingId;
      }

      id = R.id.view_tool;
      View viewTool = ViewBindings.findChildViewById(rootView, id);
      if (viewTool == null) {
        break missingId;
      }

      id = R.id.view_trajectory_group;
      View viewTrajectoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewTrajectoryGroup == null) {
        break missingId;
      }

      id = R.id.view_video_group;
      View viewVideoGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoGroup == null) {
        break missingId;
      }

      id = R.id.view_warn_group;
      View viewWarnGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewWarnGroup == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed; the root cast comes last, so a missing
      // child is reported before a wrong root class.
      return new ToolViewLayoutBinding((ConstraintLayout) rootView, aivLayerIcon, aivLocation,
          aivServiceIcon, aivTrajectoryIcon, badgeLayout, earlyWarnIcon, tvLayerText, tvServiceText,
          tvTrajectoryText, tvVideoText, tvWarnText, videoIcon, viewApp, viewLayerGroup, viewLine,
          viewLine1, viewLine2, viewServiceGroup, viewTool, viewTrajectoryGroup, viewVideoGroup,
          viewWarnGroup);
    }
    // id still holds the ID that failed. If badge_layout is the first missing view, the four
    // image-view lookups before it succeeded, id equals R.id.badge_layout, and getResourceName
    // turns it into a name of the form package:id/badge_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
