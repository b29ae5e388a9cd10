/*
 * Lets the user turn fingerprint login on or off, with the stored openFinger preference deciding
 * which buttons are visible. Turning it on requires the privacy checkbox to be ticked and then a
 * successful authentication through BiometricPromptManager; only a success callback writes the
 * preference. Turning it off writes false immediately and closes the screen. The tips text is
 * restyled so that the privacy-policy phrase is coloured, enlarged and clickable, and a tap on it
 * opens SimpleHTMLActivity with the privacy page.
 */
package cn.bravidor.www.nggf.ui.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.base.SimpleActivity;
import cn.bravidor.www.nggf.manager.BiometricPromptManager;
import cn.bravidor.www.nggf.util.ACache;

public class FingerActivity extends SimpleActivity {

    @BindView(R.id.tips)
    TextView tips;

    @Override
    protected int getLayoutId() {
        return R.layout.finger_activity;
    }

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.finger_status)
    TextView finger_status;

    @BindView(R.id.open_btn)
    Button open_btn;

    @BindView(R.id.close_btn)
    Button close_btn;

    @BindView(R.id.btn_ok)
    CheckBox btn_ok;


    /**
     * Created in _init; its callback has one onSucceeded for FingerprintManager results and
     * another for Android 9 BiometricPrompt results.
     */
    private BiometricPromptManager mManager = null;
    private ACache aCache = null;

    @Override
    protected void _init(){
        tv_title.setText("指纹登录");
        //指纹UI切换
        mManager = BiometricPromptManager.from(this);
        aCache = ACache.get(App.getInstance());

        // When fingerprint login is already on, only the close button is shown and the consent
        // checkbox is hidden, because consent is asked only when turning it on.
        if(App.getAppComponent().getPreferencesHelper().getOpenFinger()){
            btn_ok.setVisibility(View.GONE);
            open_btn.setVisibility(View.GONE);
            close_btn.setVisibility(View.VISIBLE);

            //从本地读取加密后的密码
            String pwdEncode = aCache.getAsString("pwdEncode");
            // Logs only whether an encrypted password is cached, masking the value itself.
            Log.i("test","获取保存的加密密码: "+(pwdEncode != null ? "***" : "null"));
            finger_status.setText("关闭指纹登录");

        }else{
            open_btn.setVisibility(View.VISIBLE);
            close_btn.setVisibility(View.GONE);
            btn_ok.setVisibility(View.VISIBLE);
            finger_status.setText("立即开启");
        }

        CharSequence key = tips.getText();
        SpannableString mSpanText = new SpannableString(key);

        String privacyKey = getResources().getString(R.string.privacy_tips_key2);
        // keyStart is the offset of the privacy phrase inside the tips text; the colour, size and
        // click spans all cover the same range, from keyStart to keyStart plus the phrase length.
        int keyStart = tips.getText().toString().indexOf(privacyKey);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_initPageBg));
        mSpanText.setSpan(colorSpan, keyStart, keyStart + privacyKey.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // With dip set to true the size is 18 dp, not 18 pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18,true);
        mSpanText.setSpan(sizeSpan,keyStart,keyStart+privacyKey.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan mClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent htmlIntent = new Intent(FingerActivity.this,SimpleHTMLActivity.class);
                htmlIntent.putExtra(SimpleHTMLActivity.HTML_TYPE,SimpleHTMLActivity.HTML_TYPE_PRIVACY);
                startActivity(htmlIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the underline that ClickableSpan draws by default, so the colour span is
                // the only highlight.
                ds.setUnderlineText(false);
            }
        };
        mSpanText.setSpan(mClickableSpan, keyStart, keyStart+privacyKey.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the phrase would
        // not respond.
        tips.setMovementMethod(LinkMovementMethod.getInstance());
        tips.setText(mSpanText);
    }

    @OnClick({R.id.open_btn,R.id.close_btn})
    public void onViewClicked(View view) {
        switch(view.getId()){
            case R.id.open_btn:
                //须要勾选才能提交
                if(btn_ok.isChecked()){
                    openFingerLogin();
                }else{
                    //提示同意隐私政策
                    AlertDialog.Builder builer = new AlertDialog.Builder(this);
                    builer.setTitle("温馨提示");
                    builer.setMessage("请阅读并同意隐私政策");
                    builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog=builer.create();
                    dialog.show();
                }
                break;
            case R.id.close_btn:
                //关闭指纹登录
                App.getAppComponent().getPreferencesHelper().setOpenFinger(false);
                Toast.makeText(this, "关闭成功", Toast.LENGTH_LONG).show();
                finish();
                onBackPressed();
                break;
        }

    }

    private void openFingerLogin(){
        // If the manager reports biometrics unavailable, the tap does nothing.
        if(mManager.isBiometricPromptEnable()){
            // The failure, error, cancel and use-password callbacks are empty, so only a success
            // changes any state.
            mManager.authenticate(false, new BiometricPromptManager.OnBiometricIdentifyCallback() {
                @Override
                public void onUsePassword() {

                }

                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onSucceeded(FingerprintManager.AuthenticationResult result) {
                    try {
                        //开启指纹登录
                        App.getAppComponent().getPreferencesHelper().setOpenFinger(true);
                        // This path also sets the in-memory App.OPEN_FINGER flag alongside the
                        // stored preference.
                        App.OPEN_FINGER = true;
                        //给用户提示指纹开启成功
                        Toast.makeText(FingerActivity.this, "开通成功", Toast.LENGTH_LONG).show();
                        finish();
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {

                }

                @Override
                public void onError(int code, String reason) {

                }

                @Override
                public void onCancel() {

                }
                //Android 9.0 对应BiometricPrompt.AuthenticationResult
                @RequiresApi(api = Build.VERSION_CODES.P)
                @Override
                public void onSucceeded(BiometricPrompt.AuthenticationResult result) {
                    // Same steps as the fingerprint success path, except that App.OPEN_FINGER is
                    // left unchanged.
                    try {
                        //开启指纹登录
                        App.getAppComponent().getPreferencesHelper().setOpenFinger(true);
                        //给用户提示指纹开启成功
                        Toast.makeText(FingerActivity.this, "开通成功", Toast.LENGTH_LONG).show();
                        finish();
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }

}
