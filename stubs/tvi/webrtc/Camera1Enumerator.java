// Stand-in for tvi.webrtc.Camera1Enumerator (the device's camera list): one front and one back camera.
package tvi.webrtc;

public class Camera1Enumerator {
    static final String FRONT = "Camera 1, Facing front, Orientation 270";
    static final String BACK = "Camera 0, Facing back, Orientation 90";

    /**
     * Always gives these two fixed names, while the library's enumerator lists the device's actual
     * cameras.
     */
    public String[] getDeviceNames() {
        return new String[] {BACK, FRONT};
    }

    public boolean isFrontFacing(String deviceName) {
        return deviceName != null && deviceName.contains("Facing front");
    }

    public boolean isBackFacing(String deviceName) {
        return deviceName != null && deviceName.contains("Facing back");
    }

    /** True for a name this enumerator lists. */
    public static boolean exists(String deviceName) {
        return FRONT.equals(deviceName) || BACK.equals(deviceName);
    }
}
