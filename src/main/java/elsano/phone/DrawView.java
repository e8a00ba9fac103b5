/*
 * Reveals a picture where the user touches. Each touch-down starts a new path in pathList, later
 * moves and the lift extend it with lines, and every event triggers a redraw. On each redraw
 * onDraw adds a circle of radius 70 at the last touch-down point to every path, then draws the
 * bitmap clipped to each path in turn.
 */
package elsano.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

class DrawView extends View implements View.OnTouchListener {
	Bitmap bmp;

	private Paint paint;
	private Path path;

	private ArrayList<Path> pathList = new ArrayList<Path>();

	/**
	 * Position of the latest touch-down; moves do not update it, and nothing is drawn while dx is
	 * 0.
	 */
	private float dx, dy;

	public DrawView(Context context) {
		super(context);

		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.rubbpicture);

		setOnTouchListener(this);

		paint = new Paint();

	}

	protected void onDraw(Canvas canvas) {

		if (dx != 0) {
			super.onDraw(canvas);

			for (Path path : pathList) {
				path.addCircle(dx, dy, 70, Path.Direction.CCW);

				canvas.save();
				canvas.clipPath(path);

				canvas.drawBitmap(bmp, 0, 0, paint);
				canvas.restore();
			}
		}
		Log.d("debug", "[" + dx + "," + dy + "]");

	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				path = new Path();
				path.moveTo(event.getX(), event.getY());
				pathList.add(path);
				dx = event.getX();
				dy = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				path.lineTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				path.lineTo(event.getX(), event.getY());
				break;
		}

		invalidate();

		// Consuming the event keeps the rest of the gesture coming to this view.
		return true;
	}
}
