/*
 * Settings screen whose rows each route to one action through a single click handler that switches
 * on view id. The actions are a rating dialog, a feedback mail, a text share, opening an Instagram
 * profile, or closing. Analytics sessions are paired with the pause and resume callbacks, and
 * resume also refreshes the shown version name from the package manager.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import org.cyvirix.lib.rate.dialog.RateDialog;
import org.cyvirix.lib.share.ShareUtil;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.R;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.rate.FeedbackMailer;

public class HomeSettingsActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_settings);
        setTitleStroke();

        this.findViewById(R.id.ly_rate).setOnClickListener(this);
        this.findViewById(R.id.ly_feedback).setOnClickListener(this);
        this.findViewById(R.id.ly_share).setOnClickListener(this);
        this.findViewById(R.id.ly_follow).setOnClickListener(this);
        this.findViewById(R.id.ly_back).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_rate:
                final RateDialog prompt = new RateDialog(this);
                prompt.setMessage(getString(R.string.rate_msg));
                prompt.setPositiveText(getString(R.string.rate_ok));
                prompt.setNegativeText(getString(R.string.rate_dismiss));
                prompt.setTitle(getString(R.string.rate_title));
                prompt.show();
                break;

            case R.id.ly_feedback:
                // Any exception from building or sending the feedback mail is caught and only
                // logged, so the tap does not propagate it.
                try {
                    FeedbackMailer emailIntentSource = new FeedbackMailer(this);
                    emailIntentSource.sendFeedback();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.ly_share:
                String content = "Pretty Makeup:Best photo editor to provide the camera and makeup for instagram." +
                        "get it from Google play： https://play.google.com/store/apps/details?id=com.example.beautycam";
                String destPath = null;
                ShareUtil.shareText(this, destPath, "Pretty Makeup", content);
                break;

            case R.id.ly_follow:
                // When the Instagram app is installed, the profile URI is sent to it directly by
                // package. If that launch throws, and whenever the app is missing, the same URI
                // goes to a plain VIEW intent for any handler, such as a browser.
                if(ShareUtil.isInstagramInstalled(this)) {
                    try {
                        Intent intent= new Intent("android.intent.action.VIEW").setData(Uri.parse("http://instagram.com/_u/example_studio"));
                        intent.setPackage("com.instagram.android");
                        startActivity(intent);
                    } catch (Exception e) {
                        Uri uri = Uri.parse("http://instagram.com/_u/example_studio");
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                }else{
                    Uri uri = Uri.parse("http://instagram.com/_u/example_studio");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                break;

            case R.id.ly_back:
                finish();
                break;
        }
    }
    private void setTitleStroke() {
        TextView tv = (TextView) this.findViewById(R.id.text_title);
        tv.getPaint().setStrokeWidth(0.5f);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onResume call below to close the analytics session for this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        try {
            // Flags 0 requests only the basic package info, which carries the version name; the
            // label then shows it prefixed with "V", e.g. "V2.1".
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);     // 版本名
            String versionName = packageInfo.versionName;     //版本号   
            int versionCode = packageInfo.versionCode;
            ((TextView) this.findViewById(R.id.text_versionname)).setText("V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the label keeps its layout text and the error is only
            // logged.
            e.printStackTrace();     }
    }
}
