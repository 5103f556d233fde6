/*
 * Looks up the expandable session list and the error text of a SeancesFragment by resource id and
 * stores them in its fields; unbind sets both back to null.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import io.emobile.meventsministeredutransporttunisie.R;

public class SeancesFragment$$ViewBinder<T extends SeancesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name when the id is missing from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.seances_listView, "field 'seancesListView'");
    target.seancesListView = finder.castView(view, R.id.seances_listView, "field 'seancesListView'");
    view = finder.findRequiredView(source, R.id.error_text, "field 'errorText'");
    target.errorText = finder.castView(view, R.id.error_text, "field 'errorText'");
  }

  @Override public void unbind(T target) {
    target.seancesListView = null;
    target.errorText = null;
  }
}
