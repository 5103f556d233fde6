/*
 * Binds ResetPasswordActivity's two password fields and two icon views from the given source. It
 * routes clicks on the register view to resetPassword through a debouncing listener, and unbind
 * clears the four fields.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.emobile.meventsministeredutransporttunisie.R;

public class ResetPasswordActivity$$ViewBinder<T extends io.emobile.meventsministeredutransporttunisie.ui.Activity.ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must be present in the bound layout, because findRequiredView reports the quoted
    // field when it is missing. The confirmation icon uses password_image, and the new-password
    // icon uses password_new_image.
    view = finder.findRequiredView(source, R.id.password_text, "field 'newPassText'");
    target.newPassText = finder.castView(view, R.id.password_text, "field 'newPassText'");
    view = finder.findRequiredView(source, R.id.password_new_image, "field 'newPassIcon'");
    target.newPassIcon = finder.castView(view, R.id.password_new_image, "field 'newPassIcon'");
    view = finder.findRequiredView(source, R.id.confirm_text, "field 'confPassText'");
    target.confPassText = finder.castView(view, R.id.confirm_text, "field 'confPassText'");
    view = finder.findRequiredView(source, R.id.password_image, "field 'confPasIcon'");
    target.confPasIcon = finder.castView(view, R.id.password_image, "field 'confPasIcon'");
    // The button id is shared with the registration layout but is routed here to resetPassword. Its
    // view must be a TextView for the cast below.
    view = finder.findRequiredView(source, R.id.register, "method 'resetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.resetPassword(
          finder.<TextView>castParam(p0, "doClick", 0, "resetPassword", 0)
        );
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listener stays installed; only the field references are dropped.
    target.newPassText = null;
    target.newPassIcon = null;
    target.confPassText = null;
    target.confPasIcon = null;
  }
}
