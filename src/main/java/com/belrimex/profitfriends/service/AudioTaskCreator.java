/*
 * Mixes a background track and a voice recording on a new thread, streaming the audio. Both inputs
 * become Track readers over 16-bit PCM: WAV files through openTrack, and anything else either
 * decoded to a temporary PCM file or read as raw PCM. mix then asks each track for one sample per
 * output index, in increasing order, so neither file is loaded whole. Progress is split in two
 * halves: decoding reports 0 to 49 and mixing reports 50 to 99, and the temporary decoded file is
 * deleted whether the run succeeds or fails.
 */
package com.belrimex.profitfriends.service;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.utils.audioutils.Pcm2Wav;
import com.belrimex.profitfriends.view.model.AudioMsg;
import com.belrimex.profitfriends.view.model.ComposeInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * 伴奏 + 人声混音。在后台线程里：伴奏不是 WAV 时先用 MediaExtractor + MediaCodec 解码成 PCM
 * （解不出音轨时当作 44100Hz 单声道 16bit 裸 PCM），再逐个采样按 伴奏*bgVolume + 人声*voiceVolume 叠加（削顶），
 * 写成 44100Hz 单声道 16bit 的 WAV：ApiConfig.Save_EditSongFile + "mix.wav"，长度与人声录音相同。
 * 进度用 EventBus 发 AudioMsg：msg 为 "0".."100"，结束时为 "合成完成"，失败时为 "合成失败"；path 为混音文件。
 */
public class AudioTaskCreator {

    private static final String TAG = "AudioTaskCreator";
    /**
     * The output rate; it is also the rate assumed for any input treated as raw PCM.
     */
    private static final int OUT_RATE = 44100;

    public static void createMixAudioTask(Context context, final String bgMusicPath, final String recordWavPath,
                                          final float bgVolume, final float voiceVolume) {
        // The file name is fixed, so each run replaces the previous mix.
        final String outPath = ApiConfig.Save_EditSongFile + "mix.wav";
        new Thread(() -> {
            ComposeInfo bg = new ComposeInfo();
            bg.audioPath = bgMusicPath;
            bg.weight = bgVolume;
            ComposeInfo voice = new ComposeInfo();
            voice.audioPath = recordWavPath;
            voice.weight = voiceVolume;
            File decoded = null;
            try {
                // The return value of mkdirs is not checked. If the folder is still missing,
                // opening a file in it fails and the run reports failure.
                new File(outPath).getParentFile().mkdirs();
                post("0", outPath);
                Track bgTrack = openTrack(bg);
                if (bgTrack == null) {
                    // Only the background is decoded; a non-WAV voice file goes straight to the
                    // raw-PCM path below.
                    decoded = new File(ApiConfig.Save_EditSongFile + "bg_decoded.pcm");
                    int[] format = decode(bgMusicPath, decoded, outPath);
                    if (format != null) {
                        bg.pcmPath = decoded.getPath();
                        // The decoded file has no header, so the track starts at byte 0 and its
                        // length is the whole file.
                        bgTrack = new Track(bg, 0, decoded.length(), format[0], format[1]);
                    } else {
                        // 解不出音轨：当作裸 PCM（44100Hz 单声道 16bit）
                        bg.pcmPath = bgMusicPath;
                        bgTrack = new Track(bg, 0, new File(bgMusicPath).length(), OUT_RATE, 1);
                    }
                }
                // This is sent even when no decoding happened, so listeners may see 0 jump
                // straight to 50.
                post("50", outPath);
                Track voiceTrack = openTrack(voice);
                if (voiceTrack == null) {
                    voice.pcmPath = recordWavPath;
                    // A voice file that is not WAV is read as 44100Hz mono 16-bit PCM from its
                    // first byte.
                    voiceTrack = new Track(voice, 0, new File(recordWavPath).length(), OUT_RATE, 1);
                }
                mix(bgTrack, voiceTrack, outPath);
                post("100", outPath);
                // 100 is sent here and not from mix, right before the completion message, and both
                // carry outPath.
                post("合成完成", outPath);
            } catch (Exception e) {
                Log.e(TAG, "mix failed", e);
                // Any exception from opening, decoding or mixing ends up here, including an
                // unsupported WAV format or a missing data chunk.
                post("合成失败", outPath);
            } finally {
                if (decoded != null) {
                    // Runs after mix has closed its readers, so the temporary file is no longer in
                    // use.
                    decoded.delete();
                }
            }
        }, TAG).start();
    }

    private static void post(String msg, String path) {
        EventBus.getDefault().post(new AudioMsg(msg, path));
    }

    private static void mix(Track bg, Track voice, String outPath) throws IOException {
        // The output length follows the voice track: a longer background is cut off, and a shorter
        // one contributes silence once its frames run out.
        long total = voice.outputSamples();
        int lastPercent = 50;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(outPath))) {
            // The header needs the data size in bytes, which is known before writing: 2 bytes per
            // mono 16-bit sample.
            out.write(Pcm2Wav.wavHeader(total * 2, OUT_RATE, 1, 16));
            for (long k = 0; k < total; k++) {
                float value = bg.sampleAt(k) * bg.info.weight + voice.sampleAt(k) * voice.info.weight;
                // Clips to the 16-bit range: for example, a background sample of 30000 at weight
                // 0.8 plus a voice sample of 20000 at weight 1.0 gives 44000, which is written as
                // 32767.
                int sample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(value)));
                // WAV samples are little-endian, so the low byte is written first.
                out.write(sample & 0xff);
                out.write((sample >> 8) & 0xff);
                // Example: with total 44100, k = 882 gives 50 + 44100/44100, so 51; about 49
                // updates are sent over the whole mix.
                int percent = 50 + (int) (k * 50 / total);
                // Stopping below 100 leaves the final value to the caller.
                if (percent != lastPercent && percent < 100) {
                    lastPercent = percent;
                    post(String.valueOf(percent), outPath);
                }
            }
        } finally {
            // Both input streams are closed whether mixing succeeded or threw.
            bg.close();
            voice.close();
        }
    }

    /**
     * WAV（16bit PCM）文件直接作为音轨；不是 WAV 时返回 null
     */
    private static Track openTrack(ComposeInfo info) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(info.audioPath, "r")) {
            byte[] id = new byte[12];
            // A file shorter than the 12-byte RIFF header is treated as "not WAV" instead of
            // throwing.
            if (file.length() < 12) {
                return null;
            }
            file.readFully(id);
            // Bytes 0-3 must read RIFF and bytes 8-11 must read WAVE; the RIFF size in bytes 4-7
            // is ignored.
            if (!new String(id, 0, 4, "US-ASCII").equals("RIFF") || !new String(id, 8, 4, "US-ASCII").equals("WAVE")) {
                return null;
            }
            // These defaults apply if the data chunk comes before any fmt chunk.
            int channels = 1;
            int rate = OUT_RATE;
            byte[] chunk = new byte[8];
            // Walks the chunks for as long as a complete 8-byte chunk header (name plus size)
            // remains.
            while (file.getFilePointer() + 8 <= file.length()) {
                file.readFully(chunk);
                String name = new String(chunk, 0, 4, "US-ASCII");
                // The chunk size is an unsigned little-endian 32-bit value.
                long size = readLe(chunk, 4, 4);
                long start = file.getFilePointer();
                if (name.equals("fmt ")) {
                    byte[] fmt = new byte[16];
                    file.readFully(fmt);
                    channels = (int) readLe(fmt, 2, 2);
                    rate = (int) readLe(fmt, 4, 4);
                    // In the standard WAV fmt layout, format tag 1 means integer PCM and the
                    // bits-per-sample field sits at offset 14; anything else cannot be read by
                    // Track.
                    if (readLe(fmt, 0, 2) != 1 || readLe(fmt, 14, 2) != 16) {
                        throw new IOException("only 16 bit PCM WAV is supported: " + info.audioPath);
                    }
                } else if (name.equals("data")) {
                    info.pcmPath = info.audioPath;
                    // Limits the length to the bytes actually in the file, for example when the
                    // declared size is bigger than what was written.
                    long length = Math.min(size, file.length() - start);
                    // The data starts right after the chunk header, so Track skips straight to it.
                    return new Track(info, start, length, rate, channels);
                }
                // RIFF pads chunks with an odd size to an even length, so a 17-byte chunk takes 18
                // bytes. Seeking from start also skips fmt bytes beyond the 16 that were read.
                file.seek(start + size + (size & 1));
            }
            // A RIFF/WAVE file with no data chunk makes the whole mix fail; it does not fall back
            // to raw reading.
            throw new IOException("no data chunk: " + info.audioPath);
        }
    }

    /**
     * 解码成 16bit PCM 写入 out，返回 {采样率, 声道数}；没有音轨或解码器不可用时返回 null
     */
    private static int[] decode(String path, File out, String outPath) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(path);
            int track = -1;
            MediaFormat format = null;
            // Only the first track whose MIME type starts with audio/ is decoded.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                    format = f;
                    break;
                }
            }
            if (track < 0) {
                return null;
            }
            extractor.selectTrack(track);
            // The duration is optional; without it no decode progress is sent.
            long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
            int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            // If no decoder exists for this MIME type, the exception is caught below and the file
            // is read as raw PCM.
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            int lastPercent = 0;
            byte[] chunk = new byte[0];
            try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                while (true) {
                    if (!inputDone) {
                        // The timeout is 10000 µs, that is 10 ms. When no buffer is free the loop
                        // simply tries again, after draining output.
                        int inIndex = codec.dequeueInputBuffer(10000);
                        if (inIndex >= 0) {
                            ByteBuffer inBuffer = codec.getInputBuffer(inIndex);
                            int size = extractor.readSampleData(inBuffer, 0);
                            if (size < 0) {
                                // End of input is signalled by queueing an empty buffer with the
                                // EOS flag. Output is still drained until that flag comes out.
                                codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                inputDone = true;
                            } else {
                                codec.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                                extractor.advance();
                            }
                        }
                    }
                    int outIndex = codec.dequeueOutputBuffer(info, 10000);
                    // The decoder can report its real output rate and channel count only here;
                    // these overwrite the container's values and are the ones returned.
                    if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat outFormat = codec.getOutputFormat();
                        rate = outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        channels = outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    } else if (outIndex >= 0) {
                        ByteBuffer outBuffer = codec.getOutputBuffer(outIndex);
                        if (info.size > 0) {
                            // The copy buffer is reused and only grows when a larger output
                            // arrives.
                            if (chunk.length < info.size) {
                                chunk = new byte[info.size];
                            }
                            // The valid bytes start at info.offset and run for info.size bytes.
                            outBuffer.position(info.offset);
                            outBuffer.get(chunk, 0, info.size);
                            os.write(chunk, 0, info.size);
                        }
                        // Each output buffer has to be handed back, or the decoder runs out of
                        // buffers and stops producing output.
                        codec.releaseOutputBuffer(outIndex, false);
                        if (durationUs > 0) {
                            // Example: 30 s into a 60 s track gives 25. The cap at 49 keeps 50 for
                            // the caller's end-of-decode message.
                            int percent = (int) Math.min(49, info.presentationTimeUs * 50 / durationUs);
                            if (percent > lastPercent) {
                                lastPercent = percent;
                                post(String.valueOf(percent), outPath);
                            }
                        }
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            break;
                        }
                    }
                }
            }
            return new int[]{rate, channels};
        } catch (Exception e) {
            Log.w(TAG, "cannot decode " + path + ", reading it as raw PCM", e);
            return null;
        } finally {
            if (codec != null) {
                // stop() can throw, for example when the codec was never started; the error is
                // ignored so release() still runs.
                try {
                    codec.stop();
                } catch (Exception ignored) {
                }
                codec.release();
            }
            extractor.release();
        }
    }

    /**
     * Reads len bytes as an unsigned little-endian number, high byte first. For example, bytes
     * 0x44, 0xAC, 0x00, 0x00 give 0xAC44, which is 44100.
     */
    private static long readLe(byte[] b, int pos, int len) {
        long v = 0;
        for (int i = len - 1; i >= 0; i--) {
            v = (v << 8) | (b[pos + i] & 0xff);
        }
        return v;
    }

    /**
     * 16bit 交错 PCM，按输出采样序号（44100Hz 单声道，依次递增）取值：多声道取平均，采样率不同时取最近的帧
     */
    private static class Track {
        final ComposeInfo info;
        final DataInputStream in;
        final int rate;
        final int channels;
        /**
         * The number of whole interleaved frames; a trailing partial frame is ignored.
         */
        final long frames;
        /**
         * Leading silence measured in output samples: for example, offsetSeconds 0.5 gives 22050.
         */
        final long offsetSamples;
        /**
         * -1 means no frame has been read yet, so a target of 0 still reads the first frame.
         */
        long frameIndex = -1;
        /**
         * The mono value of the most recently read frame; it is returned again while the target
         * frame stays the same.
         */
        int current;

        Track(ComposeInfo info, long start, long length, int rate, int channels) throws IOException {
            this.info = info;
            this.rate = rate;
            this.channels = channels;
            // Example: 176400 bytes of stereo audio is 176400 / 4, which is 44100 frames.
            this.frames = length / (2L * channels);
            this.offsetSamples = (long) (info.offsetSeconds * OUT_RATE);
            InputStream stream = new BufferedInputStream(new FileInputStream(info.pcmPath));
            long skipped = 0;
            // skip may skip fewer bytes than asked, so it is repeated; no progress means the file
            // ends before the data start.
            while (skipped < start) {
                long n = stream.skip(start - skipped);
                if (n <= 0) {
                    throw new EOFException(info.pcmPath);
                }
                skipped += n;
            }
            this.in = new DataInputStream(stream);
        }

        long outputSamples() {
            // Example: 22050 frames at 22050Hz with no offset gives 44100 output samples, which is
            // one second.
            return offsetSamples + frames * OUT_RATE / rate;
        }

        int sampleAt(long k) throws IOException {
            // Indexes before the offset and past the last frame give 0, which is silence in the
            // sum.
            if (k < offsetSamples) {
                return 0;
            }
            // Maps the output index to a source frame, rounding down: at 22050Hz, k = 3 maps to
            // frame 1, and at 48000Hz, k = 3 maps to frame 3.
            long target = (k - offsetSamples) * rate / OUT_RATE;
            if (target >= frames) {
                return 0;
            }
            // The stream only moves forward, so k must never decrease between calls, as mix's loop
            // ensures. When downsampling, frames between two targets are read and discarded.
            while (frameIndex < target) {
                int sum = 0;
                for (int c = 0; c < channels; c++) {
                    int lo = in.readUnsignedByte();
                    // The high byte is read signed so the sample keeps its sign: bytes 0x00, 0x80
                    // give -32768, and 0xFF, 0xFF give -1.
                    int hi = in.readByte();
                    sum += (hi << 8) | lo;
                }
                // Integer division truncates toward zero, so a stereo frame of -1 and -2 averages
                // to -1.
                current = sum / channels;
                frameIndex++;
            }
            return current;
        }

        void close() {
            try {
                // Errors while closing are ignored because the mix result has already been
                // decided.
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
