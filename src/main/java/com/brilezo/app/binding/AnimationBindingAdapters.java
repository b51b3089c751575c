/*
 * Rotates a view half a turn about its center each time app:flip is bound, cancelling and
 * detaching any rotation still running so two turns never stack. The end angle is kept after the
 * animation, so the view rests upside down for true and upright for false.
 */
package com.brilezo.app.binding;

import android.databinding.BindingAdapter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationBindingAdapters {

    private static final Interpolator INTERPOLATOR = new LinearInterpolator();

    @BindingAdapter("app:flip")
    public static void setDropdownToggleAnimation(View view, boolean flip) {
        Animation animation = view.getAnimation();
        if (animation != null) {
            animation.cancel();
            view.setAnimation(null);
        }
        view.startAnimation(createAnimation(flip));
    }

    /**
     * true turns from 360 to 180 and false from 180 to 360, always from a fixed start angle, so an
     * interrupted turn jumps instead of reversing.
     */
    private static Animation createAnimation(boolean flip) {
        final RotateAnimation animation = new RotateAnimation(flip ? 360 : 180,
                flip ? 180 : 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setInterpolator(INTERPOLATOR);
        animation.setDuration(250);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);

        return animation;
    }

}
