/*
 * Binds an AppCompatImageView aiv_search_loc and a TextView tv_search_text from the
 * searcch_tips_item layout, whose root is a ConstraintLayout. Callers use inflate to create and
 * optionally attach the tree, or bind for a tree they already have. Both routes end in bind, which
 * fails with NullPointerException naming the first missing id.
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

public final class SearcchTipsItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView aivSearchLoc;

    @NonNull
    public final TextView tvSearchText;

    private SearcchTipsItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView aivSearchLoc, @NonNull TextView tvSearchText) {
        this.rootView = rootView;
        this.aivSearchLoc = aivSearchLoc;
        this.tvSearchText = tvSearchText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearcchTipsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without parent LayoutParams; pass a parent to the
        // three-argument form when those attributes matter.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearcchTipsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.searcch_tips_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearcchTipsItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run aiv_search_loc, then tv_search_text. With both absent, the break happens on
        // the first and the message names aiv_search_loc.
        missingId: {
            id = R.id.aiv_search_loc;
            AppCompatImageView aivSearchLoc = ViewBindings.findChildViewById(rootView, id);
            if (aivSearchLoc == null) {
                break missingId;
            }

            id = R.id.tv_search_text;
            TextView tvSearchText = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchText == null) {
                break missingId;
            }

            // Reached only when both lookups returned non-null views.
            return new SearcchTipsItemBinding((ConstraintLayout) rootView, aivSearchLoc, tvSearchText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
