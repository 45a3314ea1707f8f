/*
 * Checks the request signing. A fixed text must give a known MD5 sign, and the built request
 * parameters must carry the caller's fields, with a sign that a server could recompute from the
 * keys in the order shown. An empty account id must leave accountId out.
 */
package com.sollalix.SollalixSSP.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.provider.Settings;

import com.sollalix.SollalixSSP.d.SignUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRequestHelperTest {

    @Test
    public void signOfAFixedTextMatchesAValueWorkedOutApart() {
        // "adUnitId42" padded to "adUnitId4200000", every char at an even position mod 7 doubled,
        // then MD5 in upper-case hex (worked out with Python's hashlib).
        assertEquals("D30B55DE3E2A034A69558327F5D53BFF", SignUtil.sign("adUnitId42"));
    }

    @Test
    public void requestParamsCarryTheFieldsAndASignOverThemInTheCodesOrder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a device always has an ANDROID_ID; Robolectric's is unset
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The last two numbers come back as height 50 and width 320, both as strings.
        JSONObject p = new JSONObject(AdRequestHelper.buildRequestParams(activity, "unit-1", "2.0", "acct-9", 50, 320));
        assertEquals("unit-1", p.getString("adUnitId"));
        assertEquals("acct-9", p.getString("accountId"));
        assertEquals("50", p.getString("height"));
        assertEquals("320", p.getString("width"));
        assertEquals(activity.getPackageName(), p.getString("bundleId"));
        assertEquals("android", p.getString("os"));
        assertEquals("9774d56d682e549c", p.getString("androidId"));

        // The keys in alphabetical order; accountId is not among them, so it is sent but not
        // signed.
        String[] signed = {"adUnitId", "androidId", "bundleId", "height", "imei", "jsv", "language", "mac",
                "model", "net", "orientation", "os", "osv", "platform", "screenDensity", "screenHeight",
                "screenWidth", "sdkv", "time", "verdor", "width"};
        StringBuilder server = new StringBuilder();
        // Appends each present key followed by its value, as in adUnitIdunit-1androidId..., and
        // skips keys the parameters lack.
        for (String key : signed) {
            if (p.has(key)) {
                server.append(key).append(p.get(key));
            }
        }
        assertEquals(SignUtil.sign(server.toString()), p.getString("sign"));

        JSONObject noAccount = new JSONObject(AdRequestHelper.buildRequestParams(activity, "unit-1", "2.0", "", 50, 320));
        // An empty account id leaves the key out rather than sending an empty value.
        assertFalse(noAccount.has("accountId"));
    }
}
