/*
 * Connects the six view fields of DetailIntervenantActivity to their views in the layout. bind
 * goes through them in order: each required view is looked up by id, then cast to the field's
 * declared type (Toolbar, ImageView or TextView), with the quoted field name used in the error if
 * either step fails. unbind sets all six fields to null so the activity no longer holds the views
 * after it is unbound.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Finds and stores injected views.
 * <br />
 * This class implements {@link ButterKnife.ViewBinder}.
 */
public class DetailIntervenantActivity$$ViewBinder<T extends DetailIntervenantActivity> implements ButterKnife.ViewBinder<T> {
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// One local variable is reused for every lookup; only the cast result is kept on the
		// target.
		view = finder.findRequiredView(source, io.emobile.meventsministeredutransporttunisie.R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, io.emobile.meventsministeredutransporttunisie.R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, io.emobile.meventsministeredutransporttunisie.R.id.intervenant_image, "field 'intervenantImageView'");
		target.intervenantImageView = finder.castView(view, io.emobile.meventsministeredutransporttunisie.R.id.intervenant_image, "field 'intervenantImageView'");
		view = finder.findRequiredView(source, io.emobile.meventsministeredutransporttunisie.R.id.title, "field 'titleTextView'");
		target.titleTextView = finder.castView(view, io.emobile.meventsministeredutransporttunisie.R.id.title, "field 'titleTextView'");
		view = finder.findRequiredView(source, io.emobile.meventsministeredutransporttunisie.R.id.description, "field 'descriptionTextView'");
		target.descriptionTextView = finder.castView(view, io.emobile.meventsministeredutransporttunisie.R.id.description, "field 'descriptionTextView'");
		view = finder.findRequiredView(source, io.emobile.meventsministeredutransporttunisie.R.id.nom_intervenant, "field 'nomTextView'");
		target.nomTextView = finder.castView(view, io.emobile.meventsministeredutransporttunisie.R.id.nom_intervenant, "field 'nomTextView'");
		view = finder.findRequiredView(source, io.emobile.meventsministeredutransporttunisie.R.id.job_intervenant, "field 'jobTextView'");
		target.jobTextView = finder.castView(view, io.emobile.meventsministeredutransporttunisie.R.id.job_intervenant, "field 'jobTextView'");
	}

	/**
	 * Clears exactly the fields that bind sets; any field added to bind has to be cleared here as
	 * well.
	 */
	public void unbind(T target) {
		target.toolbar = null;
		target.intervenantImageView = null;
		target.titleTextView = null;
		target.descriptionTextView = null;
		target.nomTextView = null;
		target.jobTextView = null;
	}
}
