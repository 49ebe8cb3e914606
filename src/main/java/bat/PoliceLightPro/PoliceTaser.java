/*
 * Shows a full-screen taser screen at full brightness, drawn by an inner view. Touching down
 * vibrates for one second, starts a looping taser sound and sets press. Lifting or cancelling
 * stops the vibration, releases the player and clears press. onDraw schedules itself every 10 ms
 * and paints t0 while idle, or a random one of t1, t2 and t3 while pressed, so the image flickers
 * as long as the touch lasts.
 */
package bat.PoliceLightPro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class PoliceTaser extends Activity {

	MyView mv;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;

		getWindow().setAttributes(lp);


		super.onCreate(savedInstanceState);

		mv = new MyView(this);
		mv.setmScreenH(getScreenHeight());
		mv.setmScreenW(getScreenWidth());
		setContentView(mv);

	}

	private int getScreenHeight()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}

	private int getScreenWidth()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.widthPixels;
	}

	/**
	 * An inner rather than static class, so it can call the activity's getSystemService and screen
	 * size methods.
	 */
	public class MyView extends View implements View.OnTouchListener {

		Context context;
		Paint paint;
		public int mDelay = 100;
		public int mScreenH = 0;
		public int mScreenW = 0;
		Drawable t0;
		Drawable t1;
		Drawable t2;
		Drawable t3;

		boolean press = false;

		MediaPlayer mp = null;
		Vibrator vibrator = null;

		public MyView(Context _context)
		{
			super(_context);
			context = _context;

			paint = new Paint();

			paint.setAntiAlias(true);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.FILL);

			// All four images are loaded once here and reused for every frame.
			t0 = getResources().getDrawable(R.drawable.t0);
			t1 = getResources().getDrawable(R.drawable.t1);
			t2 = getResources().getDrawable(R.drawable.t2);
			t3 = getResources().getDrawable(R.drawable.t3);

			setOnTouchListener(this);

		}

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					// Each press creates a new player, which is set to loop after it starts; only
					// a release or cancel stops and frees it.
					vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(1000);
					mp = MediaPlayer.create(context, R.raw.taser);
					mp.start();
					mp.setLooping(true);
					press = true;
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// A cancelled gesture, as when the screen is left while held, ends like a release.
					vibrator.cancel();
					if (mp != null) {
						mp.stop();
						mp.release();
						mp = null;
					}
					press = false;
					break;
			}
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			canvas.drawColor(Color.BLACK);
			if (!press) {
				// Bounds come from the activity's display metrics on every frame, not from
				// mScreenW and mScreenH.
				t0.setBounds(0, 0, getScreenWidth(), getScreenHeight());
				t0.draw(canvas);

			} else {
				// Each frame picks anew, so consecutive frames can show the same image or jump
				// between any two of the three.
				int num = randInt();
				if (num == 0) {
					t1.setBounds(0, 0, getScreenWidth(), getScreenHeight());
					t1.draw(canvas);
				} else if (num == 1) {
					t2.setBounds(0, 0, getScreenWidth(), getScreenHeight());
					t2.draw(canvas);

				} else if (num == 2) {
					t3.setBounds(0, 0, getScreenWidth(), getScreenHeight());
					t3.draw(canvas);
				}

			}
			// Requests another draw in 10 ms, about 100 frames per second, so drawing never stops and
			// press changes show up without an explicit redraw.
			postInvalidateDelayed(10);
		}

		public int randInt()
		{
			// Math.random is in [0, 1), so this is 0, 1 or 2 and one branch in onDraw always matches.
			return (int) (Math.random() * 3);
		}

		public int getmScreenH()
		{
			return mScreenH;
		}

		public void setmScreenH(int mScreenH)
		{
			this.mScreenH = mScreenH;
		}

		public int getmScreenW()
		{
			return mScreenW;
		}

		public void setmScreenW(int mScreenW)
		{
			this.mScreenW = mScreenW;
		}

	}

}
