/*
 * Shows the bundled privacy policy in a titled menu screen: populateViews inflates the layout and
 * fills the policy text view with whatever loadText returns, which is either the whole raw
 * resource read into memory or a fallback message when reading fails.
 */
package com.belravel.nhl.mobile.features.more.privacy;

import com.facebook.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PrivacyPolicyActivity extends YinzMenuActivity {

    @Override
    protected void populateViews() {
        super.setContentView(R.layout.privacy_policy_activity);
        super.format.formatTextView(this, R.id.privacy_policy_text, this.loadText());
    }

    @Override
    protected void populateTitlebar() {
        super.titlebar.setCenterTitle("Privacy Policy");
    }

    private String loadText(){

        // try-with-resources closes the raw resource stream on both the success and the error
        // path.
        try (InputStream in = super.getResources().openRawResource(R.raw.privacy_policy)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read reports end of stream with -1; each chunk
            // writes only the count of bytes actually read.
            while(true){
                int count = in.read(buffer);
                if(count == (-1)) break;
                baos.write(buffer, 0, count);
            }

            // Decodes the bytes with the platform default charset.
            return new String(baos.toByteArray());
        } catch (IOException e) {
            DLog.e("Error reading policy", e);

            return "Error loading policy.  Please visit vendor.example to view the privacy policy";
        }
    }


    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_privacy;
    }

}
