/*
 * Mutable holder pairing a QoS scheme type with integer settings for audio, video and fecc
 * traffic. The ints stay zero and the type stays null until they are set.
 */
package com.rallavex.cmad.call.data;

public class QoSStruct {

    private QoSServiceType type;
    private int audio;
    private int video;
    private int fecc;

    public void setType(QoSServiceType type) {
        this.type = type;
    }

    public QoSServiceType getType() {
        return type;
    }

    public void setAudio(int audio) {
        this.audio = audio;
    }

    public int getAudio() {
        return audio;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public int getVideo() {
        return video;
    }

    public void setFecc(int fecc) {
        this.fecc = fecc;
    }

    public int getFecc() {
        return fecc;
    }
}
