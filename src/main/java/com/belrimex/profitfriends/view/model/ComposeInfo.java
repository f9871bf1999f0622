/*
 * Mutable record whose public fields callers read and write directly; unset paths stay null and
 * the two floats stay 0.0f.
 */
package com.belrimex.profitfriends.view.model;

public class ComposeInfo {
    /**
     * PCM 文件的地址
     */
    public String pcmPath;
    /**
     * 音频的地址
     */
    public String audioPath;
    /**
     * 偏移秒数
     */
    public float offsetSeconds;
    /**
     * 权重值
     */
    public float weight;
}
