/*
 * Click handler for a featured page's watch-list button; each tap only shows a short toast in the
 * page's activity and changes no data.
 */
package com.lorvozo.moviecentral.fragments;

import android.view.View;
import android.widget.Toast;

class AddToContentListener implements View.OnClickListener {
  final FeaturedItemFragment fragment;

  AddToContentListener(FeaturedItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    Toast.makeText(fragment.getActivity(), "Add to my content", Toast.LENGTH_SHORT).show();
  }
}
