/*
 * Checks through Robolectric that the stored privacy consent starts false in a fresh app and reads
 * back true after it is set to true.
 */
package com.soltelor.dating.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyPreferencesTest {

    /** A first start has no consent; once accepted, every later check (login, start) sees it. */
    @Test
    public void privacyConsentIsOffUntilAcceptedAndThenKept() {
        Context context = RuntimeEnvironment.getApplication();
        // No consent is set before this check, so it must come out false.
        assertFalse(MyPreferences.getInstance(context).hasAgreePrivacyAgreement());

        MyPreferences.getInstance(context).setAgreePrivacyAgreement(true);

        assertTrue(MyPreferences.getInstance(context).hasAgreePrivacyAgreement());
    }
}
