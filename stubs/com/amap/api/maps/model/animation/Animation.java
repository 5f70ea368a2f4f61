/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.animation.Animation. The served AMap
 * SDK's map engine is native code that can't load on a JVM, so the map is a plain stand-in written
 * from the project's callers, with only the members they call. A marker animation run by a
 * ValueAnimator on the main looper (linear unless an interpolator is set); the listener hears the
 * start and the end, but not a cancel.
 */
package com.amap.api.maps.model.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public abstract class Animation {
    /** The running animation: this object, whose cancel() stops every run of it. */
    public final Animation glAnimation = this;
    private long duration = 500;
    private Interpolator interpolator = new LinearInterpolator();
    private AnimationListener listener;
    private final List<ValueAnimator> running = new ArrayList<>();

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        List<ValueAnimator> runs = new ArrayList<>(running);
        running.clear();
        for (ValueAnimator a : runs) a.cancel();
    }

    /** Runs the animation on a marker; called by Marker.startAnimation on the main looper. */
    public void start(final Marker marker) {
        begin(marker);
        final ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(duration);
        a.setInterpolator(interpolator);
        a.addUpdateListener(v -> step(marker, (Float) v.getAnimatedValue()));
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (running.remove(a) && listener != null) listener.onAnimationEnd();
            }
        });
        running.add(a);
        if (listener != null) listener.onAnimationStart();
        a.start();
    }

    /** Takes what the animation starts from. */
    void begin(Marker marker) {
    }

    /** Sets the marker's state at fraction f of the animation (after the interpolator). */
    abstract void step(Marker marker, float f);
}
