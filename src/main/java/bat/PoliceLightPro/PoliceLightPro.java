/*
 * Runs the main light screen. It fills the window with a MyView sized to the display at full
 * brightness, loops a siren through Sounds, and offers a menu that opens the car alarm, radio and
 * taser activities, picks the light type or siren, or copies the current siren into the ringtone.
 * mCurrentSound is the shared siren state: 0 to 4 for a siren and 5 for off. onResume replays it,
 * while onPause and onStop silence it. An interstitial ad is requested on create, shown if loaded
 * on menu use and pause, and retried by a six-second countdown that restarts itself until one
 * shows.
 */
package bat.PoliceLightPro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PoliceLightPro extends Activity {

	/**
	 * Menu item IDs: onCreateOptionsMenu registers each with menu.add and onOptionsItemSelected
	 * switches on the same values, so they must stay distinct.
	 */
	private static final int ABOUT = 0;
	private static final int CARALARM = 1;
	private static final int RADIO = 2;
	private static final int TASER = 3;
	private final static int CHANGE_LIGHTTYPE = 4;
	private final static int CHANGE_SOUNDS = 5;
	private static final int SETRINGTONE_CURRENT_SOUND = 6;
	private final static int EXIT = 7;
	/**
	 * Index of the chosen siren in Sounds.sounds, 0 to 4; the value 5 matches the "sound off"
	 * dialog entry and means silence, so it must never reach Sounds.playSound, whose array holds
	 * five entries.
	 */
	public int mCurrentSound = 5;

	MyView mView;

	Sounds sd;
	private InterstitialAd mInterstitialAd;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sd = new Sounds(this);

		mView = new MyView(this);
		// The view gets the display size in pixels before it is attached as the content.
		mView.setmScreenH(getScreenHeight());
		mView.setmScreenW(getScreenWidth());
		setContentView(mView);


		// Create the interstitial.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		mInterstitialAd.loadAd(adRequest);

		// After an ad is dismissed a fresh request starts, so a later show can find one ready.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Load the next interstitial.
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}

		});
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Full brightness for this window only.
		lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;

		getWindow().setAttributes(lp);
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			Log.d("TAG", "The interstitial wasn't loaded yet.");
		}


		// Calls onFinish six seconds after start, with onTick only logging each second; when no ad
		// is ready, onFinish requests one and restarts the countdown, so it retries every six
		// seconds until an ad is shown.
		countDownTimer = new CountDownTimer(6000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				Log.d("TAGA", "nok.");

			}

			@Override
			public void onFinish() {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					mInterstitialAd.loadAd(new AdRequest.Builder().build());
					Log.d("TAGA", "The interstitial wasn't loaded yet.");
					countDownTimer.start();
				}
			}
		};
		countDownTimer.start();
	}

	/**
	 * Assigned in onCreate and also restarted from onOptionsItemSelected; onDestroy cancels it so
	 * no ad show is attempted after the screen is gone.
	 */
	CountDownTimer countDownTimer;


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);

		// menu items
		menu.add(0, ABOUT, 0, "About this & update").setIcon(R.drawable.menu11);
		menu.add(0, CARALARM, 0, "Car alarm mode").setIcon(R.drawable.menu0);
		menu.add(0, RADIO, 0, "Radio").setIcon(R.drawable.menu1);
		menu.add(0, TASER, 0, "Taser").setIcon(R.drawable.menu33);
		menu.add(0, CHANGE_LIGHTTYPE, 0, "Lights").setIcon(R.drawable.menu2);
		menu.add(0, CHANGE_SOUNDS, 0, "Sounds").setIcon(R.drawable.menu3);
		menu.add(0, SETRINGTONE_CURRENT_SOUND, 0, "SetRingtone current sound").setIcon(R.drawable.menu5);
		menu.add(0, EXIT, 0, "Exit").setIcon(R.drawable.menu6);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Every menu choice, Exit included, first tries to show an ad; if none is loaded it
		// requests one and restarts the retry countdown.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			mInterstitialAd.loadAd(new AdRequest.Builder().build());
			Log.d("TAGA", "The interstitial wasn't loaded yet.");
			countDownTimer.start();
		}
		switch (item.getItemId()) {
			case ABOUT: {
				// Shows the about layout with an OK button whose handler does nothing beyond the
				// dialog's own dismissal.
				AlertDialog.Builder builder = new AlertDialog.Builder(PoliceLightPro.this);
				builder.setIcon(R.drawable.icon);
				builder.setTitle("Introduction & updates");

				LayoutInflater inflater = LayoutInflater.from(this);
				View viewT = inflater.inflate(R.layout.about, null);
				builder.setView(viewT);

				builder.setPositiveButton("OK",
				                          new DialogInterface.OnClickListener() {
					                          public void onClick(DialogInterface dialog, int which)
					                          {
						                          return;
					                          }
				                          }

				);
				builder.show();

				return true;
			}

			case CARALARM: {
				startActivity(new Intent(getBaseContext(), CarAlarmMode.class));
				return true;
			}
			case RADIO: {
				startActivity(new Intent(getBaseContext(), PoliceRadio.class));
				return true;
			}
			case TASER: {
				startActivity(new Intent(getBaseContext(), PoliceTaser.class));
				return true;
			}
			case CHANGE_LIGHTTYPE: {

				// The position picked here, 0 to 6, goes straight to setmLightType, so "Random
				// lights" passes 5 and "Disco lights" passes 6; the entries must keep this order.
				final CharSequence[] itemLights = {"Light 1", "Light 2", "Light 3", "Light 4", "Light 5", "Random lights", "Disco lights"};
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Choose Light");
				builder.setItems(itemLights, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item)
					{
						mView.setmLightType(item);
						Toast.makeText(getApplicationContext(), itemLights[item],
						               Toast.LENGTH_SHORT).show();
					}
				}
				);
				AlertDialog alert = builder.create();
				alert.show();

				return true;
			}
			case CHANGE_SOUNDS: {

				// Positions 0 to 4 index Sounds.sounds directly; position 5, "sound off", is the
				// silence value of mCurrentSound.
				final CharSequence[] itemSounds = {"Siren 1", "Siren 2", "Siren 3", "Siren 4", "Siren 5", "sound off"};
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Choose Siren");
				builder.setItems(itemSounds, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item)
					{
						mCurrentSound = item;
						// Any running siren is replaced, because Sounds.playSound stops the
						// previous player first.
						if (mCurrentSound != 5)
							sd.playSound(mCurrentSound);
						else
							sd.stopSounds();
						Toast.makeText(getApplicationContext(), itemSounds[item],
						               Toast.LENGTH_SHORT).show();
					}
				}
				);
				AlertDialog alert = builder.create();
				alert.show();

				return true;
			}
			case SETRINGTONE_CURRENT_SOUND: {

				// Only a chosen siren can become a ringtone. The copy and media store work runs on
				// a new thread so the menu returns at once, the toast appears before that work
				// finishes, and setRingTone's result is not reported.
				if (mCurrentSound != 5) {
					new Thread() {

						public void run()
						{

							// mCurrentSound is read when the thread runs, not when the menu item
							// was picked.
							setRingTone(sd.sounds[mCurrentSound]);

						}
					}
							.start();
					Toast.makeText(getApplicationContext(), "Current sound seting ringtone",
					               Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "Sorry your current sound is OFF pls choose one first",
					               Toast.LENGTH_SHORT).show();
				}
				return true;

			}
			case EXIT: {
				finish();
				return true;
			}
		}
		return false;
	}

	/**
	 * Copies the raw resource to a fixed file, adds it to the media store and makes it the default
	 * ringtone. Returns false if reading or writing fails or the media store refuses the entry; each
	 * call overwrites the same file.
	 */
	public boolean setRingTone(int id)
	{
		byte[] buffer = null;
		// The whole raw resource is read in one call into a buffer sized by available().
		InputStream fIn = getBaseContext().getResources().openRawResource(id);
		int size = 0;

		try {
			size = fIn.available();
			buffer = new byte[size];
			fIn.read(buffer);
			fIn.close();
			fIn = null;
		}
		catch (IOException e) {
			return false;
		}

		// Every call writes to this same path under external storage, creating missing directories
		// first.
		String path = Environment.getExternalStorageDirectory() + "/media/audio/RingTone/";
		String filename = "PoliceRingTone.mp3";

		if (!new File(path).exists()) {
			new File(path).mkdirs();
		}

		FileOutputStream save;
		try {
			save = new FileOutputStream(path + filename);

			save.write(buffer);
			save.flush();
			save.close();
			save = null;
		}
		catch (IOException e) {
			return false;
		}

		// Asks the media scanner to index the file just written.
		sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + path + filename)));

		File soundFile = new File(path, filename);

		// Flags the entry as a ringtone and not as a notification, alarm or music track.
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.TITLE, "PoliceRingTone");
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.ARTIST, "sounds ");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		// Insert it into the database
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(soundFile.getAbsolutePath());

		// The content URI is chosen from the file path, and insert returns null when the provider
		// refuses the row.
		Uri newUri =
				this.getContentResolver().insert(uri, values);
		if (newUri == null) {
			return false;
		}
		try {
			// The same bytes are written again through the new entry's own stream before it
			// becomes the default ringtone.
			OutputStream out = getContentResolver().openOutputStream(newUri);
			out.write(buffer);
			out.close();
		}
		catch (IOException e) {
			return false;
		}

		RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
		return true;

	}


	/**
	 * Full display height in pixels from the default display's metrics; getScreenWidth does the
	 * same for the width.
	 */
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


	@Override
	public void onDestroy()
	{
		// Stops the siren, then releases the player even if it was not playing, and cancels the
		// countdown before the activity is torn down.
		sd.stopSounds();
		sd.destroySounds();
		countDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Leaving the screen silences the siren, and a loaded ad is shown at this point too.
		sd.stopSounds();
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			Log.d("TAG", "The interstitial wasn't loaded yet.");
		}
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		sd.stopSounds();
		super.onStop();
	}

	@Override
	protected void onResume() {
		// Coming back restarts the chosen siren from its beginning with a new player; with 5 it
		// stays silent.
		if (mCurrentSound != 5) {
			sd.playSound(mCurrentSound);
		}
		super.onResume();
	}


}
