/*
 * Full-screen animated view that draws either a splash screen or one of seven flashing light
 * patterns chosen by mLightType, one frame per onDraw call. Each pattern step advances a shared
 * frame counter and sets mDelay, which onDraw then uses to schedule the next frame, so a pattern
 * sets its own timing. Touching the view ends the splash screen for good and counts taps. onDraw
 * counts frames after a tap and opens a window in which a second tap opens the activity's options
 * menu.
 */
package bat.PoliceLightPro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Full-screen light display that runs its own redraw loop: each onDraw paints one frame, then
 * asks to be drawn again after mDelay ms. mScreenW and mScreenH start at 0 and must be set before
 * any pattern covers an area.
 */
public class MyView extends View implements View.OnTouchListener {

	Context context;

	public Paint paint;
	public boolean carChange = true;

	public Image imgCar1;
	public Image imgCar2;
	public Image imgDoNot;
	public Image imgPoliceText;

	/**
	 * Milliseconds between frames. Every light pattern overwrites it, so this default holds only
	 * until a pattern first runs.
	 */
	public int mDelay = 100;// 100 is default value
	public int mScreenH = 0;
	public int mScreenW = 0;
	/**
	 * Only stored and read through its getter and setter here; nothing in this view draws
	 * differently because of it.
	 */
	public int mSaundType = 0;
	public int mLightType = 0;
	/**
	 * Step counter shared by light_0 to light_3 and light_6. Changing mLightType mid-cycle carries
	 * the count into the new pattern; for example, a count of 10 entering light_3 falls to its
	 * default case and resets.
	 */
	private int lightCount = 0;
	public boolean mSpalshScreen = true;

	/**
	 * Height in pixels of the band drawn by light_4. lineSize is how far the band's bottom edge
	 * sits below the screen's bottom edge, counted upward. colorCount picks the next band color.
	 */
	int onceSize = 80;
	int lineSize = 0;
	int colorCount = 0;
	int mMascolors[] = new int[12];// create colors array

	/**
	 * Tap handling: display_tap_count counts ACTION_DOWN events, and display_tap_count_interval
	 * counts frames drawn since the first of them. confirm_dialog is true while a second tap would
	 * open the options menu.
	 */
	public int display_tap_count_interval =0;
	public int display_tap_count =0;
	public boolean confirm_dialog = false;
	
	public MyView(Context context) {
		super(context);

		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);

		imgCar1 = new Image(getResources().getDrawable(R.drawable.car1));
		imgCar2 = new Image(getResources().getDrawable(R.drawable.car2));
		imgDoNot = new Image(getResources().getDrawable(R.drawable.donot));
		imgPoliceText = new Image(getResources().getDrawable(R.drawable.policetext));

		this.setOnTouchListener(this);

		// Fills the palette that light_6 picks from; it must run before the first light_6 frame.
		creatColors();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Clears the previous frame, so only what this frame paints stays visible.
		canvas.drawColor(Color.BLACK);

		if (ismSpalshScreen()) {
			spalashScreen(canvas);
		} else {
			playLight(getmLightType(), canvas);
		}

		// After a first tap, the next frame arms confirm_dialog. A second tap within the next ten
		// frames opens the menu, and the eleventh frame clears everything. At 40 ms frames that
		// window lasts about 0.4 s, so its length follows the current pattern's mDelay.
		if(display_tap_count >0){
			Log.e("TAP","TAP1");
			display_tap_count_interval++;
			if(display_tap_count_interval>10){ 
				display_tap_count = 0;
				display_tap_count_interval = 0;
			confirm_dialog = false;
			}else if(display_tap_count==1) {confirm_dialog = true;}
		}

		// mDelay sets the frame rate. Requesting the next draw here keeps the animation running
		// without a timer or extra thread, and the UI thread stays free in between.
		postInvalidateDelayed(mDelay);// refresh screen
	}

	/**
	 * Types outside 0 to 6 draw nothing, so the screen stays black and mDelay keeps its last
	 * value.
	 */
	public void playLight(int lightType, Canvas canvas) {
		if (lightType == 0) {
			light_0(canvas, paint);
		} else if (lightType == 1) {
			light_1(canvas, paint);
		} else if (lightType == 2) {
			light_2(canvas, paint);
		} else if (lightType == 3) {
			light_3(canvas, paint);
		} else if (lightType == 4) {
			light_4(canvas, paint);
		} else if (lightType == 5) {
			light_5(canvas, paint);
		} else if (lightType == 6) {
			light_6(canvas, paint);
		}

	}

	// top half flashes blue, then bottom half flashes red
	public void light_0(Canvas canvas, Paint p) {
		// Each call is one frame. Steps 1 to 16 draw, and step 17 hits default, resets the count,
		// draws nothing and keeps the previous 40 ms delay. The mDelay set in a step is the wait
		// after that step's frame, so step 7's 200 holds its black frame for 200 ms before the
		// white flash.
		lightCount = lightCount + 1;

		switch (lightCount) {
		case 1:
			drawRoundRect(canvas, p, 0, Color.BLACK);
			mDelay = 40;
			break;
		case 2:
			drawRoundRect(canvas, p, 0, Color.BLUE);
			mDelay = 40;
			break;

		case 3:
			drawRoundRect(canvas, p, 0, Color.BLACK);
			mDelay = 40;
			break;
		case 4:
			drawRoundRect(canvas, p, 0, Color.BLUE);
			mDelay = 40;
			break;

		case 5:
			drawRoundRect(canvas, p, 0, Color.BLACK);
			mDelay = 40;
			break;
		case 6:
			drawRoundRect(canvas, p, 0, Color.BLUE);
			mDelay = 40;
			break;

		case 7:
			drawRoundRect(canvas, p, 0, Color.BLACK);
			mDelay = 200;
			break;
		case 8:
			drawRoundRect(canvas, p, 0, Color.WHITE);
			mDelay = 40;
			break;

		case 9:
			drawRoundRect(canvas, p, 1, Color.BLACK);
			mDelay = 40;
			break;
		case 10:
			drawRoundRect(canvas, p, 1, Color.RED);
			mDelay = 40;
			break;

		case 11:
			drawRoundRect(canvas, p, 1, Color.BLACK);
			mDelay = 40;
			break;
		case 12:
			drawRoundRect(canvas, p, 1, Color.RED);
			mDelay = 40;
			break;

		case 13:
			drawRoundRect(canvas, p, 1, Color.BLACK);
			mDelay = 40;
			break;
		case 14:
			drawRoundRect(canvas, p, 1, Color.RED);
			mDelay = 40;
			break;

		case 15:
			drawRoundRect(canvas, p, 1, Color.BLACK);
			mDelay = 200;
			break;
		case 16:
			drawRoundRect(canvas, p, 1, Color.WHITE);
			mDelay = 40;
			break;
		default:
			lightCount = 0;
			break;

		}
	}

	// left half flashes blue, then right half flashes red
	public void light_1(Canvas canvas, Paint p) {
		lightCount = lightCount + 1;

		switch (lightCount) {

		case 1:
			drawRoundRect(canvas, p, 2, Color.BLACK); 
			mDelay = 40;
			break;
		case 2:
			drawRoundRect(canvas, p, 2, Color.BLUE);
			mDelay = 40;
			break;

		case 3:
			drawRoundRect(canvas, p, 2, Color.BLACK);
			mDelay = 40;
			break;
		case 4:
			drawRoundRect(canvas, p, 2, Color.BLUE);
			mDelay = 40;
			break;

		case 5:
			drawRoundRect(canvas, p, 2, Color.BLACK);
			mDelay = 40;
			break;
		case 6:
			drawRoundRect(canvas, p, 2, Color.BLUE);
			mDelay = 40;
			break;

		case 7:
			drawRoundRect(canvas, p, 2, Color.BLACK);
			mDelay = 200;
			break;
		case 8:
			drawRoundRect(canvas, p, 2, Color.WHITE);
			mDelay = 40;
			break;

		case 9:
			drawRoundRect(canvas, p, 3, Color.BLACK);
			mDelay = 40;
			break;
		case 10:
			drawRoundRect(canvas, p, 3, Color.RED);
			mDelay = 40;
			break;

		case 11:
			drawRoundRect(canvas, p, 3, Color.BLACK);
			mDelay = 40;
			break;
		case 12:
			drawRoundRect(canvas, p, 3, Color.RED);
			mDelay = 40;
			break;

		case 13:
			drawRoundRect(canvas, p, 3, Color.BLACK);
			mDelay = 40;
			break;
		case 14:
			drawRoundRect(canvas, p, 3, Color.RED);
			mDelay = 40;
			break;

		case 15:
			drawRoundRect(canvas, p, 3, Color.BLACK);
			mDelay = 200;
			break;
		case 16:
			drawRoundRect(canvas, p, 3, Color.WHITE);
			mDelay = 40;
			break;
		default:
			lightCount = 0;
			break;

		}
	}

	// full screen flashes blue, then red
	public void light_2(Canvas canvas, Paint p) {
		lightCount = lightCount + 1;

		switch (lightCount) {
		case 1:
			drawRoundRect(canvas, p, 4, Color.BLACK);
			mDelay = 40;
			break;
		case 2:
			drawRoundRect(canvas, p, 4, Color.BLUE);
			mDelay = 40;
			break;

		case 3:
			drawRoundRect(canvas, p, 4, Color.BLACK);
			mDelay = 40;
			break;
		case 4:
			drawRoundRect(canvas, p, 4, Color.BLUE);
			mDelay = 40;
			break;

		case 5:
			drawRoundRect(canvas, p, 4, Color.BLACK);
			mDelay = 40;
			break;
		case 6:
			drawRoundRect(canvas, p, 4, Color.BLUE);
			mDelay = 40;
			break;

		case 7:
			drawRoundRect(canvas, p, 4, Color.BLACK);
			mDelay = 200;
			break;
		case 8:
			drawRoundRect(canvas, p, 4, Color.WHITE);
			mDelay = 40;
			break;

		case 9:
			drawRoundRect(canvas, p, 4, Color.BLACK);
			mDelay = 40;
			break;
		case 10:
			drawRoundRect(canvas, p, 4, Color.RED);
			mDelay = 40;
			break;

		case 11:
			drawRoundRect(canvas, p, 4, Color.BLACK);
			mDelay = 40;
			break;
		case 12:
			drawRoundRect(canvas, p, 4, Color.RED);
			mDelay = 40;
			break;

		case 13:
			drawRoundRect(canvas, p, 4, Color.BLACK);
			mDelay = 40;
			break;
		case 14:
			drawRoundRect(canvas, p, 4, Color.RED);
			mDelay = 40;
			break;

		case 15:
			drawRoundRect(canvas, p, 4, Color.BLACK);
			mDelay = 200;
			break;
		case 16:
			drawRoundRect(canvas, p, 4, Color.WHITE);
			mDelay = 50;
			break;
		default:
			lightCount = 0;
			break;

		}
	}

	// full screen flashes blue
	public void light_3(Canvas canvas, Paint p) {

		// A shorter cycle: a 200 ms black pause, then three blue flashes, then a reset frame on
		// step 7.
		lightCount = lightCount + 1;

		switch (lightCount) {
		case 1:
			drawRoundRect(canvas, p, 4, Color.BLACK);
			mDelay = 200;
			break;
		case 2:
			drawRoundRect(canvas, p, 4, Color.BLUE);
			mDelay = 40;
			break;

		case 3:
			drawRoundRect(canvas, p, 4, Color.BLACK);
			mDelay = 40;
			break;
		case 4:
			drawRoundRect(canvas, p, 4, Color.BLUE);
			mDelay = 40;
			break;

		case 5:
			drawRoundRect(canvas, p, 4, Color.BLACK);
			mDelay = 40;
			break;
		case 6:
			drawRoundRect(canvas, p, 4, Color.BLUE);
			mDelay = 40;
			break;

		default:
			lightCount = 0;
			break;

		}
	}

	// light type=4 colored band moving up the screen
	// use onceSize, mScreenH, mScreenW
	// use lineSize
	private void light_4(Canvas canvas, Paint paint) {
		// At 3 ms per frame the band seems to glide. lineSize goes 80, 160 and so on up to 560. At
		// the next frame the check sees 560 > 480, switches color and restarts at 80. Each sweep
		// is therefore seven bands covering the bottom 560 px, whatever the screen height.
		mDelay = 3;

		if (lineSize > 480) {
			colorCount++;

			// Colors cycle red, black, blue, black. Until the first switch, paint keeps whatever
			// color drawRoundRect last set on this shared Paint.
			if (colorCount == 1) {
				paint.setColor(Color.RED);
			} else if (colorCount == 2) {
				paint.setColor(Color.BLACK);

			} else if (colorCount == 3) {
				paint.setColor(Color.BLUE);
			} else if (colorCount == 4) {
				paint.setColor(Color.BLACK);

				colorCount = 0;
			}

			lineSize = 0;
		}

		lineSize = lineSize + onceSize;

		// The band spans from mScreenH - lineSize down to 80 px lower. With mScreenH = 1000 and
		// lineSize = 160, it spans y 840 to 920.
		RectF rect = new RectF(0, mScreenH - lineSize, mScreenW, mScreenH - lineSize + onceSize);
		canvas.drawRoundRect(rect,2, 2, paint);

	}

	private void light_5(Canvas canvas, Paint p) {// rand type

		// A new pattern is chosen on every frame, and all four share lightCount. The result is a
		// mix of steps from different patterns, not whole patterns in turn.
		int s = randInt();
		if (s == 0) {
			light_0(canvas, p);
		} else if (s == 1) {
			light_1(canvas, p);
		} else if (s == 2) {
			light_2(canvas, p);
		} else if (s == 3) {
			light_3(canvas, p);
		}

	}

	private void light_6(Canvas canvas, Paint p) {
		lightCount = lightCount + 1;

		switch (lightCount) {
		case 1:
			// Index 0 to 11 of the palette. The palette includes BLACK and TRANSPARENT, so some
			// flashes look the same as the dark frame that follows.
			drawRoundRect(canvas, p, 4, mMascolors[randColor()]);//random color
			mDelay = 40;
			break;
		
		case 2:
			drawRoundRect(canvas, p, 4, Color.BLACK);//black
			mDelay = 40;
			break;

		default:
			lightCount = 0;
			break;

		}

	}

	/**
	 * Sets the color on the shared Paint, which later frames of light_4 reuse. Areas are 0 top
	 * half, 1 bottom half, 2 left half, 3 right half, 4 full screen and 5 a 16 px square at the
	 * center. Halves use integer division: with a width of 1081, the left half ends at 540 and the
	 * right half starts at 540.
	 */
	private void drawRoundRect(Canvas canvas, Paint p, int area, int color) {
		p.setColor(color);
		RectF rect = null;

		if (area == 0) {
			rect = new RectF(0, 0, getmScreenW(), getmScreenH() / 2);
		} else if (area == 1) {
			rect = new RectF(0, getmScreenH() / 2, getmScreenW(), getmScreenH());
		} else if (area == 2) {
			rect = new RectF(0, 0, getmScreenW() / 2, getmScreenH());
		} else if (area == 3) {
			rect = new RectF(getmScreenW() / 2, 0, getmScreenW(), getmScreenH());
		} else if (area == 4) {
			rect = new RectF(0, 0, getmScreenW(), getmScreenH());
		}else if (area == 5) {// small square at the center
			rect = new RectF(getmScreenW()/2-8, getmScreenH() / 2-8, getmScreenW() /2+8, getmScreenH()/2+8);
		}

			canvas.drawRoundRect(rect, 5, 5, p);
		
	}

	public void spalashScreen(Canvas canvas) {

		// draw car image
		if (carChange == true) {
			// carChange flips on every frame, so the two car images alternate at the current
			// mDelay rate. Each image is centered by taking half its own size off the screen
			// center.
			imgCar1.onDraw(canvas, getmScreenW() / 2 - imgCar1.getW() / 2, getmScreenH() / 2 - imgCar1.getH() / 2);
			carChange = false;
		} else {
			imgCar2.onDraw(canvas, getmScreenW() / 2 - imgCar2.getW() / 2, getmScreenH() / 2 - imgCar2.getH() / 2);
			carChange = true;
		}
		// draw Police word image
		imgPoliceText.onDraw(canvas, 20, getmScreenH() / 5 - imgPoliceText.getH() / 2);

		// draw Plz donot touch
		imgDoNot.onDraw(canvas, getmScreenW() / 2 - imgDoNot.getW() / 2, getmScreenH() / 2 - imgDoNot.getH() / 2 + 100);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int touchAction = event.getAction();
		// Any touch action, not only ACTION_DOWN, ends the splash screen.
		setmSpalshScreen(false);// go to light display

		switch (touchAction) {
		case MotionEvent.ACTION_DOWN:
			Log.e("TAP", "ACTION_DOWN");
			 display_tap_count++;
			
			 if(confirm_dialog){
				((Activity) this.getContext()).openOptionsMenu();
				 Log.e("TAP", "confirm_dialog");
				 confirm_dialog = false;			
			 }
			break;

		case MotionEvent.ACTION_MOVE:
			Log.e("TAP", "ACTION_MOVE");
			
			break;

		case MotionEvent.ACTION_UP:
			Log.e("TAP", "ACTION_UP");
			
			
			break;
		}

		// Returning false leaves the event unconsumed, so the view's own onTouchEvent also
		// receives it.
		return false;
	}

	// 0 to 3
	public int randInt() {
		// Math.random() is in [0, 1), so multiplying by 4 and truncating gives 0 to 3, matching
		// the four branches in light_5.
		return (int) (Math.random() * 4);
	}

	public int randColor() {
		return (int) (Math.random() * mMascolors.length);
	}

	// Getter Setter
	public int getmScreenH() {
		return mScreenH;
	}

	public void setmScreenH(int mScreenH) {
		this.mScreenH = mScreenH;
	}

	public int getmScreenW() {
		return mScreenW;
	}

	public void setmScreenW(int mScreenW) {
		this.mScreenW = mScreenW;
	}

	public int getmDelay() {
		return mDelay;
	}

	public void setmDelay(int mDelay) {
		this.mDelay = mDelay;
	}

	public boolean ismSpalshScreen() {
		return mSpalshScreen;
	}

	public void setmSpalshScreen(boolean mSpalshScreen) {
		this.mSpalshScreen = mSpalshScreen;
	}

	public int getmSaundType() {
		return mSaundType;
	}

	public void setmSaundType(int mSaundType) {
		this.mSaundType = mSaundType;
	}

	public int getmLightType() {
		return mLightType;
	}

	public void setmLightType(int mLightType) {
		this.mLightType = mLightType;
	}

	public void creatColors() {

		mMascolors[0] = Color.BLACK;
		mMascolors[1] = Color.BLUE;
		mMascolors[2] = Color.CYAN;
		mMascolors[3] = Color.DKGRAY;
		mMascolors[4] = Color.GRAY;
		mMascolors[5] = Color.GREEN;
		mMascolors[6] = Color.LTGRAY;
		mMascolors[7] = Color.MAGENTA;
		mMascolors[8] = Color.RED;
		mMascolors[9] = Color.TRANSPARENT;
		mMascolors[10] = Color.WHITE;
		mMascolors[11] = Color.YELLOW;

	}


}// end class
