/*
 * Checks that LanguageMgr maps device language and region to a two-letter flag.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageMgrTest {

	private static String flagFor(String qualifiers) {
		// Qualifiers must be set before init, because the flag is read when a new activity
		// initializes LanguageMgr.
		RuntimeEnvironment.setQualifiers(qualifiers);
		LanguageMgr.init(Robolectric.buildActivity(Activity.class).setup().get());
		return LanguageMgr.getLanguageFlag();
	}

	@Test
	public void flagFollowsLanguageAndRegion() {
		// Chinese with region TW or HK maps to CT, region CN maps to CN, and any other language
		// falls back to EN.
		assertEquals("CT", flagFor("zh-rTW"));
		assertEquals("CT", flagFor("zh-rHK"));
		assertEquals("CN", flagFor("zh-rCN"));
		assertEquals("EN", flagFor("fr-rFR"));
	}
}
