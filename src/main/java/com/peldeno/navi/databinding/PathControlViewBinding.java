/*
 * Gives typed access to the views of the path_control_view layout. The two inflate methods inflate
 * that layout, optionally add it to a parent, and hand the root to bind. bind looks up each child
 * view by id, stops at the first one not found and throws, and otherwise passes all of them to the
 * private constructor. A binding is therefore either complete or not created at all. Its fields
 * keep the view objects that existed at bind time, so a fresh inflation needs a fresh binding.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;
import com.peldeno.view.StrokeTextView;

/**
 * Every field is final and assigned once in the constructor, so once bind has returned, callers
 * can read the views directly without null checks.
 */
public final class PathControlViewBinding implements ViewBinding {
  /**
   * The root of the layout, kept private and exposed through getRoot; bind casts it to
   * ConstraintLayout, so a layout whose root has another type fails there.
   */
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
  public final AppCompatImageView aivShipImg;

  @NonNull
  public final AppCompatImageView aivStar3;

  @NonNull
  public final AppCompatImageView aivWayInfoImg;

  /**
   * A ConstraintLayout nested below the root, found by the same id search as the plain views; it
   * is a different object from the root held in rootView.
   */
  @NonNull
  public final ConstraintLayout cLayout;

  @NonNull
  public final AppCompatImageView channelLevelImg;

  /**
   * etDestination and etMyLoc are declared as TextView, so only TextView members are reachable
   * through them without a cast.
   */
  @NonNull
  public final TextView etDestination;

  @NonNull
  public final TextView etMyLoc;

  /**
   * Typed as a ConstraintLayout Group, a helper whose visibility setting is applied to the views
   * it references, so changing this one field shows or hides several views at once.
   */
  @NonNull
  public final Group groupAdd;

  @NonNull
  public final Group groupWayInfo;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout jamLayout;

  @NonNull
  public final LinearLayout levelLayout;

  @NonNull
  public final View line0;

  @NonNull
  public final View line1;

  @NonNull
  public final ConstraintLayout pathresultlist;

  @NonNull
  public final TextView tvAddShip;

  @NonNull
  public final TextView tvChannelLevel;

  @NonNull
  public final TextView tvCollection;

  /**
   * Typed as the custom StrokeTextView; bind assigns the lookup to this type, so the layout must
   * declare that class for this id.
   */
  @NonNull
  public final StrokeTextView tvColorBlue;

  @NonNull
  public final StrokeTextView tvColorGreen;

  @NonNull
  public final TextView tvMapPoint;

  @NonNull
  public final TextView tvMyLoc;

  @NonNull
  public final TextView tvTransitPoint;

  @NonNull
  public final TextView tvWayInfoShip;

  @NonNull
  public final View viewColorBlue;

  @NonNull
  public final View viewColorGreen;

  /**
   * Typed as Group like groupAdd and groupWayInfo; changing its visibility acts on the views it
   * references.
   */
  @NonNull
  public final Group viewColorInfo;

  @NonNull
  public final View viewInfo;

  @NonNull
  public final View viewLevel;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewPointEdit;

  @NonNull
  public final View viewSearchBg;

  @NonNull
  public final View viewSearchTitle;

  @NonNull
  public final View viewShipBg;

  @NonNull
  public final View viewShipLine;

  @NonNull
  public final View viewWayInfoBg;

  /**
   * Private, so bind is the only way to build a binding, which ensures that each argument was
   * found and is non-null.
   */
  private PathControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivDestinationLocation, @NonNull AppCompatImageView aivMy,
      @NonNull AppCompatImageView aivMyLocation, @NonNull AppCompatImageView aivPathAdd,
      @NonNull AppCompatImageView aivPathChange, @NonNull AppCompatImageView aivPoint,
      @NonNull AppCompatImageView aivShipImg, @NonNull AppCompatImageView aivStar3,
      @NonNull AppCompatImageView aivWayInfoImg, @NonNull ConstraintLayout cLayout,
      @NonNull AppCompatImageView channelLevelImg, @NonNull TextView etDestination,
      @NonNull TextView etMyLoc, @NonNull Group groupAdd, @NonNull Group groupWayInfo,
      @NonNull AppCompatImageView ivBack, @NonNull LinearLayout jamLayout,
      @NonNull LinearLayout levelLayout, @NonNull View line0, @NonNull View line1,
      @NonNull ConstraintLayout pathresultlist, @NonNull TextView tvAddShip,
      @NonNull TextView tvChannelLevel, @NonNull TextView tvCollection,
      @NonNull StrokeTextView tvColorBlue, @NonNull StrokeTextView tvColorGreen,
      @NonNull TextView tvMapPoint, @NonNull TextView tvMyLoc, @NonNull TextView tvTransitPoint,
      @NonNull TextView tvWayInfoShip, @NonNull View viewColorBlue, @NonNull View viewColorGreen,
      @NonNull Group viewColorInfo, @NonNull View viewInfo, @NonNull View viewLevel,
      @NonNull View viewLine, @NonNull View viewPointEdit, @NonNull View viewSearchBg,
      @NonNull View viewSearchTitle, @NonNull View viewShipBg, @NonNull View viewShipLine,
      @NonNull View viewWayInfoBg) {
    // Plain field stores; the constructor does no checks of its own and relies on bind for them.
    this.rootView = rootView;
    this.aivDestinationLocation = aivDestinationLocation;
    this.aivMy = aivMy;
    this.aivMyLocation = aivMyLocation;
    this.aivPathAdd = aivPathAdd;
    this.aivPathChange = aivPathChange;
    this.aivPoint = aivPoint;
    this.aivShipImg = aivShipImg;
    this.aivStar3 = aivStar3;
    this.aivWayInfoImg = aivWayInfoImg;
    this.cLayout = cLayout;
    this.channelLevelImg = channelLevelImg;
    this.etDestination = etDestination;
    this.etMyLoc = etMyLoc;
    this.groupAdd = groupAdd;
    this.groupWayInfo = groupWayInfo;
    this.ivBack = ivBack;
    this.jamLayout = jamLayout;
    this.levelLayout = levelLayout;
    this.line0 = line0;
    this.line1 = line1;
    this.pathresultlist = pathresultlist;
    this.tvAddShip = tvAddShip;
    this.tvChannelLevel = tvChannelLevel;
    this.tvCollection = tvCollection;
    this.tvColorBlue = tvColorBlue;
    this.tvColorGreen = tvColorGreen;
    this.tvMapPoint = tvMapPoint;
    this.tvMyLoc = tvMyLoc;
    this.tvTransitPoint = tvTransitPoint;
    this.tvWayInfoShip = tvWayInfoShip;
    this.viewColorBlue = viewColorBlue;
    this.viewColorGreen = viewColorGreen;
    this.viewColorInfo = viewColorInfo;
    this.viewInfo = viewInfo;
    this.viewLevel = viewLevel;
    this.viewLine = viewLine;
    this.viewPointEdit = viewPointEdit;
    this.viewSearchBg = viewSearchBg;
    this.viewSearchTitle = viewSearchTitle;
    this.viewShipBg = viewShipBg;
    this.viewShipLine = viewShipLine;
    this.viewWayInfoBg = viewWayInfoBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that was passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static PathControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached; the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PathControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root that suit the parent. The adding itself is left to the step below, which keeps
    // attaching and binding separate.
    View root = inflater.inflate(R.layout.path_control_view, parent, false);
    // When attachToParent is true, the parent must be non-null, since addView is called on it
    // directly; the root is added after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so when attachToParent is true the returned object refers
    // to views already placed in the parent.
    return bind(root);
  }

  @NonNull
  public static PathControlViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The block ends normally only through the return at its end, and each lookup that finds
    // nothing leaves it early. Example: if aiv_my is absent, id holds R.id.aiv_my when the break
    // runs, none of the later ids is looked up, and the error names aiv_my.
    missingId: {
      id = R.id.aiv_destination_location;
      // findChildViewById yields null when no matching view exists. The result is cast to the
      // declared local type on assignment, so a view of a different class with this id throws
      // ClassCastException before reaching the null check.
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

      id = R.id.aiv_ship_img;
      AppCompatImageView aivShipImg = ViewBindings.findChildViewById(rootView, id);
      if (aivShipImg == null) {
        break missingId;
      }

      id = R.id.aiv_star3;
      AppCompatImageView aivStar3 = ViewBindings.findChildViewById(rootView, id);
      if (aivStar3 == null) {
        break missingId;
      }

      id = R.id.aiv_way_info_img;
      AppCompatImageView aivWayInfoImg = ViewBindings.findChildViewById(rootView, id);
      if (aivWayInfoImg == null) {
        break missingId;
      }

      id = R.id.c_layout;
      // The lookup searches by id beneath rootView, so it also reaches views inside nested
      // containers; cLayout is itself such a container.
      ConstraintLayout cLayout = ViewBindings.findChildViewById(rootView, id);
      if (cLayout == null) {
        break missingId;
      }

      id = R.id.channel_level_img;
      AppCompatImageView channelLevelImg = ViewBindings.findChildViewById(rootView, id);
      if (channelLevelImg == null) {
        break missingId;
      }

      id = R.id.et_destination;
      TextView etDestination = ViewBindings.findChildViewById(rootView, id);
      if (etDestination == null) {
        break missingId;
      }

      id = R.id.et_my_loc;
      TextView etMyLoc = ViewBindings.findChildViewById(rootView, id);
      if (etMyLoc == null) {
        break missingId;
      }

      id = R.id.group_add;
      // Group helpers are looked up like ordinary views because they sit in the view tree with
      // their own ids.
      Group groupAdd = ViewBindings.findChildViewById(rootView, id);
      if (groupAdd == null) {
        break missingId;
      }

      id = R.id.group_way_info;
      Group groupWayInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupWayInfo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.jam_layout;
      LinearLayout jamLayout = ViewBindings.findChildViewById(rootView, id);
      if (jamLayout == null) {
        break missingId;
      }

      id = R.id.level_layout;
      LinearLayout levelLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelLayout == null) {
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

      id = R.id.pathresultlist;
      ConstraintLayout pathresultlist = ViewBindings.findChildViewById(rootView, id);
      if (pathresultlist == null) {
        break missingId;
      }

      id = R.id.tv_add_ship;
      TextView tvAddShip = ViewBindings.findChildViewById(rootView, id);
      if (tvAddShip == null) {
        break missingId;
      }

      id = R.id.tv_channel_level;
      TextView tvChannelLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelLevel == null) {
        break missingId;
      }

      id = R.id.tv_collection;
      TextView tvCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvCollection == null) {
        break missingId;
      }

      id = R.id.tv_color_blue;
      // Like tvColorGreen below, this lookup is typed as StrokeTextView, so the layout must use
      // that class for this id.
      StrokeTextView tvColorBlue = ViewBindings.findChildViewById(rootView, id);
      if (tvColorBlue == null) {
        break missingId;
      }

      id = R.id.tv_color_green;
      StrokeTextView tvColorGreen = ViewBindings.findChildViewById(rootView, id);
      if (tvColorGreen == null) {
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

      id = R.id.tv_transit_point;
      TextView tvTransitPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvTransitPoint == null) {
        break missingId;
      }

      id = R.id.tv_way_info_ship;
      TextView tvWayInfoShip = ViewBindings.findChildViewById(rootView, id);
      if (tvWayInfoShip == null) {
        break missingId;
      }

      id = R.id.view_color_blue;
      View viewColorBlue = ViewBindings.findChildViewById(rootView, id);
      if (viewColorBlue == null) {
        break missingId;
      }

      id = R.id.view_color_green;
      View viewColorGreen = ViewBindings.findChildViewById(rootView, id);
      if (viewColorGreen == null) {
        break missingId;
      }

      id = R.id.view_color_info;
      // A Group lookup between plain View lookups; the type declared here, not the neighbouring
      // ones, decides which class the view must have.
      Group viewColorInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewColorInfo == null) {
        break missingId;
      }

      id = R.id.view_info;
      View viewInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewInfo == null) {
        break missingId;
      }

      id = R.id.view_level;
      View viewLevel = ViewBindings.findChildViewById(rootView, id);
      if (viewLevel == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_point_edit;
      View viewPointEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewPointEdit == null) {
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

      id = R.id.view_ship_bg;
      View viewShipBg = ViewBindings.findChildViewById(rootView, id);
      if (viewShipBg == null) {
        break missingId;
      }

      id = R.id.view_ship_line;
      View viewShipLine = ViewBindings.findChildViewById(rootView, id);
      if (viewShipLine == null) {
        break missingId;
      }

      id = R.id.view_way_info_bg;
      // Last required view; reaching the return below means every lookup above succeeded.
      View viewWayInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (viewWayInfoBg == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many of them share the type View
      // or TextView, so swapping two would still compile but fill the wrong fields. The cast to
      // ConstraintLayout throws ClassCastException for a root of another type.
      return new PathControlViewBinding((ConstraintLayout) rootView, aivDestinationLocation, aivMy,
          aivMyLocation, aivPathAdd, aivPathChange, aivPoint, aivShipImg, aivStar3, aivWayInfoImg,
          cLayout, channelLevelImg, etDestination, etMyLoc, groupAdd, groupWayInfo, ivBack,
          jamLayout, levelLayout, line0, line1, pathresultlist, tvAddShip, tvChannelLevel,
          tvCollection, tvColorBlue, tvColorGreen, tvMapPoint, tvMyLoc, tvTransitPoint,
          tvWayInfoShip, viewColorBlue, viewColorGreen, viewColorInfo, viewInfo, viewLevel,
          viewLine, viewPointEdit, viewSearchBg, viewSearchTitle, viewShipBg, viewShipLine,
          viewWayInfoBg);
    }
    // Turns the failing id into its full resource name, of the form package:type/entry, so the
    // message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so no binding object exists in this case and a caller
    // never gets a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
