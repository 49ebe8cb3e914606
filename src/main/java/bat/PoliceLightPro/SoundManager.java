/*
 * Plays short samples by their position in addSound order. Each play records its stream ID so
 * stopSound can stop it, and the volume comes from the current music stream level.
 */
package bat.PoliceLightPro;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;

/**
 * Wraps a SoundPool. mSoundPoolMap maps the order of addSound calls to the returned sample IDs,
 * and mStreamMap the same order to the stream ID of each sound's last play.
 */
public class SoundManager
{
	private SoundPool mSoundPool;
	public ArrayList<Integer> mSoundPoolMap;
	private ArrayList<Integer> mStreamMap;
	private AudioManager  mAudioManager;
	private Context mContext;

	public SoundManager(Context _context)
	{
		mContext=_context;
		// Up to 10 streams at once, on the music stream.
		mSoundPool=new SoundPool(10, AudioManager.STREAM_MUSIC,0);
		mSoundPoolMap= new ArrayList<Integer>();
		mStreamMap= new ArrayList<Integer>();
		mAudioManager=(AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	}

	public void addSound(int resId){
		mSoundPoolMap.add(mSoundPool.load(mContext, resId, 1));
		// A 0 placeholder keeps mStreamMap the same length as mSoundPoolMap so playSound can set
		// the slot; stopping before any play passes stream 0.
		mStreamMap.add(0);
	}

	public int getSound(int index){
		return mSoundPoolMap.get(index);
	}

	/**
	 * Unloading leaves the list entries in place, so later indices keep pointing at the same
	 * slots.
	 */
	public void removeSound(int index){
		mSoundPool.unload(this.getSound(index));
	}

	public void removeAllSound(){
		for(int i = 0; i < mSoundPoolMap.size(); i++){
			removeSound(i);
		}
	}

	public void playSound(int index){
		int audioCurrentVolumn = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The raw stream volume is passed as-is; SoundPool caps it at 1.0.
		float soundsVolume = audioCurrentVolumn;

		// Priority 1, no repeat, normal rate; playLoopedSound passes -1 to repeat until stopped,
		// and playUnLimitedLoopSound does the same at priority 0.
		mStreamMap.set(index, mSoundPool.play(this.getSound(index), soundsVolume, soundsVolume, 1, 0, 1f));

	}

	public void playLoopedSound(int index){
		int audioCurrentVolumn = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float soundsVolume = audioCurrentVolumn;

		mStreamMap.set(index, mSoundPool.play(this.getSound(index), soundsVolume, soundsVolume, 1, -1, 1f));

	}

	public void stopSound(int index){
		mSoundPool.stop(mStreamMap.get(index));
	}

	public void stopAllSound(){
		for(int i = 0; i < mSoundPoolMap.size(); i++){
			stopSound(i);
		}
	}

	public void playUnLimitedLoopSound(int index){
		int audioCurrentVolumn = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float soundsVolume = audioCurrentVolumn;

		mStreamMap.set(index, mSoundPool.play(this.getSound(index), soundsVolume, soundsVolume, 0, -1, 1f));
	}

	/**
	 * After this the pool field is null, so any other method called later throws
	 * NullPointerException.
	 */
	public void release(){
		mSoundPool.release();
		mSoundPool=null;
	}
}
