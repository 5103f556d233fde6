/*
 * Connects DetailsSeances' eight view fields to its layout: the toolbar, two recycler views for
 * speakers and documents, their two empty-state messages, and the place, title and abstract text
 * views. bind looks each one up by id as a required view and casts it to the field's type,
 * stopping with the quoted field name on a missing id or a wrong type. unbind sets the same eight
 * fields back to null.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Finds and stores injected views.
 * <br />
 * This class implements {@link ButterKnife.ViewBinder}.
 */
public class DetailsSeances$$ViewBinder<T extends DetailsSeances> implements ButterKnife.ViewBinder<T> {
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, io.emobile.meventsministeredutransporttunisie.R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, io.emobile.meventsministeredutransporttunisie.R.id.toolbar, "field 'toolbar'");
		// Speakers and documents are two separate recycler views, each later given its own layout
		// manager and adapter by the activity.
		view = finder.findRequiredView(source, io.emobile.meventsministeredutransporttunisie.R.id.recyclerViewSpeakers, "field 'speakersRecycleView'");
		target.speakersRecycleView = finder.castView(view, io.emobile.meventsministeredutransporttunisie.R.id.recyclerViewSpeakers, "field 'speakersRecycleView'");
		view = finder.findRequiredView(source, io.emobile.meventsministeredutransporttunisie.R.id.recyclerViewDocs, "field 'docsRecycleView'");
		target.docsRecycleView = finder.castView(view, io.emobile.meventsministeredutransporttunisie.R.id.recyclerViewDocs, "field 'docsRecycleView'");
		// The error_docs and error_intervenant text views are the empty-state messages the
		// activity shows in place of the lists.
		view = finder.findRequiredView(source, io.emobile.meventsministeredutransporttunisie.R.id.error_docs, "field 'error_docs'");
		target.error_docs = finder.castView(view, io.emobile.meventsministeredutransporttunisie.R.id.error_docs, "field 'error_docs'");
		view = finder.findRequiredView(source, io.emobile.meventsministeredutransporttunisie.R.id.error_intervenant, "field 'error_intervenant'");
		target.error_intervenant = finder.castView(view, io.emobile.meventsministeredutransporttunisie.R.id.error_intervenant, "field 'error_intervenant'");
		view = finder.findRequiredView(source, io.emobile.meventsministeredutransporttunisie.R.id.session_place, "field 'placeText'");
		target.placeText = finder.castView(view, io.emobile.meventsministeredutransporttunisie.R.id.session_place, "field 'placeText'");
		view = finder.findRequiredView(source, io.emobile.meventsministeredutransporttunisie.R.id.session_title, "field 'titreText'");
		target.titreText = finder.castView(view, io.emobile.meventsministeredutransporttunisie.R.id.session_title, "field 'titreText'");
		view = finder.findRequiredView(source, io.emobile.meventsministeredutransporttunisie.R.id.session_abstract, "field 'descText'");
		target.descText = finder.castView(view, io.emobile.meventsministeredutransporttunisie.R.id.session_abstract, "field 'descText'");
	}

	/**
	 * Only the field references are cleared; adapters and layout managers already set on the
	 * recycler views are left as they are.
	 */
	public void unbind(T target) {
		target.toolbar = null;
		target.speakersRecycleView = null;
		target.docsRecycleView = null;
		target.error_docs = null;
		target.error_intervenant = null;
		target.placeText = null;
		target.titreText = null;
		target.descText = null;
	}
}
