/*
 * Connects ForgotPasswordActivity's email field and icon to the layout and routes taps on the
 * register view to verifyUser. bind looks up each required view by id and casts it to the field's
 * type; the click wiring uses a debouncing listener and casts the tapped view to TextView for
 * verifyUser. unbind nulls the two fields but leaves the listener in place.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Finds and stores injected views.
 * <br />
 * This class implements {@link ButterKnife.ViewBinder}.
 */
public class ForgotPasswordActivity$$ViewBinder<T extends ForgotPasswordActivity> implements ButterKnife.ViewBinder<T> {
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, io.emobile.meventsministeredutransporttunisie.R.id.email_text, "field 'emailText'");
		target.emailText = finder.castView(view, io.emobile.meventsministeredutransporttunisie.R.id.email_text, "field 'emailText'");
		view = finder.findRequiredView(source, io.emobile.meventsministeredutransporttunisie.R.id.email_image, "field 'emailIcon'");
		target.emailIcon = finder.castView(view, io.emobile.meventsministeredutransporttunisie.R.id.email_image, "field 'emailIcon'");
		// The register view is looked up only to attach the listener; no field keeps a reference
		// to it.
		view = finder.findRequiredView(source, io.emobile.meventsministeredutransporttunisie.R.id.register, "method 'verifyUser'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.verifyUser(
					finder.<android.widget.TextView>castParam(p0, "doClick", 0, "verifyUser", 0)
				);
			}
		});
	}

	public void unbind(T target) {
		target.emailText = null;
		target.emailIcon = null;
	}
}
