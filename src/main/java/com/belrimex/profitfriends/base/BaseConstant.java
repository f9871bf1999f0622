/*
 * Shared audio-editing constants: the progress ceiling, milliseconds per second, file suffixes and
 * the export format.
 */
package com.belrimex.profitfriends.base;

/**
 * The export settings give 44100 samples × 2 channels × 2 bytes = 176400 bytes per second of
 * exported audio.
 */
public class BaseConstant {
    /**
     * 最大的进度
     */
    public static final int NormalMaxProgress = 100;
    /**
     * 一秒，用于计算时间显示
     */
    public static final int OneSecond = 1000;
    /**
     * 是不是大端
     */
    public static boolean isBigEnding;
    /**
     * 应用名
     */
    public static final String NAME = "AudioEdit";
    /**
     * pcm后缀
     */
    public static String SUFFIX_PCM = ".pcm";
    /**
     * wav后缀
     */
    public static String SUFFIX_WAV = ".wav";

    /**
     * 导出音频通道
     */
    public static final int ExportChannelNumber = 2;

    /**
     * 导出音频采样率
     */
    public static final int ExportSampleRate = 44100;

    /**
     * 导出音频采样一次的数据位
     */
    public static final int ExportByteNumber = 2;
}
