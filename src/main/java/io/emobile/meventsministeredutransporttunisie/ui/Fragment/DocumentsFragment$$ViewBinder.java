/*
 * Connects DocumentsFragment's expandable list, error text and refresh layout to views found by id
 * in an inflated layout, failing with the field's name if one is missing, and unbind sets those
 * three fields back to null.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nirhart.parallaxscroll.views.ParallaxExpandableListView;

import io.emobile.meventsministeredutransporttunisie.R;

public class DocumentsFragment$$ViewBinder<T extends DocumentsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is first found in source, then cast to the declared type of its field.
    view = finder.findRequiredView(source, R.id.documents_listView, "field 'documentsListView'");
    target.documentsListView = finder.castView(view, R.id.documents_listView, "field 'documentsListView'");
    view = finder.findRequiredView(source, R.id.error_text, "field 'errorText'");
    target.errorText = finder.castView(view, R.id.error_text, "field 'errorText'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.documentsListView = null;
    target.errorText = null;
    target.swipeRefreshLayout = null;
  }
}
