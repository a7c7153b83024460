/*
 * Plays .wav files found in the root of the app's assets through a SoundPool limited to one
 * stream. init records the context and the file names in asset-list order, and play and
 * loadWithHandler take an index into that array, so init must run before either of them. Loading
 * is asynchronous: onLoadComplete forwards each loaded sample id to SoundLoadHandler, and
 * playSound starts a sample at the current music volume. The pool, context and file list are
 * static and shared with the instance created at class load.
 */
package app.helper;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.Arrays;

public class SoundPlayer implements SoundPool.OnLoadCompleteListener {

	private static String[] soundFiles = new String[1];
	private static SoundPlayer instance = new SoundPlayer();
	private static final int MAX_STREAMS = 1;
	private static SoundPool pool;
	private static Context context;
	private Handler callbackHandler = null;
	private int currentIndex = -1;
	private Handler loadHandler = new SoundLoadHandler(this);

	/**
	 * Every construction replaces the static pool with a new one.
	 */
	public SoundPlayer() {
		pool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		pool.setOnLoadCompleteListener(this);
	}
    
	public static SoundPlayer init(Context c) {
        SoundPlayer.context = c;
        try {
        	String[] files = c.getAssets().list("");
        	// found is sized for every asset and then trimmed to the match count; names ending in
        	// lowercase or uppercase wav are kept in their listed order, while a mixed case such
        	// as Wav is skipped.
        	String[] found = new String[files.length];
        	int index = 0;
        	for (String file : files) {
        		if (file.endsWith("wav") || file.endsWith("WAV")) {
        			found[index] = file;
        			index++;
        		}
        	}
        	soundFiles = Arrays.copyOf(found, index);
        } catch (IOException e) {
			e.printStackTrace();
		}
		return instance;
	}
	
	public int play(int index) {
		if (index < 0 || index >= soundFiles.length) {
			return -1;
		}
		// 加载 soundFiles[index] 文件并设置音量
		try {
			currentIndex = index;
			AssetFileDescriptor currentFile = context.getAssets().openFd(soundFiles[index]);
			int soundId = pool.load(currentFile, 1);
			currentFile.close();
			pool.setVolume(soundId, 1, 1);
			System.out.println("当前播放：声音" + index);
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
		return index;
	}
	
	/**
	 *  加载音频，加载完成后播放
	 * @param index 播放的音频文件序号
	 * @param handler 播放时的回调Handler
	 * @return 音频文件序号，失败时为-1
	 */
	public int loadWithHandler(int index, Handler handler) {
		// The handler is stored before the range check, so even a rejected index replaces the
		// previous callback handler.
		this.callbackHandler  = handler;
		if (index < 0 || index >= soundFiles.length) {
			return -1;
		}
		try {
			currentIndex = index;
			AssetFileDescriptor currentFile = context.getAssets().openFd(soundFiles[index]);
			pool.load(currentFile, 1);
			currentFile.close();
			System.out.println("当前播放：声音" + index);
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
		return index;
	}
	
	public void release() {
		pool.release();
	}

	@Override
	public void onLoadComplete(SoundPool pool, int sampleId, int status) {
		Message message = loadHandler.obtainMessage(SoundLoadHandler.MSG_LOADED);
		message.arg1 = sampleId;
		loadHandler.sendMessage(message);
	}

	void playSound(int sound_id, int loop) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		
		float streamMaxVolume = (float) am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float streamVolume = (float) am.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Volume is the music stream's current fraction of its maximum, so 9 of 15 gives 0.6 on
		// both channels.
		float max = streamVolume / streamMaxVolume;
	
		pool.play(sound_id, max, max, 1, loop, 1f);
		
		// callbackHandler is set only by loadWithHandler, so this message needs that call to have
		// run first.
		if (currentIndex == 39) {
			Message message = new Message();
			message.arg1 = 7777;
			callbackHandler.sendMessage(message);
		}
	}
	
}
