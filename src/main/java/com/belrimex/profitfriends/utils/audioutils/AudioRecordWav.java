/*
 * Records from a caller-configured AudioRecord into a raw file on a background thread and turns it
 * into a WAV file when stopped. Start sets the paths and launches the writer thread. pause and
 * reStart only flip a flag that the writer reads. Stop ends the loop, waits for the thread, stops
 * the recorder and converts. After clear has run, Stop does nothing.
 */
package com.belrimex.profitfriends.utils.audioutils;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音：后台线程从 AudioRecord 读取 PCM，依次写入 dir + fileName + ".pcm"。
 * Stop() 等写入线程结束后，再生成同名的 .wav（RecordIngSongActivity.delFile 会把 .pcm 和 .wav 一起删掉）。
 * 回调在主线程：MSG_FINISH（obj = .pcm 路径）或 MSG_ERROR。
 */
public class AudioRecordWav {

    public static final int MSG_FINISH = 1;
    public static final int MSG_ERROR = -1;

    private AudioRecord mAudioRecord;
    private Handler mHandler;
    private Thread mRecordThread;
    /**
     * Marked volatile because the caller's thread writes these flags while the writer thread reads
     * them.
     */
    private volatile boolean isRecording = false;
    private volatile boolean isPause = false;
    private String mPcmPath;
    private String mWavPath;

    public void Start(AudioRecord audioRecord, int bufSize, String fileName, String dir, Handler.Callback callback) {
        mAudioRecord = audioRecord;
        // Results go to the main looper no matter which thread calls Start or Stop.
        mHandler = new Handler(Looper.getMainLooper(), callback);
        new File(dir).mkdirs();
        // dir is joined without a separator, so it needs a trailing one. For example, "/x/rec/"
        // and "a" give "/x/rec/a.pcm".
        mPcmPath = dir + fileName + ".pcm";
        mWavPath = dir + fileName + ".wav";
        audioRecord.startRecording();
        isPause = false;
        isRecording = true;
        // A buffer size of zero or less falls back to 4096 bytes.
        final int size = bufSize > 0 ? bufSize : 4096;
        mRecordThread = new Thread(() -> writeData(size), "AudioRecordWav");
        mRecordThread.start();
    }

    private void writeData(int bufSize) {
        byte[] buffer = new byte[bufSize];
        // 16bit PCM 每秒的字节数
        long byteRate = (long) mAudioRecord.getSampleRate() * mAudioRecord.getChannelCount() * 2;
        long startTime = System.currentTimeMillis();
        long totalRead = 0;
        try (FileOutputStream out = new FileOutputStream(mPcmPath)) {
            while (isRecording) {
                int read = mAudioRecord.read(buffer, 0, bufSize);
                if (read > 0) {
                    // 暂停期间照常读取（不让缓冲区溢出），但不写入文件
                    if (!isPause) {
                        out.write(buffer, 0, read);
                    }
                    totalRead += read;
                    // 真机上 read 会阻塞到有数据为止；立即返回数据的录音源（模拟环境）按实时速度读取
                    long aheadMs = totalRead * 1000 / byteRate - (System.currentTimeMillis() - startTime);
                    if (aheadMs > 0) {
                        Thread.sleep(aheadMs);
                    }
                } else {
                    // When read returns no data or an error code, the loop waits briefly and
                    // retries while still recording.
                    Thread.sleep(10);
                }
            }
        } catch (IOException | InterruptedException e) {
            Log.e("AudioRecordWav", "record failed", e);
            // Clearing the flag makes a later Stop skip conversion, so the same recording never
            // gets MSG_FINISH after MSG_ERROR.
            isRecording = false;
            mHandler.sendEmptyMessage(MSG_ERROR);
        }
    }

    public void pause() {
        isPause = true;
    }

    public void reStart() {
        isPause = false;
    }

    /**
     * 停止录音，返回前 .pcm 已写完并生成了 .wav
     */
    public void Stop() {
        if (mAudioRecord == null) {
            return;
        }
        // Captured before clearing so that only a recording still running is converted. A second
        // Stop only stops the recorder again.
        boolean wasRecording = isRecording;
        isRecording = false;
        if (mRecordThread != null) {
            try {
                // Joining ensures the writer has closed the .pcm file before conversion reads it.
                mRecordThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mRecordThread = null;
        }
        mAudioRecord.stop();
        if (wasRecording) {
            try {
                // Conversion runs on the thread that called Stop, and its time grows with the
                // recording's length.
                new Pcm2Wav().convertAudioFiles(mPcmPath, mWavPath);
                mHandler.sendMessage(mHandler.obtainMessage(MSG_FINISH, mPcmPath));
            } catch (IOException e) {
                Log.e("AudioRecordWav", "pcm to wav failed", e);
                mHandler.sendEmptyMessage(MSG_ERROR);
            }
        }
    }

    /**
     * 释放 AudioRecord
     */
    public void clear() {
        if (mAudioRecord != null) {
            mAudioRecord.release();
            // Once the field is null, later Stop and clear calls return without doing anything.
            mAudioRecord = null;
        }
    }
}
