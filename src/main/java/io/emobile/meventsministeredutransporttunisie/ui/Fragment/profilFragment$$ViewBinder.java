/*
 * Connects fifteen view fields of profilFragment to views in an inflated layout, then releases
 * them. bind looks up each id in source through the Finder, casts the view to the field's declared
 * type and stores it on the target. unbind sets the same fields back to null so the target no
 * longer holds those views. bind must run before the fragment reads any of these fields.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import io.emobile.meventsministeredutransporttunisie.R;

/**
 * The type parameter lets one binder serve profilFragment and its subclasses, because it only
 * touches fields that profilFragment declares.
 */
public class profilFragment$$ViewBinder<T extends profilFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and then cast in two steps. findRequiredView fails when the id is absent
   * from source, and castView fails when the view has another type. The quoted text names the
   * field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_user, "field 'txt_user_name'");
    target.txt_user_name = finder.castView(view, R.id.name_user, "field 'txt_user_name'");
    view = finder.findRequiredView(source, R.id.user_organisme, "field 'txt_organisme'");
    target.txt_organisme = finder.castView(view, R.id.user_organisme, "field 'txt_organisme'");
    view = finder.findRequiredView(source, R.id.user_mobile, "field 'txt_mobile'");
    target.txt_mobile = finder.castView(view, R.id.user_mobile, "field 'txt_mobile'");
    view = finder.findRequiredView(source, R.id.user_adresse, "field 'txt_adresse'");
    target.txt_adresse = finder.castView(view, R.id.user_adresse, "field 'txt_adresse'");
    view = finder.findRequiredView(source, R.id.user_email, "field 'txt_email'");
    target.txt_email = finder.castView(view, R.id.user_email, "field 'txt_email'");
    view = finder.findRequiredView(source, R.id.user_poste_actuelle, "field 'txt_position_actuelle'");
    target.txt_position_actuelle = finder.castView(view, R.id.user_poste_actuelle, "field 'txt_position_actuelle'");
    view = finder.findRequiredView(source, R.id.user_cin, "field 'txt_cin'");
    target.txt_cin = finder.castView(view, R.id.user_cin, "field 'txt_cin'");
    view = finder.findRequiredView(source, R.id.organisme_image, "field 'img_organisme'");
    target.img_organisme = finder.castView(view, R.id.organisme_image, "field 'img_organisme'");
    view = finder.findRequiredView(source, R.id.mobile_image, "field 'img_mobile'");
    target.img_mobile = finder.castView(view, R.id.mobile_image, "field 'img_mobile'");
    view = finder.findRequiredView(source, R.id.adresse_image, "field 'img_adresse'");
    target.img_adresse = finder.castView(view, R.id.adresse_image, "field 'img_adresse'");
    view = finder.findRequiredView(source, R.id.email_image, "field 'img_email'");
    target.img_email = finder.castView(view, R.id.email_image, "field 'img_email'");
    view = finder.findRequiredView(source, R.id.profession_image, "field 'img_position_actuelle'");
    target.img_position_actuelle = finder.castView(view, R.id.profession_image, "field 'img_position_actuelle'");
    view = finder.findRequiredView(source, R.id.cin_image, "field 'img_cin'");
    target.img_cin = finder.castView(view, R.id.cin_image, "field 'img_cin'");
    view = finder.findRequiredView(source, R.id.image_par_defaut, "field 'image_user'");
    target.image_user = finder.castView(view, R.id.image_par_defaut, "field 'image_user'");
    // The layout's fab view becomes bt_edit, which profilFragment declares as a
    // FloatingActionButton, so that view must be of that type for the cast to succeed.
    view = finder.findRequiredView(source, R.id.fab, "field 'bt_edit'");
    target.bt_edit = finder.castView(view, R.id.fab, "field 'bt_edit'");
  }

  /**
   * Clearing mirrors bind one for one. A field added to bind but not here would keep its view
   * after the layout is gone.
   */
  @Override public void unbind(T target) {
    target.txt_user_name = null;
    target.txt_organisme = null;
    target.txt_mobile = null;
    target.txt_adresse = null;
    target.txt_email = null;
    target.txt_position_actuelle = null;
    target.txt_cin = null;
    target.img_organisme = null;
    target.img_mobile = null;
    target.img_adresse = null;
    target.img_email = null;
    target.img_position_actuelle = null;
    target.img_cin = null;
    target.image_user = null;
    target.bt_edit = null;
  }
}
