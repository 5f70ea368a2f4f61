/*
 * Binds the views of the bottom_tab_layout layout: five image views, four text views and four
 * plain views, each exposed as a public final field. inflate creates the tree from that layout,
 * attaches it to a parent only if asked, and passes the root to bind. bind looks up the thirteen
 * IDs in a fixed order and builds the binding through the private constructor only when every
 * lookup succeeds. A missing ID makes bind throw with that ID's resource name, so no caller ever
 * holds a binding with an absent view.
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

/**
 * 各种绑定
 */
public final class BottomTabLayoutBinding implements ViewBinding {
    /**
     * The view handed to bind, kept privately and returned by getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView aivHomeIcon;

    @NonNull
    public final AppCompatImageView aivMiddle;

    @NonNull
    public final AppCompatImageView aivMineIcon;

    @NonNull
    public final AppCompatImageView aivMsgIcon;

    @NonNull
    public final AppCompatImageView aivPeripheryIcon;

    @NonNull
    public final TextView tvHomeText;

    @NonNull
    public final TextView tvMineText;

    @NonNull
    public final TextView tvMsgText;

    @NonNull
    public final TextView tvPeripheryText;

    @NonNull
    public final View viewHome;

    @NonNull
    public final View viewMine;

    @NonNull
    public final View viewMsg;

    @NonNull
    public final View viewPeriphery;

    /**
     * Private, so only bind can create instances, and it does so only after confirming all
     * thirteen child views are non-null.
     */
    private BottomTabLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView aivHomeIcon, @NonNull AppCompatImageView aivMiddle,
            @NonNull AppCompatImageView aivMineIcon, @NonNull AppCompatImageView aivMsgIcon,
            @NonNull AppCompatImageView aivPeripheryIcon, @NonNull TextView tvHomeText,
            @NonNull TextView tvMineText, @NonNull TextView tvMsgText,
            @NonNull TextView tvPeripheryText, @NonNull View viewHome, @NonNull View viewMine,
            @NonNull View viewMsg, @NonNull View viewPeriphery) {
        this.rootView = rootView;
        this.aivHomeIcon = aivHomeIcon;
        this.aivMiddle = aivMiddle;
        this.aivMineIcon = aivMineIcon;
        this.aivMsgIcon = aivMsgIcon;
        this.aivPeripheryIcon = aivPeripheryIcon;
        this.tvHomeText = tvHomeText;
        this.tvMineText = tvMineText;
        this.tvMsgText = tvMsgText;
        this.tvPeripheryText = tvPeripheryText;
        this.viewHome = viewHome;
        this.viewMine = viewMine;
        this.viewMsg = viewMsg;
        this.viewPeriphery = viewPeriphery;
    }

    /**
     * Narrows the return type from View to ConstraintLayout, so callers can use layout-specific
     * methods without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the caller receives a detached
     * tree and must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static BottomTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; passing parent still lets it build layout params
        // for the root, and attachment happens in the branch below.
        View root = inflater.inflate(R.layout.bottom_tab_layout, parent, false);
        // A null parent is allowed only when attachToParent is false; with true, parent.addView is
        // called and parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        // If a required child is missing, bind throws after the root has already been added to
        // parent.
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout, or the cast before the constructor fails; each found
     * child must match its declared type, or the assignment from the generic lookup throws
     * ClassCastException.
     */
    @NonNull
    public static BottomTabLayoutBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its ID.
        int id;
        // Each step writes the ID it is about to look up into id first, so a break carries the
        // failing ID out of the block; the order of the checks decides which ID is named when
        // several are absent.
        missingId: {
            // ViewBindings.findChildViewById searches only the descendants of rootView, so the
            // root's own ID never satisfies a lookup.
            id = R.id.aiv_home_icon;
            AppCompatImageView aivHomeIcon = ViewBindings.findChildViewById(rootView, id);
            if (aivHomeIcon == null) {
                break missingId;
            }

            id = R.id.aiv_middle;
            AppCompatImageView aivMiddle = ViewBindings.findChildViewById(rootView, id);
            if (aivMiddle == null) {
                break missingId;
            }

            id = R.id.aiv_mine_icon;
            AppCompatImageView aivMineIcon = ViewBindings.findChildViewById(rootView, id);
            if (aivMineIcon == null) {
                break missingId;
            }

            id = R.id.aiv_msg_icon;
            AppCompatImageView aivMsgIcon = ViewBindings.findChildViewById(rootView, id);
            if (aivMsgIcon == null) {
                break missingId;
            }

            id = R.id.aiv_periphery_icon;
            AppCompatImageView aivPeripheryIcon = ViewBindings.findChildViewById(rootView, id);
            if (aivPeripheryIcon == null) {
                break missingId;
            }

            id = R.id.tv_home_text;
            TextView tvHomeText = ViewBindings.findChildViewById(rootView, id);
            if (tvHomeText == null) {
                break missingId;
            }

            id = R.id.tv_mine_text;
            TextView tvMineText = ViewBindings.findChildViewById(rootView, id);
            if (tvMineText == null) {
                break missingId;
            }

            id = R.id.tv_msg_text;
            TextView tvMsgText = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgText == null) {
                break missingId;
            }

            id = R.id.tv_periphery_text;
            TextView tvPeripheryText = ViewBindings.findChildViewById(rootView, id);
            if (tvPeripheryText == null) {
                break missingId;
            }

            id = R.id.view_home;
            View viewHome = ViewBindings.findChildViewById(rootView, id);
            if (viewHome == null) {
                break missingId;
            }

            id = R.id.view_mine;
            View viewMine = ViewBindings.findChildViewById(rootView, id);
            if (viewMine == null) {
                break missingId;
            }

            id = R.id.view_msg;
            View viewMsg = ViewBindings.findChildViewById(rootView, id);
            if (viewMsg == null) {
                break missingId;
            }

            // This is the last of the thirteen lookups; passing it is the only route to the return
            // statement.
            id = R.id.view_periphery;
            View viewPeriphery = ViewBindings.findChildViewById(rootView, id);
            if (viewPeriphery == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order, with the root first and then
            // the thirteen children in the order they were looked up.
            return new BottomTabLayoutBinding((ConstraintLayout) rootView, aivHomeIcon, aivMiddle,
                    aivMineIcon, aivMsgIcon, aivPeripheryIcon, tvHomeText, tvMineText, tvMsgText,
                    tvPeripheryText, viewHome, viewMine, viewMsg, viewPeriphery);
        }
        // id holds the ID whose lookup failed; for example, if view_msg is missing,
        // getResourceName returns a full name ending in id/view_msg.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException signals a missing view, so code that wraps bind to tolerate a
        // different layout must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
