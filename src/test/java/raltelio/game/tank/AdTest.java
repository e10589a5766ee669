/*
 * Robolectric tests that launch TankActivity, drive the Kong ad calls and billing.moreGame, and
 * check what the shadowed activity started and what was logged. Ad results are read from the last
 * log line under the tag Kong, so each assertion depends on the call just before it having logged
 * last.
 */
package raltelio.game.tank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renroro.data.Kong;
import com.renroro.data.service.KongService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
	private Activity activity;

	@Before
	public void launch() {
		activity = Robolectric.setupActivity(TankActivity.class);
	}

	private static String lastAdLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Kong");
		// Throws if nothing has been logged under the tag yet, because size() - 1 is then -1.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void bannerStartsServiceWithGivenSettings() {
		Kong.setHost(activity, Kong.HOST_SPRITE);
		Kong.setAction(activity, 5);
		Kong.setConfigData(activity, "46000", "tank.apk");
		Kong.startBanner(activity);
		assertEquals(KongService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// The test expects Kong.HOST_SPRITE to appear as host=2, with the action, IMSI and apk
		// name set above.
		assertEquals("show banner: host=2 action=5 imsi=46000 apk=tank.apk", lastAdLog());

		// The settings from the banner call are expected to carry over to this later ad call
		// without being set again.
		Kong.startAnimPage(activity, 15);
		assertEquals("show anim page 15s: host=2 action=5 imsi=46000 apk=tank.apk", lastAdLog());
	}

	@Test
	public void moreGameOpensGamesAddress() {
		billing.moreGame();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://games.example/", intent.getDataString());
	}
}
