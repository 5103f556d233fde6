/*
 * Binds the twelve views of UpdateProfileActivity's layout into that activity's package-private
 * fields, and clears them again. bind looks up each view by resource id in the source through the
 * finder, then casts it to the field's declared type. The quoted string names the field, so a
 * failure message shows which one is wrong. unbind sets the same twelve fields to null so the
 * target no longer holds the views.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Activity;

import android.view.View;

import butterknife.ButterKnife;

import io.emobile.meventsministeredutransporttunisie.R;

public class UpdateProfileActivity$$ViewBinder<T extends UpdateProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time when the layout lacks the id, so every one of these ids
    // must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.organisme, "field 'organisme_txt'");
    target.organisme_txt = finder.castView(view, R.id.organisme, "field 'organisme_txt'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile_txt'");
    target.mobile_txt = finder.castView(view, R.id.mobile, "field 'mobile_txt'");
    view = finder.findRequiredView(source, R.id.adresse, "field 'adresse_txt'");
    target.adresse_txt = finder.castView(view, R.id.adresse, "field 'adresse_txt'");
    view = finder.findRequiredView(source, R.id.email, "field 'email_txt'");
    target.email_txt = finder.castView(view, R.id.email, "field 'email_txt'");
    view = finder.findRequiredView(source, R.id.nom, "field 'nom_txt'");
    target.nom_txt = finder.castView(view, R.id.nom, "field 'nom_txt'");
    view = finder.findRequiredView(source, R.id.prenom, "field 'prenom_txt'");
    target.prenom_txt = finder.castView(view, R.id.prenom, "field 'prenom_txt'");
    // The resource id is city while the field is ville_txt, so renaming either side means editing
    // this pair and the annotation in the activity.
    view = finder.findRequiredView(source, R.id.city, "field 'ville_txt'");
    target.ville_txt = finder.castView(view, R.id.city, "field 'ville_txt'");
    view = finder.findRequiredView(source, R.id.code_postal, "field 'code_postal_txt'");
    target.code_postal_txt = finder.castView(view, R.id.code_postal, "field 'code_postal_txt'");
    view = finder.findRequiredView(source, R.id.position_actuelle, "field 'position_actuelle_txt'");
    target.position_actuelle_txt = finder.castView(view, R.id.position_actuelle, "field 'position_actuelle_txt'");
    view = finder.findRequiredView(source, R.id.cin, "field 'cin_txt'");
    target.cin_txt = finder.castView(view, R.id.cin, "field 'cin_txt'");
    // The toolbar must be bound here before onCreate hands mToolbar to setSupportActionBar.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.image_profile, "field 'image_profile'");
    target.image_profile = finder.castView(view, R.id.image_profile, "field 'image_profile'");
  }

  /**
   * Only the bound fields are cleared, and any other state on the target is left as it is.
   */
  @Override public void unbind(T target) {
    target.organisme_txt = null;
    target.mobile_txt = null;
    target.adresse_txt = null;
    target.email_txt = null;
    target.nom_txt = null;
    target.prenom_txt = null;
    target.ville_txt = null;
    target.code_postal_txt = null;
    target.position_actuelle_txt = null;
    target.cin_txt = null;
    target.mToolbar = null;
    target.image_profile = null;
  }
}
