/*
 * Base activity for screens that talk to PlayService through binding. allowBindService binds, and
 * once connected the activity stores the service and attaches a listener that forwards progress
 * and song changes to the subclass's onPublish and onChange. allowUnbindService undoes the binding
 * only if one was requested.
 */
package com.belrimex.profitfriends.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.belrimex.profitfriends.service.PlayService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public abstract class BaseSongActivity extends BaseActivity {
    /**
     * Null until the connection callback runs and again after a disconnect, so callers must check
     * it before use.
     */
    protected PlayService mPlayService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private boolean isBind = false;

    private ServiceConnection mPlayServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mPlayService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mPlayService = ((PlayService.PlayBinder) service).getService();
            mPlayService.setOnMusicEventListener(mMusicEventListener);
        }
    };


    private PlayService.OnMusicEventListener mMusicEventListener = new PlayService.OnMusicEventListener() {
        @Override
        public void onPublish(int progress) {
            BaseSongActivity.this.onPublish(progress);
        }

        @Override
        public void onChange(String song) {
            BaseSongActivity.this.onChange(song);
        }
    };


    public abstract void onPublish(int progress);

    public abstract void onChange(String song);

    public void allowBindService() {
        Intent intent = new Intent(this, PlayService.class);
        bindService(intent, mPlayServiceConnection, BIND_AUTO_CREATE);
        // The flag records that binding was requested; it is set whatever bindService returns.
        isBind = true;
    }

    public void allowUnbindService() {
        if (isBind) {
            unbindService(mPlayServiceConnection);
            isBind = false;
        }
    }

    /**
     * Formats milliseconds as minutes and seconds in UTC, so no time-zone offset shifts the
     * result. 65000 gives "01:05", and durations of an hour or more wrap, so 3725000 gives
     * "02:05".
     */
    @Override
    public String formatTime(int duration) {
        Date date = new Date(duration);
        // 根据format，将date转成格式化的字符串，duration是毫秒数
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        // 按时长格式化，不受本地时区偏移影响
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
