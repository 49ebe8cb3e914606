/*
 * Robolectric tests for the car alarm screen, run with native graphics so drawn pixels can be read
 * back. They cover three things: the checkbox saving the number and message and reading them back,
 * input checks that refuse bad input with a toast, and the armed alarm reacting to accelerometer
 * changes. In the armed alarm test, a countdown must pass before movement sounds the siren, and a
 * later stop rearms it. Each test gets a freshly built activity from setUp.
 */
package bat.PoliceLightPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarAlarmModeTest {

	private CarAlarmMode activity;

	@Before
	public void setUp()
	{
		// Every media source is reported as 1000 ms long with no preparation delay, so players can
		// start without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(CarAlarmMode.class).setup().get();
	}

	private void fillAndClick(String number, String message)
	{
		activity.editTextNumber.setText(number);
		activity.editTextMessage.setText(message);
		// In these tests, clicking the checkbox is what triggers checking and saving the two
		// fields.
		activity.checkBox1.performClick();
	}

	private Bitmap drawAlarmView()
	{
		// The bitmap is sized from the activity's own screen fields, so the centre and quarter
		// points the test reads match what the alarm view uses.
		Bitmap bitmap = Bitmap.createBitmap(activity.mScreenW, activity.mScreenH, Bitmap.Config.ARGB_8888);
		activity.mav.draw(new Canvas(bitmap));
		return bitmap;
	}

	private void move(float x)
	{
		// Only x changes between calls, with y at 0 and z near gravity, so each call differs from
		// the last by the change in x alone.
		activity.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[]{x, 0, 9.8f});
	}

	@Test
	public void settingsAreSavedOnCheckboxClickAndReadBack()
	{
		fillAndClick("5551234567", "My car is being stolen");
		assertTrue(activity.checkBox1.isChecked());

		// A second activity instance has none of the first one's fields, so these values can only
		// come from storage.
		CarAlarmMode reopened = Robolectric.buildActivity(CarAlarmMode.class).setup().get();
		assertEquals("5551234567", reopened.editTextNumber.getText().toString());
		assertEquals("My car is being stolen", reopened.editTextMessage.getText().toString());
		assertTrue(reopened.checkBox1.isChecked());

		reopened.checkBox1.performClick();
		// Unchecking on the reopened screen clears the saved state for the next instance.
		assertFalse(Robolectric.buildActivity(CarAlarmMode.class).setup().get().checkBox1.isChecked());
	}

	@Test
	public void emptyFieldOrNonNumericNumberUnchecksAndToasts()
	{
		fillAndClick("5551234", "");
		assertFalse(activity.checkBox1.isChecked());
		assertEquals("Please insert subpnone number and worning message", ShadowToast.getTextOfLatestToast());

		fillAndClick("55a1234", "help");
		assertFalse(activity.checkBox1.isChecked());
		assertEquals("Sorry you cannot insert char in to sub phone number pls fix it", ShadowToast.getTextOfLatestToast());
		// Refused input must leave nothing stored.
		assertTrue(new DataHelper(activity).selectAll().isEmpty());
	}

	@Test
	public void armedAlarmSoundsSirenOnMovementAfterCountdownThenRearms()
	{
		activity.buttonStartAlarm.performClick();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(activity.mav, content.getChildAt(0));
		drawAlarmView();

		// These changes happen before the countdown has run, so no player exists yet.
		move(1f);
		move(3f);
		assertNull(activity.sd.mp);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		// After the countdown, a step of 0.1 (3 to 3.1) stays silent while a step of 0.9 (3.1 to
		// 4) sounds the siren, so the trigger threshold lies between them.
		move(3.1f);
		assertNull(activity.sd.mp);
		move(4f);
		assertTrue(activity.sd.mp.isPlaying());
		assertTrue(activity.sd.mp.isLooping());
		assertEquals(R.raw.siren3, shadowOf(activity.sd.mp).getSourceResId());

		boolean blueTop = false;
		// The lights alternate, so up to 17 frames are drawn until one shows blue in the top half.
		for (int frame = 0; frame < 17 && !blueTop; frame++) {
			blueTop = drawAlarmView().getPixel(activity.mScreenW / 2, activity.mScreenH / 4) == Color.BLUE;
		}
		assertTrue(blueTop);

		// Another 11 s stops the siren and clears the player, and the next movement (4 to 6)
		// sounds it again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertNull(activity.sd.mp);
		move(6f);
		assertTrue(activity.sd.mp.isPlaying());
	}
}
