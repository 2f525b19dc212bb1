/*
 * Checks the first run: the launcher opens the guide, its home button opens the main screen and
 * finishes the guide, and a second launch goes straight to the main screen.
 */
package bbs.one.com.ypf;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import bbs.one.com.ypf.activity.GuideUIActivity;
import bbs.one.com.ypf.activity.MainActivity;

public class StartTest extends AppRunner {

	@Test
	public void firstRunLeadsToGuideThenToMain() {
		Activity guide = launch();
		assertTrue(guide instanceof GuideUIActivity);

		click(guide, R.id.btn_index);
		assertTrue(next(guide) instanceof MainActivity);
		assertTrue("back from the main screen does not return to the guide", guide.isFinishing());

		assertTrue("once the guide is used, the launcher opens the main screen", launch() instanceof MainActivity);
	}
}
