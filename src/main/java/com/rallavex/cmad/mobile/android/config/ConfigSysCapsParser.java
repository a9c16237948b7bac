/*
 * Reads a syscaps command file line by line into ConfigCommand objects. Whitespace runs are
 * collapsed and lines starting with "#" or "//" are dropped. Lines of three or more words become
 * commands of kind, key and comma-separated values. Two-word "componentstart <board>" and one-word
 * "componentend" lines bracket blocks, and commands in a block for a known board other than the
 * current one are skipped. The current board comes from an environment variable read once at class
 * load.
 */
package com.rallavex.cmad.mobile.android.config;

import android.util.Log;

import com.rallavex.cmad.mobile.android.config.util.TextFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Parser of Sys_Caps
 *
 */
public class ConfigSysCapsParser {
	private final static String COMPONENTSTART = "componentstart";
	private final static String COMPONENTEND = "componentend";
	private static final String QINGHE = "qinghe";
	private static final String MARS = "mars";
	
	/**
	 * Set once when the class initialises, defaulting to "qinghe" when the variable is unset or
	 * empty.
	 */
	private static String systemType = getSystemType();

	public static List<ConfigCommand> getSysCapsCmds(String fileName) {
		List<ConfigCommand> cmdList = new ArrayList<ConfigCommand>();
		File file = new File(fileName);
		// A missing file yields an empty list rather than an error.
		if(!file.exists()) {
			return cmdList;
		}
		
		List<String> lineList = TextFileUtils.getInstance().readTextFile(fileName);
		String line;
		String[] trems;
		
		boolean isInComponent = false;
		for(int i =0 ; i < lineList.size(); i++) {
			// Tabs and space runs become one space and a leading space is removed, so "  SetConfig
			// a.b  1" becomes "SetConfig a.b 1".
			line = lineList.get(i).replaceAll("\\s+", " ");
            if(line.startsWith(" ")){
            	line = line.replaceFirst(" ", "");
            }
			if(line.length() == 0 || line.charAt(0) == '#' || (line.charAt(0) == '/' && line.charAt(1) == '/')){// remark line
				//ignore
			} else {
				trems = line.split(" ");
				if(trems == null || trems.length < 3) {
					// Opens a skipped block only for a known board other than the current one: on
					// a qinghe board "componentstart mars" starts skipping, while "componentstart
					// qinghe" changes nothing.
					if(trems.length == 2) { // componentstart
						if(trems[0].equalsIgnoreCase(COMPONENTSTART) 
								&& isSystemComponent(trems[1]) 
								&& !systemType.equalsIgnoreCase(trems[1])) {
							isInComponent = true;
						}
					} else if(trems.length == 1) { // componentend
						// Only closes a block that was opened; blocks do not nest, so the first
						// componentend ends skipping.
						if(isInComponent && trems[0].equalsIgnoreCase(COMPONENTEND)) {
							isInComponent = false;
						}
					}
					continue;
				}
			
				// commands inside another system's component are skipped
				if(!isInComponent) {
					// Only the third word supplies values, so any further words are dropped; the
					// kind may resolve to UNKNOWN.
					List<String> stringList = parseParmsOfCommand(trems[2]);
					ConfigCommand cfgCmd = new ConfigCommand(trems[0], trems[1], stringList);
						
					Log.e("SysCapsParser", trems[0] + "  ," + trems[1] + " ,  , cmd: "+stringList);
					cmdList.add(cfgCmd);
				}
			}
		}
		return cmdList;
	}
	
	private static List<String> parseParmsOfCommand(String cmd) {
		List<String> list = new ArrayList<String>();
		if(cmd == null || cmd.length() == 0) {
			list.add("");
		} else {
			// Quotes are removed before splitting on commas, so "a","b" gives a and b; null or
			// empty input gives one empty string.
			cmd =cmd.replaceAll("\"", "");
			String[] cmds = cmd.split(",");
			for(int i = 0 ; i < cmds.length; i++) {
				list.add(cmds[i]);
			}
		}
		return list;
	}
	
	private static String getSystemType() {
		String temp = System.getenv("RALLAVEX_BOARDID");
		Log.e(ConfigSysCapsParser.class.getSimpleName(), " system type " + temp);
		if(temp == null || temp.isEmpty()) {
			temp = QINGHE;
		}
		return temp;
	}
	
	/**
	 * Only the two known board names count; componentstart with any other name is ignored.
	 */
	private static boolean isSystemComponent(String component) {
		if(QINGHE.equalsIgnoreCase(component) || MARS.equalsIgnoreCase(component)) {
			return true;
		} else {
			return false;
		}
	}
	
}
