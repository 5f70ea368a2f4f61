/*
 * Gives typed access to an EditText chats_view and two TextViews, tv_name and tv_title, within a
 * view tree from the reply_write_item layout rooted in a ConstraintLayout. Both inflate overloads
 * end in bind. bind checks the children in the order chats_view, tv_name, tv_title and returns a
 * new binding only when all three are found.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class ReplyWriteItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as EditText; if the view carrying chats_view in the layout is some other type, the
     * assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final EditText chatsView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTitle;

    private ReplyWriteItemBinding(@NonNull ConstraintLayout rootView, @NonNull EditText chatsView,
            @NonNull TextView tvName, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.chatsView = chatsView;
        this.tvName = tvName;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReplyWriteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReplyWriteItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attach to false lets the root's layout_ attributes become
        // LayoutParams of that parent's type before the root is added by hand.
        View root = inflater.inflate(R.layout.reply_write_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReplyWriteItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.chats_view;
            EditText chatsView = ViewBindings.findChildViewById(rootView, id);
            if (chatsView == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ReplyWriteItemBinding((ConstraintLayout) rootView, chatsView, tvName,
                    tvTitle);
        }
        // Reached only through a break, so id holds the first of the three ids whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
