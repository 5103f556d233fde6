/*
 * Wires the login screen's layout to LoginActivity. bind looks up each required view in source and
 * stores the email and password fields on target. It then attaches a click listener to each of
 * five buttons, which forwards the clicked view, cast to TextView, to the matching handler on
 * target. unbind clears only the two stored field references; the click listeners stay attached to
 * their views.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.emobile.meventsministeredutransporttunisie.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id used here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.email_user_text, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.email_user_text, "field 'emailEditText'");
    view = finder.findRequiredView(source, R.id.password_user_text, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.password_user_text, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.login, "method 'loginUser'");
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // quick double tap on login triggers one request rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // castParam requires the clicked view to be a TextView or a subclass of it, matching the
          // parameter type of the handler it forwards to.
          target.loginUser(
            finder.<android.widget.TextView>castParam(p0, "doClick", 0, "loginUser", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.register, "method 'registerUser'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.registerUser(
            finder.<android.widget.TextView>castParam(p0, "doClick", 0, "registerUser", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.skip, "method 'resetPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.resetPassword(
            finder.<android.widget.TextView>castParam(p0, "doClick", 0, "resetPassword", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.arabe_language, "method 'arabeChoice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.arabeChoice(
            finder.<android.widget.TextView>castParam(p0, "doClick", 0, "arabeChoice", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.fr_language, "method 'francaisChoice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.francaisChoice(
            finder.<android.widget.TextView>castParam(p0, "doClick", 0, "francaisChoice", 0)
          );
        }
      });
  }

  @Override public void unbind(T target) {
    target.emailEditText = null;
    target.passwordEditText = null;
  }
}
