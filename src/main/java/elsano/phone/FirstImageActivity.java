/*
 * Splash screen: shows the firstimage layout without a title bar, then after a delay starts the
 * player activity and finishes itself, so Back does not return to the splash.
 */
package elsano.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class FirstImageActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// タイトル表示を無効にする
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.firstimage);

		// スプラッシュ画面
		// Shows the splash screen for 1000 ms before moving on.
		new Handler().postDelayed(new SplashHandler(), 1000);

	}

	// スプラッシュから画面遷移
	class SplashHandler implements Runnable {
		public void run() {

			startActivity(new Intent(getApplication(), AmritaSoftActivity.class));

			// 終了
			FirstImageActivity.this.finish();
		}
	}
}
