/*
 * Connects RegistActivity's fields and handlers to the views of its layout. The constructor finds
 * each required view by id, casts it into the matching activity field, and attaches listeners.
 * Click listeners forward to onViewClicked, and text watchers forward to emailChange or
 * codeChange. Each view that gets a listener, and each watcher, is kept in a field so unbind can
 * detach it and clear the activity's references.
 */
package com.ixlarel.mindmapping.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlarel.mindmapping.R;

public class RegistActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null marks the binding as already
   * cleared.
   */
  private RegistActivity target;

  private View view2131755328;

  private View view2131755327;
  private TextWatcher view2131755327TextWatcher;

  private View view2131755330;

  private View view2131755333;

  private View view2131755329;
  private TextWatcher view2131755329TextWatcher;

  private View view2131755332;

  private View view2131755325;

  private View view2131755326;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_regist_email_clear, "field 'ivEmailClear' and method 'onViewClicked'");
    target.ivEmailClear = Utils.castView(view, R.id.iv_regist_email_clear, "field 'ivEmailClear'", ImageView.class);
    view2131755328 = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread has
    // handled the previous one, so a double tap cannot fire two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_regist_email, "field 'etEmail' and method 'emailChange'");
    target.etEmail = Utils.castView(view, R.id.et_regist_email, "field 'etEmail'", EditText.class);
    view2131755327 = view;
    // Only onTextChanged forwards to the activity; the before and after callbacks are left empty.
    view2131755327TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.emailChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131755327TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_regist_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_regist_send_code, "field 'tvSendCode'", TextView.class);
    view2131755330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_regist_next, "field 'tvNext'", TextView.class);
    view2131755333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_regist_code, "field 'etCode' and method 'codeChange'");
    target.etCode = Utils.castView(view, R.id.et_regist_code, "field 'etCode'", EditText.class);
    view2131755329 = view;
    view2131755329TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.codeChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131755329TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_regist_no_verification_code, "field 'tvRegistNoVerificationCode' and method 'onViewClicked'");
    target.tvRegistNoVerificationCode = Utils.castView(view, R.id.tv_regist_no_verification_code, "field 'tvRegistNoVerificationCode'", TextView.class);
    view2131755332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This view gets no listener, so only the field is assigned and no view reference is kept for
    // unbind.
    target.llRegistCode = Utils.findRequiredViewAsType(source, R.id.ll_regist_code, "field 'llRegistCode'", LinearLayout.class);
    // The back and login views are not activity fields; they are located only to attach click
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_rigist_back, "method 'onViewClicked'");
    view2131755325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist_login, "method 'onViewClicked'");
    view2131755326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Callable once. A second call throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is what makes the activity's countdown tick see a null tvSendCode.
    target.ivEmailClear = null;
    target.etEmail = null;
    target.tvSendCode = null;
    target.tvNext = null;
    target.etCode = null;
    target.tvRegistNoVerificationCode = null;
    target.llRegistCode = null;

    // Each listener and watcher is removed so the views no longer hold references back to the
    // activity.
    view2131755328.setOnClickListener(null);
    view2131755328 = null;
    ((TextView) view2131755327).removeTextChangedListener(view2131755327TextWatcher);
    view2131755327TextWatcher = null;
    view2131755327 = null;
    view2131755330.setOnClickListener(null);
    view2131755330 = null;
    view2131755333.setOnClickListener(null);
    view2131755333 = null;
    ((TextView) view2131755329).removeTextChangedListener(view2131755329TextWatcher);
    view2131755329TextWatcher = null;
    view2131755329 = null;
    view2131755332.setOnClickListener(null);
    view2131755332 = null;
    view2131755325.setOnClickListener(null);
    view2131755325 = null;
    view2131755326.setOnClickListener(null);
    view2131755326 = null;
  }
}
