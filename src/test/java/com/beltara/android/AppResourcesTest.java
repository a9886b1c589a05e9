/*
 * Checks that the login page's look and header can be built under Robolectric, which fails if any
 * drawable or other resource they use cannot be loaded.
 */
package com.beltara.android;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import ali.phone.auth.AuthUiHelper;
import com.beltara.ali_phone_auth.UIConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    @Test
    public void loginPageLooksLoadEveryDrawable() {
        Context context = RuntimeEnvironment.getApplication();
        assertNotNull(UIConfig.create(context));
        assertNotNull(AuthUiHelper.buildUiConfig(context));
        ViewGroup header = (ViewGroup) UIConfig.headerView(context);
        // The header's second child is expected to be an ImageView whose drawable resolved.
        assertNotNull(((ImageView) header.getChildAt(1)).getDrawable());
    }
}
