/*
 * Connects the six view fields of DetailEventFragment to views in an inflated layout, and clears
 * them again. bind looks up each id in source through the finder, which fails with an error naming
 * the field if the view is missing, then casts the view to the field's type; unbind sets the same
 * six fields back to null.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.emobile.meventsministeredutransporttunisie.R;

public class DetailEventFragment$$ViewBinder<T extends DetailEventFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only feeds the error message raised when titre_event is not found;
    // each later pair of lines follows the same pattern for its own id and field.
    view = finder.findRequiredView(source, R.id.titre_event, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titre_event, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.date_event, "field 'dateTextView'");
    target.dateTextView = finder.castView(view, R.id.date_event, "field 'dateTextView'");
    view = finder.findRequiredView(source, R.id.description_event, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.description_event, "field 'descriptionTextView'");
    view = finder.findRequiredView(source, R.id.lieu_event, "field 'lieuTextView'");
    target.lieuTextView = finder.castView(view, R.id.lieu_event, "field 'lieuTextView'");
    view = finder.findRequiredView(source, R.id.image_event, "field 'eventImageView'");
    target.eventImageView = finder.castView(view, R.id.image_event, "field 'eventImageView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    // From here until the next bind the fields are null, so any use of them in between throws a
    // NullPointerException.
    target.titleTextView = null;
    target.dateTextView = null;
    target.descriptionTextView = null;
    target.lieuTextView = null;
    target.eventImageView = null;
    target.swipeRefreshLayout = null;
  }
}
