/*
 * Declares native entry points backed by the lame-mp3-utils library, which the static block loads
 * when the class is first initialized.
 */
package com.belrimex.profitfriends.utils;

public class MP3Converter {
    public static native String getLameVersion();
    public static native void init(int nInNumChannels, int nInSampleRate, int nOutSampleRate, int nOutBitrate, int nQuality, int nVbrMode);
    public static native void convertMp3(String wavPath,String mp3path);
    public static native long getConvertBytes();
    static {
        System.loadLibrary("lame-mp3-utils");
    }
}
