/*
 * Checks the startup path end to end: a count stored before launch must be posted to a local
 * ChargeServer and then cleared, and the ad loader must log that it loaded.
 */
package raltelio.game.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import chargeserver.ChargeServer;
import com.android.upgrade.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// 启动：mvn -B test -Dtest=StartTest
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startSendsStoredChargeCountsAndLoadsAds() throws Exception {
		ChargeServer server = new ChargeServer(0);
		try {
			// Port 0 lets the system pick a free port; the static URL is pointed at it before the
			// activity starts.
			ChargeUtils.REPORT_URL = "http://127.0.0.1:" + server.getPort() + "/charge";
			Config.GPID = "g1";
			Context app = RuntimeEnvironment.getApplication();
			new ChargeUtils(app, "g1").addChargeCountByChargeId("002");

			Robolectric.setupActivity(TankActivity.class);

			// The report is sent on a background thread, so the count is polled: 100 tries of 50
			// ms allow about five seconds.
			for (int i = 0; i < 100 && charges(app, "002") != 0; i++)
				Thread.sleep(50);
			assertEquals(0, charges(app, "002"));
			assertEquals("gpid=g1&002=1", server.getReports().get(0));
			assertTrue(ShadowLog.getLogsForTag("Kong").stream().anyMatch(l -> l.msg.equals("ad interface loaded")));
		} finally {
			server.stop();
		}
	}

	/**
	 * Reads the same preferences file that ChargeUtils writes, giving 0 for a charge id that was
	 * never stored.
	 */
	static int charges(Context context, String chargeId) {
		return context.getSharedPreferences("charge", Context.MODE_PRIVATE).getInt(chargeId, 0);
	}
}
