/*
 * Wraps a raw PCM file in a WAV container: a 44-byte RIFF header followed by the file's bytes
 * unchanged. convertAudioFiles always describes the data with the class constants. wavHeader
 * computes the derived fields, and the helpers write them least significant byte first.
 */
package com.belrimex.profitfriends.utils.audioutils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * PCM 转 WAV：44 字节 WAV 头（44100Hz 单声道 16bit）后接原始 PCM 数据
 */
public class Pcm2Wav {

    public static final int SAMPLE_RATE = 44100;
    public static final int CHANNELS = 1;
    public static final int BITS_PER_SAMPLE = 16;

    public void convertAudioFiles(String pcmPath, String wavPath) throws IOException {
        File pcmFile = new File(pcmPath);
        try (InputStream in = new BufferedInputStream(new FileInputStream(pcmFile));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(wavPath))) {
            // The header's length fields come from the file's size before copying begins.
            out.write(wavHeader(pcmFile.length(), SAMPLE_RATE, CHANNELS, BITS_PER_SAMPLE));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    /**
     * 标准 44 字节 PCM WAV 头，数据长度为 pcmLength 字节
     */
    public static byte[] wavHeader(long pcmLength, int sampleRate, int channels, int bitsPerSample) {
        // For 44100 Hz, mono, 16 bit: byteRate = 44100 * 1 * 16 / 8 = 88200 and blockAlign = 2.
        long byteRate = (long) sampleRate * channels * bitsPerSample / 8;
        int blockAlign = channels * bitsPerSample / 8;
        byte[] header = new byte[44];
        writeString(header, 0, "RIFF");
        // The RIFF size counts everything after this field: the 36 remaining header bytes plus the
        // data. For example, 88200 PCM bytes give 88236.
        writeInt(header, 4, pcmLength + 36);
        writeString(header, 8, "WAVE");
        writeString(header, 12, "fmt ");
        writeInt(header, 16, 16);          // fmt 块长度
        writeShort(header, 20, 1);         // PCM
        writeShort(header, 22, channels);
        writeInt(header, 24, sampleRate);
        writeInt(header, 28, byteRate);
        writeShort(header, 32, blockAlign);
        writeShort(header, 34, bitsPerSample);
        writeString(header, 36, "data");
        writeInt(header, 40, pcmLength);
        return header;
    }

    /**
     * Copies exactly four chars, each cast to one byte. Every tag passed here is four ASCII
     * letters.
     */
    private static void writeString(byte[] b, int pos, String s) {
        for (int i = 0; i < 4; i++) {
            b[pos + i] = (byte) s.charAt(i);
        }
    }

    /**
     * Writes the low 32 bits of v, least significant byte first. For example, 88200 (0x15888)
     * becomes 88 58 01 00.
     */
    private static void writeInt(byte[] b, int pos, long v) {
        b[pos] = (byte) (v & 0xff);
        b[pos + 1] = (byte) ((v >> 8) & 0xff);
        b[pos + 2] = (byte) ((v >> 16) & 0xff);
        b[pos + 3] = (byte) ((v >> 24) & 0xff);
    }

    /**
     * Writes the low 16 bits, least significant byte first.
     */
    private static void writeShort(byte[] b, int pos, int v) {
        b[pos] = (byte) (v & 0xff);
        b[pos + 1] = (byte) ((v >> 8) & 0xff);
    }
}
