/*
 * Decides whether the running device belongs to a named device group, and whether it should be
 * offered 720p. Each group is a class implementing ISpecialDeviceGroup. Callers pass one of the
 * class-name constants to deviceIsInGroup, which loads that class by reflection and tests the
 * device string it reads from Build against its exact and partial lists. isDeviceSupport720p
 * checks a whitelist group, then a blacklist group, then hardware thresholds from MachineDetector,
 * using a static table filled once at class load.
 */
package com.rallavex.cmad.mobile.android.specialdevice;

import android.os.Build;

import com.rallavex.cmad.mobile.android.MachineDetector;

import java.util.HashMap;
import java.util.logging.Logger;

public class SpecialDeviceManager {
    private static final Logger LOGGER = Logger.getLogger(SpecialDeviceManager.class.getName());

    /**
     * Each constant is a fully qualified class name, so it stays in step with a renamed or moved
     * group class; Class.forName needs exactly such a name.
     */
    public static final String CPU_LOW_LEVEL_CAPABILITY_GROUP = CPULowLevelCapabilityGroup.class.getName();
    public static final String USE_BUILD_IN_AEC_GROUP = UseBuildInAECGroup.class.getName();
    public static final String USE_DOUBLE_AEC_GROUP = UseDoubleAECGroup.class.getName();
    public static final String NEED_INCREASE_MIC_VOL_GROUP = NeedIncreaseMicVolGroup.class.getName();
    public static final String NEED_LIMITER_LOSS_GROUP = NeedLimiterLossGroup.class.getName();
    public static final String NEED_DECREASE_RENDER_VOL_GROUP = NeedDecreaseRenderVolGroup.class.getName();
    public static final String AUDIO_SOURCE_CAM_CORDER = AudioSourceCamCorder.class.getName();
    public static final String AUDIO_SOURCE_VOICE_COMMUNICATION = AudioSourceVoiceCommunication.class.getName();
    public static final String CAMERA_PREVIEW_RESIZE = CameraPreviewResizeGroup.class.getName();
    public static final String CAMERA_PREVIEW_ORIENTATION = CameraPreviewOrientationGroup.class.getName();
    public static final String NEED_INCREASE_SPEAKER_VOLUME_GROUP = NeedIncreaseSpeakerVolumeGroup.class.getName();
    public static final String SUPPORT_720P_DEVICE_GROUP = Support720pDeviceGroup.class.getName();
    public static final String SUPPORT_720P_DEVICE_GROUP_BLACKLIST = Support720pDeviceGroupBlackList.class.getName();

    /**
     * Returns false when the group class cannot be loaded or created, or when neither list
     * matches; exact entries are tried before partial ones.
     */
    public static boolean deviceIsInGroup(String specialDeviceGroupName) {
        ISpecialDeviceGroup specialDevice = null;
        try {
            // Needs a public no-argument constructor; a class that does not implement
            // ISpecialDeviceGroup raises a ClassCastException, which is not caught here.
            specialDevice = (ISpecialDeviceGroup) Class.forName(specialDeviceGroupName).newInstance();
            if (specialDevice == null) {
                return false;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // the group class could not be loaded or instantiated
        if (specialDevice == null) {
            return false;
        }

        String currentDeviceInfo = specialDevice.getCurrentDeviceInfo();
        String[] specialDeviceInfoList = specialDevice.getSpecialDeviceInfoList();
        if (specialDeviceInfoList != null && specialDeviceInfoList.length > 0) {
            for (String deviceInfoItem : specialDeviceInfoList) {
                // Whole-string match ignoring case: "gt-p5100" matches model "GT-P5100" but not
                // "GT-P5100X".
                if (currentDeviceInfo.equalsIgnoreCase(deviceInfoItem)) {
                    return true;
                }
            }
        }
        String[] specialDevicePaticialInfoList = specialDevice.getSpecialDevicePaticialInfoList();
        if (specialDevicePaticialInfoList != null && specialDevicePaticialInfoList.length > 0) {
            for (String deviceInfoItem : specialDevicePaticialInfoList) {
                // Substring match after lowercasing both sides: the entry "SM-G900" matches the
                // model "SM-G900F".
                if (currentDeviceInfo.toLowerCase().contains(deviceInfoItem.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Minimum hardware per manufacturer key, stored as {max CPU frequency, core count, total
     * memory}; only "samsung" and "other" exist, and isDeviceSupport720p maps every manufacturer
     * onto one of them.
     */
    private static HashMap<String, Integer[]> capabilityFor720pMap = new HashMap<String, Integer[]>();
    static {
        final Integer[] requiredCapability = new Integer[3];
        requiredCapability[0] = 1900000; // max CPU frequency.
        requiredCapability[1] = 4; // CPU core number.
        requiredCapability[2] = 1700000; // total memory.
        capabilityFor720pMap.put("samsung", requiredCapability);

        final Integer[] otherRequiredCapability = new Integer[3];
        otherRequiredCapability[0] = 1900000; // max CPU frequency.
        otherRequiredCapability[1] = 8; // CPU core number.
        otherRequiredCapability[2] = 2700000; // total memory.
        capabilityFor720pMap.put("other", otherRequiredCapability);
    }

    public static boolean isDeviceSupport720p() {
        // The whitelist is checked first, so a device in both groups is treated as supporting
        // 720p.
        if (deviceIsInGroup(SUPPORT_720P_DEVICE_GROUP)) {
            LOGGER.info("isDeviceSupport720p device is in white list");
            return true;
        }
        if (deviceIsInGroup(SUPPORT_720P_DEVICE_GROUP_BLACKLIST)) {
            LOGGER.info("isDeviceSupport720p device is in black list");
            return false;
        }
        String manufacture;
        // Case-sensitive comparison: only a manufacturer reported exactly as "samsung" gets the
        // Samsung thresholds; anything else uses "other".
        if (Build.MANUFACTURER.equals("samsung")){
            manufacture = Build.MANUFACTURER;
        } else{
            manufacture = "other";
        }
        LOGGER.info("isDeviceSupport720p manufacture: " + manufacture);
        Integer[] minRequiredCapability = capabilityFor720pMap.get(manufacture);
        MachineDetector machineDetector = MachineDetector.getInstance();
        // All three values must meet their minimums. Example: frequency 2000000, 4 cores and
        // memory 1800000 pass under "samsung" (1900000, 4, 1700000) but fail under "other",
        // because 4 is below 8 cores.
        if (machineDetector.getMaxCpuFreq() >= minRequiredCapability[0]
                && machineDetector.getAndroidCpuCount() >= minRequiredCapability[1]
                && machineDetector.getTotalMemory() >= minRequiredCapability[2]) {
            LOGGER.info("isDeviceSupport720p device does support 720p!");
            return true;
        } else {
            LOGGER.info("isDeviceSupport720p device does NOT support 720p");
            return false;
        }
    }


    /**
     * Contract for a device group: getCurrentDeviceInfo supplies the string to test,
     * getSpecialDeviceInfoList holds whole-string entries and getSpecialDevicePaticialInfoList
     * holds substring entries. Either list may be null or empty to skip that pass; deviceIsInGroup
     * does not call getGroupName.
     */
    public interface ISpecialDeviceGroup {
        public String getGroupName();

        public String getCurrentDeviceInfo();

        public String[] getSpecialDeviceInfoList();
        public String[] getSpecialDevicePaticialInfoList();
    }
}
