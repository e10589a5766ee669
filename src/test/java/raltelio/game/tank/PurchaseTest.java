/*
 * Each test starts from fixed Config values, a known subscriber id and an unpaid SkyPayServer,
 * because that singleton keeps its paid flag and last order across tests. A purchase invokes the
 * private static show_java_dialog reflectively. It then idles the main looper, so the queued
 * payment reply is handled before the toasts and stored counts are checked.
 */
package raltelio.game.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import chargeserver.ChargeServer;
import com.android.upgrade.util.Config;
import com.mellario.pay.sdk.SkyPayServer;
import com.telmetro.payactivity;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	private Activity activity;

	@Before
	public void launch() {
		Config.GPID = "g1";
		Config.GID = "7";
		Config.CHANNEL = "c";
		activity = Robolectric.setupActivity(TankActivity.class);
		setImsi("460001234567890");
		SkyPayServer.getInstance().setPaid(false);
	}

	private void setImsi(String imsi) {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
	}

	// 与native代码一样调用私有的show_java_dialog，再让主线程处理消息
	private void buy(int index) throws Exception {
		Method dialog = billing.class.getDeclaredMethod("show_java_dialog", int.class);
		dialog.setAccessible(true);
		dialog.invoke(null, index);
		// Without idling, the reply message would still sit in the main queue and no toast would
		// exist yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void paidPurchaseCountsAndToastsPrice() throws Exception {
		SkyPayServer.getInstance().setPaid(true);
		buy(1);
		// Purchase index n is expected to count under charge id 00n+1: here 1 gives 002, and below
		// 0 gives 001 and 3 gives 004.
		assertEquals(1, StartTest.charges(activity, "002"));
		assertEquals("付费成功8元", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unpaidPurchaseToastsErrorAndDoesNotCount() throws Exception {
		buy(0);
		assertEquals("付费失败！原因：201", ShadowToast.getTextOfLatestToast());
		assertEquals(0, StartTest.charges(activity, "001"));
	}

	@Test
	public void noSimToastsSdkErrorCode() throws Exception {
		// A null subscriber id, which Config.getImsi turns into an empty string, is expected to
		// end in error 301 with nothing counted.
		setImsi(null);
		buy(3);
		assertEquals("付费失败！原因：301", ShadowToast.getTextOfLatestToast());
		assertEquals(0, StartTest.charges(activity, "004"));
	}

	@Test
	public void orderCarriesPayPointAndChannel() throws Exception {
		buy(2);
		String order = SkyPayServer.getInstance().getLastOrder();
		assertTrue(order, order.contains("payPointNum=56&") && order.contains("channelId=daiji_c7&"));
		assertTrue(order, order.contains("price=1000&") && order.contains("reserved1=g1&"));

		// A new billing object is built after the channel changes, and the next order is expected
		// to carry a different pay point and channel id.
		Config.CHANNEL = "XSKRC01";
		new billing(activity);
		buy(3);
		order = SkyPayServer.getInstance().getLastOrder();
		assertTrue(order, order.contains("payPointNum=57&") && order.contains("channelId=1_zhiyifu_&"));
	}

	@Test
	public void payWithoutMerchantIdAnswersFailure() {
		// Result 0001 is expected when the fourth argument is null.
		assertEquals("0001", payactivity.pay(activity, "sms", "pw", null, "APP_ID", "54", "1", "400",
				"300024", "c", "1", "0", "tank", "g1", billing.mHandler));
	}

	@Test
	public void chargeReportKeptWhenServerUnreachable() throws Exception {
		// Starting and then stopping a server on port 0 gives a port that now has no listener, so
		// the report connection fails.
		ChargeServer server = new ChargeServer(0);
		server.stop();
		ChargeUtils.REPORT_URL = "http://127.0.0.1:" + server.getPort() + "/charge";
		ChargeUtils charge = new ChargeUtils(activity, "g1");
		// Nothing is stored yet, so no thread is started and null comes back.
		assertNull(charge.sendChargeInfo());
		charge.addChargeCountByChargeId("003");
		charge.sendChargeInfo().join();
		// The failed send must leave the count of 1 in place.
		assertEquals(1, StartTest.charges(activity, "003"));
	}
}
