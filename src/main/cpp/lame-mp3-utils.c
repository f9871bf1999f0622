/*
 * liblame-mp3-utils: the native side of com.belrimex.profitfriends.utils.MP3Converter, over libmp3lame.
 * init() takes its arguments in the order RecordIngSongActivity passes them:
 * (input sample rate, channels, MPEG mode, output sample rate, bitrate in kbps, quality 0..9).
 * convertMp3() encodes a 16 bit PCM WAV file (or raw 16 bit PCM) to MP3; while it runs,
 * getConvertBytes() answers how many bytes of the input it has read, and -1 once it has finished.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <lame/lame.h>

static lame_global_flags *lame = NULL;
static int inChannels = 1;
static volatile jlong convertBytes = 0;

JNIEXPORT jstring JNICALL Java_com_belrimex_profitfriends_utils_MP3Converter_getLameVersion(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, get_lame_version());
}

JNIEXPORT void JNICALL Java_com_belrimex_profitfriends_utils_MP3Converter_init(JNIEnv *env, jclass cls,
        jint inSampleRate, jint channels, jint mode, jint outSampleRate, jint bitrate, jint quality) {
    if (lame != NULL) {
        lame_close(lame);
    }
    inChannels = channels;
    convertBytes = 0;
    lame = lame_init();
    lame_set_in_samplerate(lame, inSampleRate);
    lame_set_num_channels(lame, channels);
    lame_set_mode(lame, (MPEG_mode) mode);
    lame_set_out_samplerate(lame, outSampleRate);
    lame_set_brate(lame, bitrate);
    lame_set_quality(lame, quality);
    lame_init_params(lame);
}

/* Moves in to the first sample of a WAV file's data chunk; a file without a RIFF header is read from its start. */
static long skipWavHeader(FILE *in) {
    unsigned char head[12], chunk[8];
    if (fread(head, 1, 12, in) != 12 || memcmp(head, "RIFF", 4) != 0 || memcmp(head + 8, "WAVE", 4) != 0) {
        fseek(in, 0, SEEK_SET);
        return 0;
    }
    while (fread(chunk, 1, 8, in) == 8) {
        long size = chunk[4] | (chunk[5] << 8) | (chunk[6] << 16) | ((long) chunk[7] << 24);
        if (memcmp(chunk, "data", 4) == 0) {
            return ftell(in);
        }
        fseek(in, size + (size & 1), SEEK_CUR);
    }
    return ftell(in);
}

JNIEXPORT void JNICALL Java_com_belrimex_profitfriends_utils_MP3Converter_convertMp3(JNIEnv *env, jclass cls,
        jstring wavPath, jstring mp3Path) {
    const char *inPath = (*env)->GetStringUTFChars(env, wavPath, NULL);
    const char *outPath = (*env)->GetStringUTFChars(env, mp3Path, NULL);
    FILE *in = fopen(inPath, "rb");
    FILE *out = fopen(outPath, "wb");
    if (in != NULL && out != NULL && lame != NULL) {
        short pcm[8192];
        unsigned char mp3[8192 * 5 / 4 + 7200];
        int frames, encoded;
        convertBytes = skipWavHeader(in);
        while ((frames = (int) fread(pcm, 2 * inChannels, 8192 / inChannels, in)) > 0) {
            convertBytes += (jlong) frames * 2 * inChannels;
            encoded = inChannels == 1
                    ? lame_encode_buffer(lame, pcm, pcm, frames, mp3, sizeof(mp3))
                    : lame_encode_buffer_interleaved(lame, pcm, frames, mp3, sizeof(mp3));
            if (encoded > 0) {
                fwrite(mp3, 1, encoded, out);
            }
        }
        encoded = lame_encode_flush(lame, mp3, sizeof(mp3));
        if (encoded > 0) {
            fwrite(mp3, 1, encoded, out);
        }
    }
    if (in != NULL) fclose(in);
    if (out != NULL) fclose(out);
    (*env)->ReleaseStringUTFChars(env, wavPath, inPath);
    (*env)->ReleaseStringUTFChars(env, mp3Path, outPath);
    convertBytes = -1;
}

JNIEXPORT jlong JNICALL Java_com_belrimex_profitfriends_utils_MP3Converter_getConvertBytes(JNIEnv *env, jclass cls) {
    return convertBytes;
}
