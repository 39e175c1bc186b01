/*
 * Ease-out quintic curve (t-1)^5+1 that maps 0 to 0 and 1 to 1; for example, 0.5 gives 0.96875.
 */
package com.lorvozo.moviecentral.viewpager;

import android.view.animation.Interpolator;

class SmoothScrollInterpolator implements Interpolator {
    
    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
    
}
