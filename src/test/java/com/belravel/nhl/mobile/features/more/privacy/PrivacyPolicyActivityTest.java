/*
 * Starts the privacy policy screen and checks its title and that the text view holds the policy,
 * by its opening words and a line about unlinking in the social settings.
 */
package com.belravel.nhl.mobile.features.more.privacy;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.*;

import com.facebook.android.R;
import com.belravel.nhl.mobile.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@Test
	public void showsThePolicy() {
		PrivacyPolicyActivity policy = start(PrivacyPolicyActivity.class);
		assertEquals("Privacy Policy", title(policy));
		String text = text(policy, R.id.privacy_policy_text);
		// Only the start and one phrase are pinned, so edits elsewhere in the policy text leave
		// the test passing.
		assertTrue(text.startsWith("Privacy Policy\n\nThis app reads team news"));
		assertTrue(text.contains("Unlink the account in the social settings"));
	}
}
