/*
 * Connects RegisterActivity's annotated fields and click handler to the views found in a given
 * source. bind looks up each id through the ButterKnife Finder, casts the view to the field's
 * declared type and stores it on the target. It then installs a debouncing click listener on the
 * register view that forwards clicks to registerUser. unbind clears the same twelve fields so the
 * activity stops holding the views. bind has to run before any field is read, and RegisterActivity
 * calls it right after setContentView.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.emobile.meventsministeredutransporttunisie.R;

public class RegisterActivity$$ViewBinder<T extends io.emobile.meventsministeredutransporttunisie.ui.Activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout lacks the id,
    // so every id listed here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.cin_text, "field 'cinEditText'");
    target.cinEditText = finder.castView(view, R.id.cin_text, "field 'cinEditText'");
    view = finder.findRequiredView(source, R.id.nom_text, "field 'nomEditText'");
    target.nomEditText = finder.castView(view, R.id.nom_text, "field 'nomEditText'");
    view = finder.findRequiredView(source, R.id.prenom_text, "field 'prenomEditText'");
    target.prenomEditText = finder.castView(view, R.id.prenom_text, "field 'prenomEditText'");
    view = finder.findRequiredView(source, R.id.email_text, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.email_text, "field 'emailEditText'");
    view = finder.findRequiredView(source, R.id.profession_text, "field 'professionEditText'");
    target.professionEditText = finder.castView(view, R.id.profession_text, "field 'professionEditText'");
    view = finder.findRequiredView(source, R.id.password_text, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.password_text, "field 'passwordEditText'");
    // The icon views are bound the same way: castView casts the found view to the field's declared
    // type and reports the quoted name if the types do not match.
    view = finder.findRequiredView(source, R.id.email_image, "field 'emailImageView'");
    target.emailImageView = finder.castView(view, R.id.email_image, "field 'emailImageView'");
    view = finder.findRequiredView(source, R.id.nom_image, "field 'nomImageView'");
    target.nomImageView = finder.castView(view, R.id.nom_image, "field 'nomImageView'");
    view = finder.findRequiredView(source, R.id.prenom_image, "field 'prenomImageView'");
    target.prenomImageView = finder.castView(view, R.id.prenom_image, "field 'prenomImageView'");
    view = finder.findRequiredView(source, R.id.cin_image, "field 'cinImageView'");
    target.cinImageView = finder.castView(view, R.id.cin_image, "field 'cinImageView'");
    view = finder.findRequiredView(source, R.id.profession_image, "field 'professionImageView'");
    target.professionImageView = finder.castView(view, R.id.profession_image, "field 'professionImageView'");
    view = finder.findRequiredView(source, R.id.password_image, "field 'passwordImageView'");
    target.passwordImageView = finder.castView(view, R.id.password_image, "field 'passwordImageView'");
    view = finder.findRequiredView(source, R.id.register, "method 'registerUser'");
    // The debouncing listener ignores rapid repeat clicks until it re-enables itself, which limits
    // repeated submissions of the registration request from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // castParam casts the clicked view to TextView because registerUser declares that
        // parameter type.
        target.registerUser(
          finder.<TextView>castParam(p0, "doClick", 0, "registerUser", 0)
        );
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are reset; the click listener set in bind stays on the register
    // view.
    target.cinEditText = null;
    target.nomEditText = null;
    target.prenomEditText = null;
    target.emailEditText = null;
    target.professionEditText = null;
    target.passwordEditText = null;
    target.emailImageView = null;
    target.nomImageView = null;
    target.prenomImageView = null;
    target.cinImageView = null;
    target.professionImageView = null;
    target.passwordImageView = null;
  }
}
