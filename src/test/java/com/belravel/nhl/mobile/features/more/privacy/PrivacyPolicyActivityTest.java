package com.belravel.nhl.mobile.features.more.privacy;

import static com.belravel.nhl.mobile.features.OtherScreens.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.facebook.android.R;
import com.belravel.nhl.mobile.features.OtherScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
	@Before
	public void setUp() throws Exception {
		OtherScreens.setUp();
	}

	@Test
	public void showsThePolicy() {
		PrivacyPolicyActivity policy = start(PrivacyPolicyActivity.class, new Intent(RuntimeEnvironment.getApplication(), PrivacyPolicyActivity.class));
		assertEquals("Privacy Policy", title(policy));
		String text = text(policy, R.id.privacy_policy_text);
		assertTrue(text.startsWith("Privacy Policy\n\nThis app reads team news"));
		assertTrue(text.contains("Unlink the account in the social settings"));
	}
}
