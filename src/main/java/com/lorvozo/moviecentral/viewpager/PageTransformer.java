/*
 * One-method contract that receives a page view and a float amount.
 */
package com.lorvozo.moviecentral.viewpager;

import android.view.View;

public interface PageTransformer {
    
    public void transformPage(View view, float amount);

}
