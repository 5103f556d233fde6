/*
 * Finds the required toolbar view in source and stores it on MainActivity's toolbar field; unbind
 * sets that field back to null.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Activity;

import android.view.View;

import butterknife.ButterKnife;

import io.emobile.meventsministeredutransporttunisie.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
