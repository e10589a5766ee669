/*
 * After the superclass setup, constructs a billing object with this activity and then calls
 * Kong.startServer.
 */
package raltelio.game.tank;

import android.app.Activity;
import android.os.Bundle;

import com.renroro.data.Kong;

// 启动界面：接入计费和广告
public class TankActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new billing(this);
		Kong.startServer(this);
	}
}
