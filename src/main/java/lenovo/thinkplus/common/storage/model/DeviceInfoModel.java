package lenovo.thinkplus.common.storage.model;

import java.io.Serializable;

/**
 * What a watch reported about itself when it was bound: its screen (resolution width/height and
 * shape, 0 round), its Bluetooth audio side (mac and whether the phone is paired with it) and the
 * feature byte 11 of its info report.
 */
public class DeviceInfoModel implements Serializable {
    private String mac;
    private String audioMac;
    public boolean isAudioDeviceConnected;
    private int[] resolution = {240, 240};
    private int screenType;
    private int byte11;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAudioMac() {
        return audioMac;
    }

    public void setAudioMac(String audioMac) {
        this.audioMac = audioMac;
    }

    public int[] getResolution() {
        return resolution;
    }

    public void setResolution(int[] resolution) {
        this.resolution = resolution;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public void setByte11(int byte11) {
        this.byte11 = byte11;
    }

    public Byte11 analyzeByte11() {
        return new Byte11(byte11);
    }

    /**
     * Byte 11 of the info report, bit 0: the watch takes firmware updates (OTA).
     */
    public static class Byte11 {
        private final int value;

        Byte11(int value) {
            this.value = value;
        }

        public boolean isOta() {
            return (value & 0x01) != 0;
        }
    }
}
