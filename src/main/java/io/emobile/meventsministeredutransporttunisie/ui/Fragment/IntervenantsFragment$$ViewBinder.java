/*
 * Looks up the speakers list view, the error text and the swipe-refresh layout of an
 * IntervenantsFragment by resource id and stores each in its matching field, and unbind sets those
 * fields back to null. bind must run on an inflated layout before the fragment reads any of the
 * three fields.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import io.emobile.meventsministeredutransporttunisie.R;

public class IntervenantsFragment$$ViewBinder<T extends IntervenantsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name when the id is missing from the layout, so a
    // layout without this view fails here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.intervenant_listView, "field 'speakersListView'");
    target.speakersListView = finder.castView(view, R.id.intervenant_listView, "field 'speakersListView'");
    view = finder.findRequiredView(source, R.id.error_text, "field 'errorText'");
    target.errorText = finder.castView(view, R.id.error_text, "field 'errorText'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the views of a destroyed layout.
    target.speakersListView = null;
    target.errorText = null;
    target.swipeRefreshLayout = null;
  }
}
