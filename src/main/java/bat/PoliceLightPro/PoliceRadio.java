/*
 * Runs a full-screen radio screen where one image acts as a talk button. Pressing swaps in the
 * pressed image and plays a sample. Releasing restores the image, plays another sample and, unless
 * a reply is pending, passes the release count to answer. answer starts timerT for counts 1 to 3,
 * and timerT plays a reply and then a closing sound from a one-second timer while boolWait blocks
 * further counting.
 */
package bat.PoliceLightPro;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class PoliceRadio extends Activity implements View.OnTouchListener {
	ImageView imgButton;
	SoundManager sm;
	/**
	 * answer runs before the increment. Starting at 0, the second release gives answer(1) and so
	 * timerT(0). After answer(3) resets count, the increment leaves it at 1, so the next release
	 * starts reply 0 at once.
	 */
	int count = 0;
	public boolean boolWait = false;
	Timer t;


	public void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;

		getWindow().setAttributes(lp);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radio);

		sm = new SoundManager(getBaseContext());
		sm.addSound(R.raw.sonsojb);
		sm.addSound(R.raw.bairshilhel);
		sm.addSound(R.raw.twominut);
		sm.addSound(R.raw.tog);
		sm.addSound(R.raw.endedsound);

		imgButton = findViewById(R.id.ImageView01);
		imgButton.setOnTouchListener(this);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:


				if (v == imgButton) {
					imgButton.setBackgroundResource(R.drawable.button1);
					sm.playSound(sm.getSound(2));
				}

				break;

			case MotionEvent.ACTION_UP:
				if (v == imgButton) {
					imgButton.setBackgroundResource(R.drawable.button);
					sm.playSound(sm.getSound(3));

					Log.d("deb", "Radion " + boolWait);

					if (!boolWait) {
						answer(count);
						count++;
					}

				}
				break;
		}
		return true;
	}

	public void timerT(final int sound)
	{

		boolWait = true;
		t = new Timer();
		// The first tick comes after one second, then one each second. The reply plays on tick 3,
		// and the fifth-added sample plays on tick 5 for replies 0 and 1, or on tick 4 for reply
		// 2. That same step clears boolWait and cancels the timer.
		t.schedule(new TimerTask() {
			int countT = 0;

			public void run()
			{

				countT++;
				if (countT == 3) {
					sm.playSound(sound);
				}

				if (sound == 0 && countT == 5) {
					sm.playSound(4);
					boolWait = false;
					Log.d("deb", "sound finish");
					t.cancel();
				}
				if (sound == 1 && countT == 5) {
					sm.playSound(4);
					boolWait = false;
					Log.d("deb", "sound finish");
					t.cancel();
				}
				if (sound == 2 && countT == 4) {
					sm.playSound(4);
					boolWait = false;
					Log.d("deb", "sound finish");
					t.cancel();
				}
			}
		}, 1000, 1000);
	}

	public void answer(int count)
	{

		if (count == 1) {
			timerT(0);

		} else if (count == 2) {
			timerT(1);

		} else if (count == 3) {
			timerT(2);
			this.count = 0;
		}

	}

	@Override
	public void onDestroy()
	{
		// A pending reply is dropped with the screen.
		if (t != null) {
			t.cancel();
		}

		super.onDestroy();
	}


	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
