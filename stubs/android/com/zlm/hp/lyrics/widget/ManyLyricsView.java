// Stand-in for the HappyPlayer lyrics library (com.zlm.hp.lyrics, not served by Maven Central): only the members this app calls.
package com.zlm.hp.lyrics.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.zlm.hp.lyrics.LyricsReader;

import java.util.Collections;
import java.util.List;

/**
 * Draws, centred, the lyric line whose time range holds the current play position. The position
 * is the last play()/seekto() value plus the time since then while playing.
 * Lyric status: 0 nothing loaded, 4 lyrics loaded (LRCSTATUS_LRC), 5 no lyrics or load error.
 * Player status: 0 not started, 1 playing, 2 paused.
 * setLyricsReader and setLrcStatus may be called off the main thread (the app loads in an AsyncTask).
 */
public class ManyLyricsView extends View {

    private static final int LRCSTATUS_INIT = 0;
    private static final int LRCSTATUS_LRC = 4;
    private static final int LRCSTATUS_ERROR = 5;
    private static final int LRCPLAYERSTATUS_INIT = 0;
    private static final int LRCPLAYERSTATUS_PLAY = 1;
    private static final int LRCPLAYERSTATUS_PAUSE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile List<LyricsReader.Line> lines = Collections.emptyList();
    private volatile int lrcStatus = LRCSTATUS_INIT;
    private volatile int playerStatus = LRCPLAYERSTATUS_INIT;
    private volatile int basePositionMs;
    private volatile long baseUptimeMs;

    public ManyLyricsView(Context context) {
        this(context, null);
    }

    public ManyLyricsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(40);
    }

    public void setLyricsReader(LyricsReader lyricsReader) {
        List<LyricsReader.Line> loaded = lyricsReader == null ? null : lyricsReader.getLines();
        lines = loaded == null ? Collections.<LyricsReader.Line>emptyList() : loaded;
        lrcStatus = lines.isEmpty() ? LRCSTATUS_ERROR : LRCSTATUS_LRC;
        postInvalidate();
    }

    /** Forgets the lyrics and the position, back to status 0. */
    public void initLrcData() {
        lines = Collections.emptyList();
        lrcStatus = LRCSTATUS_INIT;
        playerStatus = LRCPLAYERSTATUS_INIT;
        basePositionMs = 0;
        postInvalidate();
    }

    public void play(int playProgress) {
        basePositionMs = playProgress;
        baseUptimeMs = SystemClock.uptimeMillis();
        playerStatus = LRCPLAYERSTATUS_PLAY;
        postInvalidate();
    }

    public void pause() {
        if (playerStatus == LRCPLAYERSTATUS_PLAY) {
            basePositionMs = getPlayPosition();
            playerStatus = LRCPLAYERSTATUS_PAUSE;
        }
    }

    public void resume() {
        if (playerStatus == LRCPLAYERSTATUS_PAUSE) {
            baseUptimeMs = SystemClock.uptimeMillis();
            playerStatus = LRCPLAYERSTATUS_PLAY;
            postInvalidate();
        }
    }

    public void seekto(int playProgress) {
        basePositionMs = playProgress;
        baseUptimeMs = SystemClock.uptimeMillis();
        postInvalidate();
    }

    public int getLrcStatus() {
        return lrcStatus;
    }

    public void setLrcStatus(int lrcStatus) {
        this.lrcStatus = lrcStatus;
        postInvalidate();
    }

    public int getLrcPlayerStatus() {
        return playerStatus;
    }

    /** fontSize is the lyric text size in px; the second size is for a translation line, not drawn here. */
    public void setSize(int fontSize, int extraLrcFontSize, boolean invalidate) {
        paint.setTextSize(fontSize);
        if (invalidate) {
            postInvalidate();
        }
    }

    /** The seek indicator is not drawn by this stand-in. */
    public void setIndicatorFontSize(int fontSize) {
    }

    /** The current play position in ms. */
    private int getPlayPosition() {
        if (playerStatus == LRCPLAYERSTATUS_PLAY) {
            return basePositionMs + (int) (SystemClock.uptimeMillis() - baseUptimeMs);
        }
        return basePositionMs;
    }

    /** The text of the line being sung now, or "" when no line's range holds the position. */
    public String getCurrentLineText() {
        int position = getPlayPosition();
        for (LyricsReader.Line line : lines) {
            if (position >= line.startMs && position < line.endMs) {
                return line.text;
            }
        }
        return "";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(getCurrentLineText(), getWidth() / 2f, y, paint);
    }
}
