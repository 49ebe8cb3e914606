/*
 * Shows a form for a number, a message and a checkbox, saved through DataHelper as "key,value"
 * strings, and the start button replaces it with a full-screen flashing view while accelerometer
 * readings are watched. The MyCount timer gates detection: wait starts true and is cleared only
 * when the first 10-second countdown finishes. After that, a change above 0.2 on any axis sets
 * block and boolMoveMent, calls sd.playSound(2) and restarts the countdown, whose finish stops the
 * sound. MyAlaemView reads boolMoveMent on each frame to choose its pattern and uses mDelay as the
 * time to the next frame.
 */
package bat.PoliceLightPro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class CarAlarmMode extends Activity implements View.OnClickListener,
		SensorListener {
	CheckBox checkBox1;
	EditText editTextNumber, editTextMessage;
	Button buttonStartAlarm;
	DataHelper dh;
	public SensorManager mSensorManager = null;
	float x_sens = 0, y_sens = 0, z_sens = 0;
	float x_sens_old = 0, y_sens_old = 0, z_sens_old = 0;
	boolean wait = true;
	TextView output;
	boolean boolMoveMent = false;
	List<String> list;
	TextView tv;
	int fewSecond = 0;
	Sounds sd;
	MyCount myCount;
	boolean block = false;
	public int mScreenH = 0;
	public int mScreenW = 0;
	int mDelay = 100;

	MyAlaemView mav;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView further down, or the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		// Full brightness for this window only.
		layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		getWindow().setAttributes(layout);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.maincaralarm);

		mav = new MyAlaemView(this);
		editTextNumber = findViewById(R.id.EditText1);
		editTextMessage = findViewById(R.id.EditText2);
		checkBox1 = findViewById(R.id.CheckBox1);
		buttonStartAlarm = findViewById(R.id.buttonSend);
		tv = findViewById(R.id.TextView01);
		sd = new Sounds(CarAlarmMode.this);
		checkBox1.setOnClickListener(this);
		buttonStartAlarm.setOnClickListener(this);
		dh = new DataHelper(CarAlarmMode.this);
		// Saved settings are loaded into the form only when at least one entry exists.
		list = dh.selectAll();
		if (!list.isEmpty()) {
			readData();
		}
		// The size is read once here, and drawRoundRect sizes every rectangle from it.
		setmScreenH(getScreenHeight());
		setmScreenW(getScreenWidth());
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE); // Create
																					// our
																					// Sensor
																					// Manager
		myCount = new MyCount(1000 * 10, 1000);
	}

	private int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	private int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public int getmScreenW() {
		return mScreenW;
	}

	public void setmScreenW(int mScreenW) {
		this.mScreenW = mScreenW;
	}

	public int getmScreenH() {
		return mScreenH;
	}

	public void setmScreenH(int mScreenH) {
		this.mScreenH = mScreenH;
	}

	/**
	 * Counts down from the 10 seconds passed in onCreate and ticks every second; a second start()
	 * call restarts the full 10 seconds.
	 */
	public class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Clearing wait arms the detector, and clearing block lets the next movement trigger
		 * again; the sound is stopped only if a movement was flagged.
		 */
		@Override
		public void onFinish() {
			Log.d("tick", "finished");
			wait = false;
			block = false;
			if (boolMoveMent) {
				boolMoveMent = false;
				sd.stopSounds();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Log.d("tick", " " + boolMoveMent);
		}

	}

	/**
	 * The checkbox saves the form and the button starts the alarm screen. For example, the number
	 * "12a" fails to parse, so nothing is saved and the box is unchecked again.
	 */
	public void onClick(View v) {
		if (v == checkBox1) {
			// The settings are saved only when both fields are filled and the number parses as a
			// long, so a ten-digit phone number is accepted.
			if ((editTextNumber.getText().length() > 0)
					&& (editTextMessage.getText().length() > 0)) {
				try {
					// The parsed value is discarded; the call only validates, and a parse failure
					// lands in the catch.
					Long.parseLong(editTextNumber.getText().toString());
					if (checkBox1.isChecked()) {
						creatList("checked");
					} else {
						creatList("unchecked");
					}
					// Runs after creatList so that the stored rows are the three fresh entries.
					insterData();
				} catch (Exception e) {
					// Unchecking keeps the box from showing a state that was never saved.
					checkBox1.setChecked(false);
					Toast
							.makeText(
									getApplicationContext(),
									"Sorry you cannot insert char in to sub phone number pls fix it",
									Toast.LENGTH_SHORT).show();

				}
			} else {
				checkBox1.setChecked(false);
				Toast
						.makeText(
								getApplicationContext(),
								"Please insert subpnone number and worning message",
								Toast.LENGTH_SHORT).show();
			}
		}
		if (v == buttonStartAlarm) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(buttonStartAlarm.getWindowToken(), 0);

			setContentView(mav);
			// Detection stays off until this first countdown finishes and clears wait.
			myCount.start();

		}
	}

	/**
	 * Deleting first keeps rows from piling up on repeated saves.
	 */
	public void insterData() {

		dh.deleteAll();

		for (String data : list) {
			dh.insert(data);
		}
	}

	/**
	 * Each key is three letters followed by a comma, the layout readData expects. For example,
	 * "sms,Help" gives the key "sms" from substring(0, 3) and the value "Help" from substring(4).
	 */
	public void creatList(String che) {
		list.clear();
		list.add("num," + editTextNumber.getText());
		list.add("sms," + editTextMessage.getText());
		list.add("che," + che);
	}

	/**
	 * Any "che" value other than "unchecked", an empty one included, checks the box.
	 */
	public void readData() {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).substring(0, 3).equals("num")) {
				editTextNumber.setText(list.get(i).substring(4));
			}
			if (list.get(i).substring(0, 3).equals("sms")) {
				editTextMessage.setText(list.get(i).substring(4));
			}
			if (list.get(i).substring(0, 3).equals("che")) {
				if (list.get(i).substring(4).equals("unchecked")) {
					checkBox1.setChecked(false);
				} else {
					checkBox1.setChecked(true);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		sd.stopSounds();
		super.onDestroy();
	}

	/**
	 * Sound and sensor updates stop while paused; onResume registers the listener again.
	 */
	protected void onPause() {

		sd.stopSounds();
		mSensorManager.unregisterListener(this);
		super.onPause();
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {

		sd.stopSounds();
		mSensorManager.unregisterListener(this);
		super.onStop();
	}

	protected void onResume() {

		// Both sensors are requested, but onSensorChanged acts only on accelerometer readings.
		mSensorManager.registerListener(this,
				SensorManager.SENSOR_ORIENTATION | SensorManager.SENSOR_ACCELEROMETER,
				SensorManager.SENSOR_DELAY_NORMAL); // Regestert
																					// mSensorManager

		super.onResume();
	}

	public void onAccuracyChanged(int sensor, int accuracy) {
	}

	/**
	 * Each axis is compared with the previous sample. For example, an old x of 0.1 and a new x of
	 * 0.35 exceed 0.1 + 0.2 and count as movement once detection is armed.
	 */
	public void onSensorChanged(int sensor, float[] values) {
		synchronized (this) {
			if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
				x_sens = values[0];
				y_sens = values[1];
				z_sens = values[2];

				if (wait == false) {					
					boolean bolX = false, bolY = false, bolZ = false;
					if (x_sens > (x_sens_old + 0.2)
							|| x_sens < (x_sens_old - 0.2)) {
						bolX = true;
					}
					if (y_sens > (y_sens_old + 0.2)
							|| y_sens < (y_sens_old - 0.2)) {
						bolY = true;
					}
					if (z_sens > (z_sens_old + 0.2)
							|| z_sens < (z_sens_old - 0.2)) {
						bolZ = true;
					}
					if (bolX || bolY || bolZ) {
						
						// block stays set until the countdown finishes, so a burst of readings
						// triggers only once per 10-second window.
						if (!block) {
							block = true;						
							sd.playSound(2);
							boolMoveMent = true;
							wait = false;
							// Restarting the countdown means the sound stops 10 seconds after the
							// trigger.
							myCount.start();
							Log.d("sss", "move");
							checkBox1.isChecked();
						}

					}
				}

				// The previous values are updated on every reading, even while wait is set, so the
				// first armed comparison uses the sample just before it.
				x_sens_old = x_sens;
				y_sens_old = y_sens;
				z_sens_old = z_sens;
			}
		}
	}

	class MyAlaemView extends View {

		int lightCount = 0;
		public Paint paint;

		public MyAlaemView(Context context) {
			super(context);
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.FILL);

		}

		/**
		 * lightCount is shared by both patterns, so a switch continues from the current count. For
		 * example, at count 10 in light_1, a return to light_0 moves the count to 11, which resets
		 * it to 0 and leaves only the black background for that frame.
		 */
		protected void onDraw(Canvas canvas) {
			canvas.drawColor(Color.BLACK);
			if (!boolMoveMent) {
				light_0(canvas, paint);				
				Log.d("sss", "false");
			} else {
				light_1(canvas, paint);
				Log.d("sss", "true");
			}
			// The next frame is drawn after mDelay, without holding the UI thread.
			postInvalidateDelayed(mDelay);
		}

		/**
		 * A small centre square stays black for 1 second, then flashes red three times at 80 ms
		 * steps. The seventh frame resets the count, draws nothing over the background and keeps
		 * the last delay.
		 */
		public void light_0(Canvas canvas, Paint paint) {
			lightCount++;
			switch (lightCount) {
			case 1:
				drawRoundRect(canvas, paint, 5, Color.BLACK);
				mDelay = 1000;
				break;
			case 2:
				drawRoundRect(canvas, paint, 5, Color.RED);
				mDelay = 80;
				break;
			case 3:
				drawRoundRect(canvas, paint, 5, Color.BLACK);
				mDelay = 80;
				break;
			case 4:
				drawRoundRect(canvas, paint, 5, Color.RED);
				mDelay = 80;
				break;
			case 5:
				drawRoundRect(canvas, paint, 5, Color.BLACK);
				mDelay = 80;
				break;
			case 6:
				drawRoundRect(canvas, paint, 5, Color.RED);
				mDelay = 80;
				break;

			default:
				lightCount = 0;
				break;
			}
		}

		/**
		 * The top half flashes blue three times and then white, and the bottom half does the same
		 * in red, at 40 ms steps with 200 ms pauses before each white frame. The seventeenth frame
		 * resets the count.
		 */
		public void light_1(Canvas canvas, Paint paint) {
			lightCount++;
			switch (lightCount) {

			case 1:
				drawRoundRect(canvas, paint, 0, Color.BLACK);
				mDelay = 40;
				break;
			case 2:
				drawRoundRect(canvas, paint, 0, Color.BLUE);
				mDelay = 40;
				break;
			case 3:
				drawRoundRect(canvas, paint, 0, Color.BLACK);
				mDelay = 40;
				break;
			case 4:
				drawRoundRect(canvas, paint, 0, Color.BLUE);
				mDelay = 40;
				break;
			case 5:
				drawRoundRect(canvas, paint, 0, Color.BLACK);
				mDelay = 40;
				break;
			case 6:
				drawRoundRect(canvas, paint, 0, Color.BLUE);
				mDelay = 40;
				break;
			case 7:
				drawRoundRect(canvas, paint, 0, Color.BLACK);
				mDelay = 200;
				break;
			case 8:
				drawRoundRect(canvas, paint, 0, Color.WHITE);
				mDelay = 40;
				break;
			case 9:
				drawRoundRect(canvas, paint, 1, Color.BLACK);
				mDelay = 40;
				break;
			case 10:
				drawRoundRect(canvas, paint, 1, Color.RED);
				mDelay = 40;
				break;
			case 11:
				drawRoundRect(canvas, paint, 1, Color.BLACK);
				mDelay = 40;
				break;
			case 12:
				drawRoundRect(canvas, paint, 1, Color.RED);
				mDelay = 40;
				break;
			case 13:
				drawRoundRect(canvas, paint, 1, Color.BLACK);
				mDelay = 40;
				break;
			case 14:
				drawRoundRect(canvas, paint, 1, Color.RED);
				mDelay = 40;
				break;
			case 15:
				drawRoundRect(canvas, paint, 1, Color.BLACK);
				mDelay = 200;
				break;
			case 16:
				drawRoundRect(canvas, paint, 1, Color.WHITE);
				mDelay = 40;
				break;
			default:
				lightCount = 0;
				break;
			}
		}

		/**
		 * Part 0 is the top half, 1 the bottom half, 2 the left half, 3 the right half, 4 the
		 * whole screen and 5 a 16-pixel square at the centre. On a 480x800 screen, part 1 is (0,
		 * 400, 480, 800) and part 5 is (232, 392, 248, 408).
		 */
		private void drawRoundRect(Canvas canvas, Paint paint, int part,
				int color) {
			paint.setColor(color);
			RectF rectF = null;

			if (part == 0) {
				rectF = new RectF(0, 0, mScreenW, mScreenH / 2);
			} else if (part == 1) {
				rectF = new RectF(0, mScreenH / 2, mScreenW, mScreenH);
			} else if (part == 2) {
				rectF = new RectF(0, 0, mScreenW / 2, mScreenH);
			} else if (part == 3) {
				rectF = new RectF(mScreenW / 2, 0, mScreenW, mScreenH);
			} else if (part == 4) {
				rectF = new RectF(0, 0, mScreenW, mScreenH);
			} else if (part == 5) {
				rectF = new RectF(mScreenW / 2 - 8, mScreenH / 2 - 8,
						mScreenW / 2 + 8, mScreenH / 2 + 8);
			}

			canvas.drawRoundRect(rectF, 5, 5, paint);
		}
	}
}
