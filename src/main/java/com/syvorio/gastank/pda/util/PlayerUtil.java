/*
 * Plays short effects through a SoundPool and longer clips through a MediaPlayer, both read from
 * the app's assets. regist creates one shared instance and keeps the first Context it is given.
 * The caller then prepares the players and loads the pool sounds, after which the static playSound
 * and playMedia delegate to that instance. dispose releases both players but keeps the instance,
 * so the ready methods must run again before anything plays.
 */
package com.syvorio.gastank.pda.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

/**
 * 声音播放类
 */
public class PlayerUtil {
    private static PlayerUtil _playerUtil;
    private SoundPool _soundPool;
    private MediaPlayer _mediaPlayer;
    /**
     * Name of the asset currently prepared in _mediaPlayer; startMedia compares against it so the
     * same file is not reloaded.
     */
    private String _preSoundName = null;

    private Context _cx;
    private HashMap<String, Integer> _poolMap;
    public PlayerUtil(Context cx) {
        _cx = cx;
    }

    int sourceId = 0;

    public static PlayerUtil regist(Context cx) {
        if (_playerUtil == null) {
            _playerUtil = new PlayerUtil(cx);
        }
        return _playerUtil;
    }

    /**
     * readMediaPlayer and readySoundPool must be called on regist's result before playing.
     * Otherwise startSound and startMedia silently do nothing.
     */
    public PlayerUtil readMediaPlayer() {
        _mediaPlayer = new MediaPlayer();
        return this;
    }

    public PlayerUtil readySoundPool() {
        // Allows up to 10 simultaneous streams on the system audio stream. The name map is
        // recreated, so sounds loaded earlier must be loaded again.
        _soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        _poolMap = new HashMap<>();
        return this;
    }

    /**
     * Needs readySoundPool first. A missing asset stops the loop: names loaded before it stay,
     * later ones are not loaded.
     */
    public void loadSounds(String ... sounds) {
        try {
            for(String soundName : sounds) {
                AssetFileDescriptor afd = _cx.getAssets().openFd(soundName);
                int sourceId = _soundPool.load(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength(), 0);
                afd.close();
                _poolMap.put(soundName, sourceId);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        if (_mediaPlayer != null) {
            _mediaPlayer.release();
            _mediaPlayer = null;
        }
        if (_soundPool != null) {
            _soundPool.release();
            _soundPool = null;
        }
    }
    public static void dispose() {
        if (_playerUtil == null) {
            throw new RuntimeException("PlayerUtil 未初始化");
        }
        _playerUtil.release();
    }
    /**
     * Throws if regist was never called. If the pool is not ready or the name was never loaded,
     * the call does nothing.
     */
    public static void playSound(String soundName) {
        if (_playerUtil == null) {
            throw new RuntimeException("PlayerUtil 未初始化");
        }
        _playerUtil.startSound(soundName);
    }
    public static void playMedia(String soundName) {
        if (_playerUtil == null) {
            throw new RuntimeException("PlayerUtil 未初始化");
        }
        _playerUtil.startMedia(soundName);
    }
    public void startSound(String soundName) {
        if ( _soundPool == null || _poolMap == null || !_poolMap.containsKey(soundName)) {
            return;
        }
        try {
            int sId = _poolMap.get(soundName);
            // Plays at full volume on both channels, with priority 1, no looping and normal rate.
            _soundPool.play(sId, 1.0f, 1.0f, 1, 0, 1.0f);
            Log.i("me", "play end");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    public void  startMedia(String mediaName) {
        if ( _mediaPlayer == null) {
            return;
        }
        try {
            synchronized (_mediaPlayer) {
                // Blocks the calling thread, checking every 200 ms, until the current playback
                // ends, so a new clip never cuts into one in progress.
                while (_mediaPlayer.isPlaying()) {
                    _mediaPlayer.wait(200);
                }
            }
            // Only a different name resets and reloads the player; repeating the last name
            // restarts the clip that is already prepared. prepare() is synchronous, so loading
            // also runs on the calling thread.
            if (_preSoundName == null || !_preSoundName.equals(mediaName)) {
                _mediaPlayer.reset();
                AssetFileDescriptor afd = _cx.getAssets().openFd(mediaName);
                _mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                _mediaPlayer.prepare();
                _preSoundName = mediaName;
            }
            _mediaPlayer.start();
            Log.i("me", "play end");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }
}
