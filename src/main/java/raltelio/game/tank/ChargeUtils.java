/*
 * Counts are kept in a private preferences file named charge, keyed by charge id. They are sent as
 * one POST body of the form gpid=…&id=count. The increment and the post-reply subtraction both
 * lock the same preferences object, so neither can interleave with the other. Only the counts
 * captured before the request are taken off afterwards.
 */
package raltelio.game.tank;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

// 计费次数统计：每个计费点的次数存在SharedPreferences里，启动时上报服务器
public class ChargeUtils {
	/* 计费上报地址 */
	public static String REPORT_URL = "http://127.0.0.1:8080/charge";

	private final SharedPreferences mPrefs;
	private final String mGpid;

	public ChargeUtils(Context context, String gpid) {
		mPrefs = context.getSharedPreferences("charge", Context.MODE_PRIVATE);
		mGpid = gpid;
	}

	public void addChargeCountByChargeId(String chargeId) {
		synchronized (mPrefs) {
			// The read and the write stay inside the lock, so two callers cannot both read the
			// same old value and lose an increment; commit writes before returning.
			mPrefs.edit().putInt(chargeId, mPrefs.getInt(chargeId, 0) + 1).commit();
		}
	}

	// 在后台线程上报非零的次数，服务器返回200后减去已上报的次数；没有可上报的返回null
	public Thread sendChargeInfo() {
		final Map<String, Integer> counts = new HashMap<String, Integer>();
		final StringBuilder body = new StringBuilder("gpid=" + URLEncoder.encode(mGpid));
		for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
			int count = (Integer) entry.getValue();
			if (count > 0) {
				counts.put(entry.getKey(), count);
				body.append('&').append(entry.getKey()).append('=').append(count);
			}
		}
		if (counts.isEmpty())
			return null;
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(REPORT_URL).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					OutputStream out = conn.getOutputStream();
					out.write(body.toString().getBytes("UTF-8"));
					out.close();
					if (conn.getResponseCode() != 200)
						return;
					synchronized (mPrefs) {
						SharedPreferences.Editor editor = mPrefs.edit();
						for (Map.Entry<String, Integer> sent : counts.entrySet())
							editor.putInt(sent.getKey(), mPrefs.getInt(sent.getKey(), 0) - sent.getValue());
						editor.commit();
					}
				} catch (Exception ex) {
					// 服务器连不上：次数保留到下次上报
					ex.printStackTrace();
				}
			}
		};
		thread.start();
		return thread;
	}
}
