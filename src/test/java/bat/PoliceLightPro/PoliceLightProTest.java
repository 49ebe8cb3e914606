/*
 * Robolectric tests for the main light screen and its options menu. They use menu item ids 0 to 7:
 * about, the three other screens, the light picker, the siren picker, the ringtone action and
 * exit. The helpers render MyView to a bitmap to read pixel colours, send raw touches, pick list
 * entries from menu dialogs, and check the looping siren player. The activity controller is kept
 * so tests can drive pause and resume on the same instance.
 */
package bat.PoliceLightPro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewConfiguration;

import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PoliceLightProTest {

	private ActivityController<PoliceLightPro> controller;
	private PoliceLightPro activity;

	@Before
	public void setUp()
	{
		// Media sources report 1000 ms with no preparation delay, so siren players can start at
		// once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(PoliceLightPro.class).setup();
		activity = controller.get();
	}

	private Bitmap draw(MyView view)
	{
		Bitmap bitmap = Bitmap.createBitmap(view.getmScreenW(), view.getmScreenH(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private int drawCenter(MyView view)
	{
		// The centre pixel is enough to tell a lit frame from a black one for most light types.
		return draw(view).getPixel(view.getmScreenW() / 2, view.getmScreenH() / 2);
	}

	private void tap(View view)
	{
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent; the view is expected to react to the press itself.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	private AlertDialog pickFromMenu(int itemId, int position)
	{
		// Menu items 4 and 5 open list dialogs, and clicking a position picks that entry.
		shadowOf(activity).clickMenuItem(itemId);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(position);
		return dialog;
	}

	private int playingSiren()
	{
		assertTrue(activity.sd.mp.isPlaying());
		assertTrue(activity.sd.mp.isLooping());
		// The resource id shows which siren the player was built from.
		return shadowOf(activity.sd.mp).getSourceResId();
	}

	@Test
	public void startShowsSplashAtFullBrightnessWithFlashingCars()
	{
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(activity.mView, content.getChildAt(0));
		assertTrue(activity.mView.ismSpalshScreen());
		// A value of 1f is full brightness.
		assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
		// This frame is captured before the delay is changed, so the next frame can be compared
		// against it.
		int first = drawCenter(activity.mView);
		// A frame does not hold the UI thread for its delay.
		activity.mView.mDelay = 2000;
		long start = System.nanoTime();
		int second = drawCenter(activity.mView);
		assertTrue(System.nanoTime() - start < 1_000_000_000L);
		assertNotEquals(first, second);
		// Instead, the next frame is asked for once the delay has passed.
		assertFalse(activity.mView.isDirty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(activity.mView.isDirty());
		// No ad ever loads, so the 6 s countdown asks again and restarts, twice here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
		// A task still scheduled after 15 s of idling shows the ad countdown keeps rescheduling
		// itself.
		assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
	}

	@Test
	public void touchEndsSplashAndShowsBlueTopThenRedBottom()
	{
		MyView view = activity.mView;
		tap(view);
		assertFalse(view.ismSpalshScreen());

		int w = view.getmScreenW(), h = view.getmScreenH();
		Bitmap frame = null;
		// Ten frames are drawn: by frame 2 the top is blue and the bottom is black, and by frame
		// 10 the colours have swapped.
		for (int i = 1; i <= 10; i++) {
			frame = draw(view);
			if (i == 2) {
				assertEquals(Color.BLUE, frame.getPixel(w / 2, h / 4));
				assertEquals(Color.BLACK, frame.getPixel(w / 2, 3 * h / 4));
			}
		}
		assertEquals(Color.RED, frame.getPixel(w / 2, 3 * h / 4));
		assertEquals(Color.BLACK, frame.getPixel(w / 2, h / 4));
	}

	@Test
	public void secondTapWithinTheWindowOpensTheMenu()
	{
		// A phone without a menu key shows the options menu as the action bar's overflow popup.
		ShadowViewConfiguration.setHasPermanentMenuKey(false);
		tap(activity.mView);
		// The first tap ends the splash and only redraws, so no popup may appear before the second
		// tap.
		draw(activity.mView);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity.getApplication()).getLatestPopupWindow());
		tap(activity.mView);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void aboutShowsIntroductionDialog()
	{
		// Item id 0 is the about entry.
		shadowOf(activity).clickMenuItem(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Introduction & updates", shadowOf(dialog).getTitle());
		assertEquals(R.drawable.icon, shadowOf(dialog).getIconId());
		assertTrue(((TextView) shadowOf(dialog).getView()).getText().length() > 0);
		// The positive button only dismisses the dialog.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void lightPickerSetsEachTypeAndToastsItsName()
	{
		tap(activity.mView);
		// Light types run from 0 to 6, and each toast must equal the label of the entry picked.
		for (int type = 0; type < 7; type++) {
			AlertDialog dialog = pickFromMenu(4, type);
			CharSequence name = shadowOf(dialog).getItems()[type];
			assertEquals(type, activity.mView.getmLightType());
			assertEquals(name, ShadowToast.getTextOfLatestToast());
			boolean lit = false;
			// Some types start dark, so up to 40 frames are drawn until the centre is not black.
			for (int frame = 0; frame < 40 && !lit; frame++) {
				int pixel = drawCenter(activity.mView);
				lit = pixel != Color.BLACK;
			}
			assertTrue("light type " + type + " drew nothing", lit);
		}
	}

	@Test
	public void sirenPickerLoopsSirenStopsOnPauseAndSoundOff()
	{
		pickFromMenu(5, 0);
		MediaPlayer first = activity.sd.mp;
		// Picking a new siren must release the old player, which ends in the END state, before the
		// new one starts.
		pickFromMenu(5, 2);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(R.raw.siren3, playingSiren());
		assertEquals("Siren 3", ShadowToast.getTextOfLatestToast());

		// Pausing releases the player, and resuming restarts the same siren.
		controller.pause();
		assertNull(activity.sd.mp);
		controller.resume();
		assertEquals(R.raw.siren3, playingSiren());

		// Position 5 turns sound off, and the player stays null across pause and resume.
		pickFromMenu(5, 5);
		assertNull(activity.sd.mp);
		controller.pause().resume();
		assertNull(activity.sd.mp);
	}

	@Test
	public void setRingtoneStoresCurrentSirenAsDefaultRingtone() throws Exception
	{
		// Item 6 with sound off only toasts and leaves the RINGTONE setting unset.
		shadowOf(activity).clickMenuItem(6);
		assertEquals("Sorry your current sound is OFF pls choose one first", ShadowToast.getTextOfLatestToast());
		assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));

		pickFromMenu(5, 1);
		shadowOf(activity).clickMenuItem(6);
		assertEquals("Current sound seting ringtone", ShadowToast.getTextOfLatestToast());
		String ringtone = null;
		// The setting is polled for up to 5 s (100 × 50 ms), so the write is expected to finish
		// after the click returns.
		for (int i = 0; i < 100 && ringtone == null; i++) {
			Thread.sleep(50);
			ringtone = Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE);
		}
		assertNotNull(ringtone);
		try (InputStream stored = activity.getContentResolver().openInputStream(Uri.parse(ringtone));
		     InputStream siren = activity.getResources().openRawResource(R.raw.siren2)) {
			// Position 1 picked siren2, so the stored ringtone must hold exactly its bytes.
			assertArrayEquals(siren.readAllBytes(), stored.readAllBytes());
		}

		// A media store that refuses the entry leaves the ringtone as it was.
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
		// When the insert returns null, setRingTone reports false and the earlier ringtone stays
		// in place.
		assertFalse(activity.setRingTone(R.raw.siren3));
		assertEquals(ringtone, Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
	}

	@Test
	public void menuOpensOtherScreensAndExitFinishes()
	{
		shadowOf(activity).clickMenuItem(1);
		// Ids 1, 2 and 3 start the car alarm, radio and taser screens; id 7 finishes this one.
		assertEquals(CarAlarmMode.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(2);
		assertEquals(PoliceRadio.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(3);
		assertEquals(PoliceTaser.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(activity.isFinishing());
		shadowOf(activity).clickMenuItem(7);
		assertTrue(activity.isFinishing());
	}
}
