// Stand-in for the HappyPlayer lyrics library (com.zlm.hp.lyrics, not served by Maven Central): only the members this app calls.
package com.zlm.hp.lyrics;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a .ksc karaoke lyric file (UTF-8): each line
 * {@code karaoke.add('00:01.000', '00:03.500', 'text', '...');} becomes one Line with its start
 * and end in milliseconds. Other lines (song name, singer, tags) are skipped; the [ ] that group
 * letters into one sung word are dropped from the text.
 */
public class LyricsReader {

    private static final Pattern KSC_LINE = Pattern.compile(
            "karaoke\\.add\\(\\s*'([^']*)'\\s*,\\s*'([^']*)'\\s*,\\s*'((?:[^'\\\\]|\\\\.)*)'");

    private List<Line> lines = Collections.emptyList();

    public void loadLrc(File lrcFile) throws IOException {
        List<Line> result = new ArrayList<>();
        for (String row : Files.readAllLines(lrcFile.toPath(), StandardCharsets.UTF_8)) {
            Matcher m = KSC_LINE.matcher(row);
            if (m.find()) {
                String text = m.group(3).replaceAll("\\\\(.)", "$1").replace("[", "").replace("]", "");
                result.add(new Line(toMillis(m.group(1)), toMillis(m.group(2)), text));
            }
        }
        lines = result;
    }

    /** The lines in file order. */
    public List<Line> getLines() {
        return lines;
    }

    /** "mm:ss.SSS" (also "m:ss.SS", or "hh:mm:ss.SSS") to milliseconds. */
    private static int toMillis(String time) {
        String[] parts = time.trim().split(":");
        double seconds = 0;
        for (String part : parts) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return (int) Math.round(seconds * 1000);
    }

    /** One sung line: shown from startMs (inclusive) to endMs (exclusive). */
    public static class Line {
        public final int startMs;
        public final int endMs;
        public final String text;

        public Line(int startMs, int endMs, String text) {
            this.startMs = startMs;
            this.endMs = endMs;
            this.text = text;
        }
    }
}
