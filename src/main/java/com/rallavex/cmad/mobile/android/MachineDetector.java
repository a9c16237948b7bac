/*
 * Gathers facts about the device: the CPU count from a native probe, maximum CPU frequency from
 * sysfs, total memory from /proc/meminfo, and which video decoder to use. getInstance keeps one
 * shared instance in a static field. initCPUFeatures must run before getMaxCpuFreq, because that
 * method reads cpuCount, which stays 0 until initCPUFeatures sets it. In readIntFromFile, only
 * file-not-found and I/O errors are caught: they are printed as stack traces and the method gives
 * 0.
 */
package com.rallavex.cmad.mobile.android;

import app.state.AppState;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import com.rallavex.cmad.mobile.android.common.SettingUtil;

import java.util.logging.Logger;

public class MachineDetector {

    public static volatile MachineDetector instance = null;
    public static String cpuInfoKey = "Processor";
    public static String vendorName = "motorola";


    static {
        AppState.getContext().getFilesDir().getPath();
    }
    public static final Logger logger = Logger.getLogger(MachineDetector.class.getName());
    public String machineType;
    public static String boardName = "tegra";
    public static String boardPropertyKey = "ro.board.platform";
    public static int defaultCpuCount = 4;
    public boolean tegraFlag = false;
    public boolean motorolaFlag = false;
    /** Whether the store can be opened to look for a version that runs here. */
    public boolean marketSupported = true;

    public int      cpuType = 4;
    /**
     * Set only by initCPUFeatures from the native getCPUCount; getMaxCpuFreq uses it to pick which
     * CPU's file to read.
     */
    public int      cpuCount;

    public long     totalMemory;
    public int      cpuFrequency;  

    /** Which video decoder the engines run; chosen by initCPUFeatures. */
    public DecoderType decoderType = DecoderType.NOT_DEFINED;
    
    public static native int getCPUCount();
    public static native long getCPUFeature();
    public static native int getCPUFamily();
	  
    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static MachineDetector getInstance() {
	if (null == instance) {
	    instance = new MachineDetector();
	}
	return instance;
    }


    public static String armCpuString =
	    "armv7 processor rev 2";

    /**
     * Reads the first line of the file, trims it and parses it as a decimal int, so a line
     * "1500000" gives 1500000. Both readers are closed in the finally block. A missing file or a
     * read error gives 0.
     */
    public static int readIntFromFile(String fileName) {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(fileName);
            bufferedReader = new BufferedReader(fileReader);
            String line = bufferedReader.readLine().trim();
            int retValue = Integer.parseInt(line);
            return retValue;
        }
        catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Reads cpuinfo_max_freq, which sysfs reports in kHz, for cpu0, and returns the larger of that
     * and a second reading. With cpuCount 8 the second reading comes from cpu7. With 4 or fewer
     * CPUs no second file is read and the second value stays 0, so the result is cpu0's value.
     */
    public final int getMaxCpuFreq() {
        String s1 = "/sys/devices/system/cpu/cpu%s/cpufreq/cpuinfo_max_freq";
        int cpu0Freq = readIntFromFile(String.format(s1, 0));
        int cpuLastFreq = 0;
        if(cpuCount > 4)
        {
            cpuLastFreq = readIntFromFile(String.format(s1, cpuCount - 1));
        }
        logger.info("getMaxCpuFreq freq0: " + cpu0Freq + "  freq1: " + cpuLastFreq);
        return cpu0Freq > cpuLastFreq ? cpu0Freq : cpuLastFreq;
    }
    
    // Returns the first /proc/meminfo value in kB
    public static long getTotalMemory() {
        String str = null;
        BufferedReader localBufferedReader = null;
        try {
            localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
            str = localBufferedReader.readLine();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
      
        } finally {
            if(localBufferedReader != null)  {
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Parses the text between the first ':' and the first 'k', so "MemTotal:  3891232 kB"
        // gives 3891232. The number is parsed as an int, so it must fit in an int before it is
        // widened to long.
        int beginIndex = str.indexOf(':');
        int endIndex = str.indexOf('k');

        return Integer.parseInt(str.substring(beginIndex + 1, endIndex).trim());

    }

    public final int getCpuType() {
        return cpuType;
    }

    /**
     * cpuType starts at 4, so this stays false until something sets cpuType to 2.
     */
    public final boolean isDualCore() {
        return cpuType == 2;
    }

    /**
     * Reads the CPU count from the native probe and picks the decoder: the hardware one where the
     * hardware codec setting is on, else the software one.
     */
    public void initCPUFeatures() {
        cpuCount = getCPUCount();
        decoderType = SettingUtil.isEnableHardwareCodec() ? DecoderType.HARDWARE : DecoderType.SOFTWARE;
        logger.info("cpuCount: " + cpuCount + ", decoderType: " + decoderType);
    }

    public DecoderType getDecoderType() {
        return decoderType;
    }

    public boolean isHardwareDecoder() {
        return decoderType == DecoderType.HARDWARE;
    }

    /** The number of processors the system gives the app. */
    public int getAndroidCpuCount() {
        // Comes from the Java runtime, separate from cpuCount, which comes from the native probe.
        return Runtime.getRuntime().availableProcessors();
    }

}
