/*
 * Captures microphone audio and streams it to a native talk-back session for one device and
 * channel, while reporting a loudness figure to the first registered MainActivity. One shared
 * instance owns a single AudioRecord. startRecording opens the native session, builds the recorder
 * and hands a read-and-send loop to a thread pool; stopRecording closes the session and frees the
 * recorder. The loop and stopRecording lock the same instance monitor as the synchronized native
 * methods, so a stop waits for the current read and send to finish.
 */
package com.dalraren.eyeguard.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.dalraren.eyeguard.activity.ActivityManager.MainActivityManager;
import com.dalraren.eyeguard.activity.MainActivity;
import com.dalraren.eyeguard.proxy.ThreadPoolProxy;
import com.dalraren.eyeguard.proxy.ThreadPoolProxyFactory;

import java.util.ArrayList;

public class AudioRecordUtils {
    /**
     * Created eagerly at class load, so every caller shares this one recorder state through
     * getInstant.
     */
    private static AudioRecordUtils audioRecordUtils = new AudioRecordUtils();

    private AudioRecordUtils() {
    }

    public static AudioRecordUtils getInstant() {
        return audioRecordUtils;
    }


    private AudioRecord mAudioRecord = null;
    private boolean isRecording = false;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private byte[] mAudioData;
    private int readSize = 1;

    /**
     * Releases any previous recorder before building a new one, so only one native recorder is
     * held at a time. A 1920-byte buffer of 16-bit mono PCM holds 960 samples, which is 120 ms at
     * 8000 Hz.
     */
    private void initData() {
        isRecording = false;
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }

        if (mAudioRecord == null) {
            mAudioData = new byte[1920];
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 1920);
        }

    }

    public void startRecording(final String deviceId, final int channelId) {
        // A second start while already recording is ignored rather than opening another session.
        if (isRecording) {
            return;
        }
        // Opens the native talk-back session first; the recorder itself is only built afterwards
        // by initData.
        openTalkBack(deviceId, channelId);
        initData();

        if (mAudioRecord == null) {
            return;
        }
        isRecording = true;
        mAudioRecord.startRecording();
        updateMicStatus();
        // Captured so the worker ends if a later start replaces mAudioRecord, instead of reading
        // from a recorder it does not own.
        final AudioRecord record = mAudioRecord;
        /***录音数据在线程池中读取并发送***/
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        synchronized (AudioRecordUtils.this) {
                            // Checked under the lock on every pass, so once stopRecording clears
                            // isRecording or nulls the field, the loop exits before touching the
                            // released recorder.
                            if (!isRecording || mAudioRecord != record) {
                                break;
                            }
                            // Blocks until up to 1920 bytes arrive; a result of zero or less means
                            // nothing is sent on this pass.
                            readSize = record.read(mAudioData, 0, mAudioData.length);
                            if (readSize > 0) {
                                sendTalkBackData(deviceId, channelId, mAudioData);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void stopRecording(final String deviceId, final int channelId) {
        synchronized (this) {
            if (!isRecording) {
                return;
            }

            if (mAudioRecord == null) {
                return;
            }

            // Done inside the lock so the native close cannot interleave with a send from the
            // worker loop.
            closeTalkBack(deviceId, channelId);
            isRecording = false;
            mAudioRecord.stop();
            mAudioRecord.release();
            mAudioRecord = null;
        }

        // Cancels the pending level update, then passes null so the activity can clear its
        // display.
        if (mHandler != null) {
            mHandler.removeCallbacks(mUpdateMicStatusTimer);
        }
        ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
        if (mainActivityList.size() > 0) {
            mainActivityList.get(0).upDataAudioDB(null);
        }

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Re-enters updateMicStatus only while recording, which ends the 200 ms chain once recording
     * stops.
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        @Override
        public void run() {
            if (!isRecording) {
                return;
            }

            updateMicStatus();
        }
    };


    /**
     * Sums the squares of each byte in the buffer and takes log10 of that sum divided by the last
     * read size. For example, a sum of 192000 over 1920 bytes gives log10(100) = 2.0. It then
     * reschedules itself every 200 ms through mUpdateMicStatusTimer.
     */
    private void updateMicStatus() {
        //根据录音数据的能量计算音量值
        long sum = 0;
        for (int i = 0; i < mAudioData.length; i++) {
            sum += mAudioData[i] * mAudioData[i];
        }
        float volume = (float) Math.log10((double) sum / readSize);

        ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
        if (mainActivityList.size() > 0) {
            mainActivityList.get(0).upDataAudioDB(Float.toString(volume));
        }

        if (mHandler != null) {
            mHandler.postDelayed(mUpdateMicStatusTimer, 200);
        }
    }


    /**
     * These native methods share the instance monitor with the read loop, so none of them runs
     * during a read-and-send pass.
     */
    private synchronized native void closeTalkBack(String deviceID, int channelID);

    private synchronized native void openTalkBack(String deviceID, int channelID);

    /**
     * 发送录音采集的数据
     */
    private synchronized native void sendTalkBackData(String deviceID, int channelID, byte[] pBuff);

}
