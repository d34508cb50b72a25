/*
 * Checks that VibrateMgr's short and long pulses ask the vibrator for 50 and 100 milliseconds.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VibrateMgrTest {

	@Test
	public void shortAndLongPulses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		VibrateMgr.init(activity);
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		VibrateMgr.vibrateShort();
		// The shadow reports the duration of the latest vibrate call, so each pulse is checked
		// right after it is made.
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		VibrateMgr.vibrateLong();
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
	}
}
