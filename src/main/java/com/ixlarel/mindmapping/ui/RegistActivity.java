/*
 * Runs the registration screen where the user types an email, requests a verification code, enters
 * it, and continues to PasswordActivity. The two text-change handlers turn the send-code and next
 * buttons on and off. sendCode and next show loadDialog and hand a request body to mPresenter. The
 * presenter's results come back through getCode, checkedCode or showErrorWithStatus, and each of
 * these dismisses the dialog. A successful code request starts a 60-second countdown, and
 * isCountingDown stops the email handler from re-enabling the send button while it runs.
 */
package com.ixlarel.mindmapping.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ixlarel.mindmapping.R;
import com.ixlarel.mindmapping.base.BaseActivity;
import com.ixlarel.mindmapping.base.BaseView;
import com.ixlarel.mindmapping.base.forgetPwd.ForgetPwdContract;
import com.ixlarel.mindmapping.base.forgetPwd.ForgetPwdModel;
import com.ixlarel.mindmapping.base.forgetPwd.ForgetPwdPresenter;
import com.ixlarel.mindmapping.dialog.LoadDialog;
import com.ixlarel.mindmapping.net.RetrofitUtils;
import com.ixlarel.mindmapping.net.callBack.RxOberver;
import com.ixlarel.mindmapping.net.exception.ResponeThrowable;
import com.ixlarel.mindmapping.net.transformer.DefaultTransformer;
import com.ixlarel.mindmapping.util.LogUtil;
import com.ixlarel.mindmapping.util.TextUtil;
import com.ixlarel.mindmapping.web.request.CheckedCodeRequest;
import com.ixlarel.mindmapping.web.request.GetCodeRequest;
import com.ixlarel.mindmapping.web.response.BaseResponse;
import com.ixlarel.mindmapping.web.response.CheckedCodeResponse;
import com.zhuge.analysis.stat.ZhugeSDK;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class RegistActivity extends BaseActivity<ForgetPwdModel, ForgetPwdPresenter> implements ForgetPwdContract.View {
    // true while the resend-code countdown is running
    private boolean isCountingDown = false;

    @BindView(R.id.iv_regist_email_clear)
    ImageView ivEmailClear;
    @BindView(R.id.et_regist_email)
    EditText etEmail;
    @BindView(R.id.tv_regist_send_code)
    TextView tvSendCode;
    @BindView(R.id.tv_regist_next)
    TextView tvNext;
    @BindView(R.id.et_regist_code)
    EditText etCode;
    @BindView(R.id.tv_regist_no_verification_code)
    TextView tvRegistNoVerificationCode;
    @BindView(R.id.ll_regist_code)
    LinearLayout llRegistCode;


    /**
     * Subscription of the resend countdown, stored in onSubscribe so onDestroy can stop the ticks.
     */
    private Disposable disposable;
    /**
     * Progress dialog shared by the send-code and check-code requests; its label is set just
     * before each show.
     */
    private LoadDialog loadDialog;

    @Override
    protected BaseView getViewImp() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }

    /**
     * Puts both buttons in the same disabled look that emailChange and codeChange use for empty
     * fields, since no text-change event fires before the user types.
     */
    @Override
    protected void onInitView(Bundle savedInstanceState) {
        try {
            loadDialog = new LoadDialog(this, R.style.dialog_nobackground);
            tvSendCode.setClickable(false);
            tvSendCode.setTextColor(Color.parseColor("#FFCCCCCC"));
            tvNext.setClickable(false);
            tvNext.setBackground(ContextCompat.getDrawable(this,R.drawable.gray_next_mincorners_gradient));
            LogUtil.cloudUserSignBegin(this);

        }catch (Exception e){}
    }

    /**
     * Fires on every edit of the email field. It enables send-code only when the email is
     * non-empty and no countdown is running. It enables next only when both fields are non-empty.
     */
    @OnTextChanged(R.id.et_regist_email)
    public void emailChange(CharSequence s, int start, int count, int after) {
        try{
            if (!TextUtils.isEmpty(s.toString())){
                ivEmailClear.setVisibility(View.VISIBLE);
                // Without this check, typing during the countdown would make the send button
                // clickable again before the 60 seconds end.
                if (!isCountingDown) {
                    tvSendCode.setClickable(true);
                    tvSendCode.setTextColor(Color.parseColor("#FE6655"));
                }
                // The code field is read directly here because this handler only receives the
                // email text.
                if (!TextUtils.isEmpty(etCode.getText().toString())){
                    tvNext.setClickable(true);
                    tvNext.setBackground(ContextCompat.getDrawable(this,R.drawable.app_main_mincorners_gradient));
                }else {
                    tvNext.setClickable(false);
                    tvNext.setBackground(ContextCompat.getDrawable(this,R.drawable.gray_next_mincorners_gradient));
                }
            }else {
                ivEmailClear.setVisibility(View.GONE);
                tvSendCode.setClickable(false);
                tvSendCode.setTextColor(Color.parseColor("#FFCCCCCC"));
                tvNext.setClickable(false);
                tvNext.setBackground(ContextCompat.getDrawable(this,R.drawable.gray_next_mincorners_gradient));
            }
        }catch (Exception e){}

    }

    /**
     * Mirror of emailChange for the code field: next becomes clickable only when the code and the
     * trimmed email are both non-empty.
     */
    @OnTextChanged(R.id.et_regist_code)
    public void codeChange(CharSequence s, int start, int count, int after) {
        try{
            if (!TextUtils.isEmpty(s.toString())){
                if (!TextUtils.isEmpty(etEmail.getText().toString().trim())){
                    tvNext.setClickable(true);
                    tvNext.setBackground(ContextCompat.getDrawable(this,R.drawable.app_main_mincorners_gradient));
                }else {
                    tvNext.setClickable(false);
                    tvNext.setBackground(ContextCompat.getDrawable(this,R.drawable.gray_next_mincorners_gradient));
                }
            }else {
                tvNext.setClickable(false);
                tvNext.setBackground(ContextCompat.getDrawable(this,R.drawable.gray_next_mincorners_gradient));
            }
        }catch (Exception e){}
    }

    /**
     * Single click dispatcher for all six bound views, wired up by RegistActivity_ViewBinding.
     */
    @OnClick({R.id.iv_rigist_back, R.id.tv_regist_login, R.id.iv_regist_email_clear, R.id.tv_regist_send_code, R.id.tv_regist_no_verification_code, R.id.tv_regist_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_rigist_back:
                finish();
                break;
            // Finishes this screen after starting LoginActivity, so going back from login does not
            // return here.
            case R.id.tv_regist_login:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.iv_regist_email_clear:
                etEmail.setText("");
                break;
            case R.id.tv_regist_send_code:
                sendCode();
                break;
            case R.id.tv_regist_no_verification_code:
                noVerification_code();
                break;
            case R.id.tv_regist_next:
                next();
                break;
        }
    }

    /**
     * Checks the email format first; an invalid email only shows an error toast and sends nothing.
     */
    public void sendCode() {
        try{
            if (!TextUtil.isMail(etEmail.getText().toString().trim())){
                Toasty.error(this, getString(R.string.email_err),Toast.LENGTH_SHORT).show();
            }else {
                LogUtil.cloudUserSignEmail(this);
                LogUtil.cloudUserSignCode(this);
                loadDialog.setName(getString(R.string.getcode));
                loadDialog.show();
                // The trimmed email is sent together with the fixed second argument "1".
                RequestBody requstBody = RetrofitUtils.getRequestBody(new GetCodeRequest(etEmail.getText().toString().trim(), "1"));
                mPresenter.getCode(requstBody);
            }
        }catch (Exception e){}

    }

    /**
     * Starts the resend countdown, but skips it if the activity is already finishing.
     */
    private void setTime() {
        try{
            if (!isFinishing()){
                // Sets the flag and disables the button before subscribing, so an email edit
                // during the first tick cannot re-enable it.
                isCountingDown=true;
                tvSendCode.setClickable(false);
                tvSendCode.setTextColor(Color.parseColor("#FFCCCCCC"));
                // Emits 1 through 60, the first immediately and then one per second. Tick 1 shows
                // "59s", tick 30 shows "30s", and tick 60 shows "0s" before the label is replaced.
                Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                        .compose(new DefaultTransformer<Long>())
                        .subscribe(new RxOberver<Long>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                disposable=d;
                            }

                            @Override
                            public void onSuccess(Long aLong) {
                                // tvSendCode becomes null once RegistActivity_ViewBinding.unbind
                                // has run, so a late tick must not touch it.
                                if (tvSendCode!=null){
                                    tvSendCode.setText(60-aLong+"s");
                                    // The last value emitted is 60, so this branch runs exactly
                                    // once and ends the countdown: it clears the flag, makes the
                                    // button clickable and restores its label.
                                    if (aLong==60){
                                        isCountingDown=false;
                                        tvSendCode.setClickable(true);
                                        tvSendCode.setTextColor(Color.parseColor("#FE6655"));
                                        tvSendCode.setText(getString(R.string.get_code));
                                    }
                                }
                            }

                            @Override
                            protected void onError(ResponeThrowable ex) {

                            }
                        });
            }
        }catch (Exception e){}

    }

    /**
     * Validates only the email format. The code field reaches this point only if non-empty,
     * because codeChange keeps next unclickable otherwise.
     */
    public void next() {
        try{
            if (!TextUtil.isMail(etEmail.getText().toString().trim())){
                Toasty.error(this, getString(R.string.email_err),Toast.LENGTH_SHORT).show();
            }else {
                loadDialog.setName(getString(R.string.checkedcode));
                loadDialog.show();
                // Both values are trimmed, so surrounding spaces typed into either field are not
                // sent.
                RequestBody requstBody = RetrofitUtils.getRequestBody(new CheckedCodeRequest(etEmail.getText().toString().trim(), etCode.getText().toString().trim()));
                mPresenter.checkedCode(requstBody);
            }
        }catch (Exception e){}

    }

    /**
     * Shows an informational dialog. Both buttons have empty handlers, so either one only closes
     * the dialog.
     */
    public void noVerification_code() {
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.no_verification_code_found));
            builder.setMessage(getString(R.string.no_verification_code_found_note));
            builder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        }catch (Exception e){}

    }

    /**
     * Disposing the countdown here stops further ticks from updating views of a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable!=null){
            disposable.dispose();
        }
    }

    /**
     * A null message skips the toast, but the progress dialog is still dismissed.
     */
    @Override
    public void showErrorWithStatus(String msg) {
        if (msg!=null){
            Toasty.error(this, msg,Toast.LENGTH_SHORT).show();
        }
        if (loadDialog!=null)
        loadDialog.dismiss();
    }

    /**
     * Handles the send-code result. Only state "200" starts the countdown and reveals the code
     * row. States "201", "202" and any other state show different error toasts and leave the send
     * button usable. The dialog is dismissed in every branch.
     */
    @Override
    public void getCode(BaseResponse baseResponse) {
        try{
            if ("200".equals(baseResponse.getState())){
                setTime();
                llRegistCode.setVisibility(View.VISIBLE);
            }else if ("201".equals(baseResponse.getState())){
                Toasty.error(this,getString(R.string.getcode_err201),Toast.LENGTH_SHORT).show();
            }else if ("202".equals(baseResponse.getState())){
                Toasty.error(this,getString(R.string.getcode_err202),Toast.LENGTH_SHORT).show();
            }else {
                Toasty.error(this, getString(R.string.unknow_err),Toast.LENGTH_SHORT).show();
            }
            if (loadDialog!=null)
                loadDialog.dismiss();
        }catch (Exception e){}

    }

    /**
     * Handles the code check. On state "200" it opens PasswordActivity with the email, the
     * returned tmpToken and type "regist", then finishes. Any other state shows an error toast
     * matched to "201", "202", "203", "205" or a generic message.
     */
    @Override
    public void checkedCode(CheckedCodeResponse baseResponse) {
        try{
            if ("200".equals(baseResponse.getState())){
                // Records a tracking event through ZhugeSDK before leaving the screen.
                ZhugeSDK.getInstance().track(this,"注册-成功状态");
                Intent intent=new Intent();
                intent.setClass(this,PasswordActivity.class);
                intent.putExtra("email",etEmail.getText().toString().trim());
                intent.putExtra("tmpToken",baseResponse.getTmpToken().trim());
                intent.putExtra("type","regist");
                startActivity(intent);
                if (loadDialog!=null)
                    loadDialog.dismiss();
                // Finishing removes the registration screen from the back stack once
                // PasswordActivity has been started.
                finish();
            }else {
                if ("201".equals(baseResponse.getState())){
                    Toasty.error(this,getString(R.string.checkedcode_err201),Toast.LENGTH_SHORT).show();
                }else if ("202".equals(baseResponse.getState())){
                    Toasty.error(this,getString(R.string.checkedcode_err202),Toast.LENGTH_SHORT).show();
                }else if ("203".equals(baseResponse.getState())){
                    Toasty.error(this,getString(R.string.checkedcode_err203),Toast.LENGTH_SHORT).show();
                }else if ("205".equals(baseResponse.getState())){
                    Toasty.error(this,getString(R.string.checkedcode_err205),Toast.LENGTH_SHORT).show();
                }else {
                    Toasty.error(this, getString(R.string.unknow_err),Toast.LENGTH_SHORT).show();
                }
                if (loadDialog!=null)
                    loadDialog.dismiss();
            }
        }catch (Exception e){}

    }
}
