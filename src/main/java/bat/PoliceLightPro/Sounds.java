package bat.PoliceLightPro;

import android.content.Context;
import android.media.MediaPlayer;

public class Sounds {
	MediaPlayer mp = null;
	/**
	 * Five sirens, valid types 0-4; callers treat 5 as "off" and never pass it here.
	 */
	int[] sounds = new int[5];
	Context context;

	/**Constructor receives the calling context as parameter.*/

	public Sounds (Context _context){
		this.context = _context;
		// LOAD ALL 5 SIRENES.
		sounds[0] = R.raw.siren1;
		sounds[1] = R.raw.siren2;
		sounds[2] = R.raw.siren3;
		sounds[3] = R.raw.siren4;
		sounds[4] = R.raw.siren5;
	}

	public void stopSounds(){
		// Only a playing player is stopped, released and dropped.
		if(mp != null && mp.isPlaying())
		{
			mp.stop();
			mp.release();
			mp = null;
		}
	}
	/** Play the requested siren in a loop. 0-4 select the sirens.*/
	public void playSound(int type){
		// stop any sound playing.
		stopSounds();

		// play the requested sound.
		mp = MediaPlayer.create(context, sounds[type]);
		mp.start();
		mp.setLooping(true);
	}

	/**
	 * Stops, releases and drops the player even when it is not playing.
	 */
	public void destroySounds(){
		if(mp != null)
		{
			mp.stop();
			mp.release();
			mp = null;
		}
	}
}
