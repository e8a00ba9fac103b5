package elsano.phone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Screen that shows the app's information; its back button returns to the player screen.
 */
public class InfoActivity extends Activity implements View.OnClickListener {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		findViewById(R.id.back).setOnClickListener(this);
	}

	public void onClick(View v) {
		// Finishing returns to whichever screen started this one, without creating another copy of
		// it.
		finish();
	}
}
