/*
 * Collects the XML element and attribute names the parsers match on. Each instance also holds the
 * directories and file names of the config files, with getters that join them into absolute paths.
 * The main XML and syscaps files live under the config path, and the current data and options
 * files under the data path. Defaults come from the private constants, and any setter replaces one
 * part.
 */
package com.rallavex.cmad.mobile.android.config;

/**
 * All the xml properties
 *
 */
public class ConfigProperty {
	
	private static final String DATA_PATH = "/data/rallavex/dat/";
	private static final String CONFIG_PATH = "/opt/rallavex/config/";
	
	//root
	public static final String ROOT = "root";
	
	private static final String MAIN_CONFIG = "mainconfig.xml";
	private static final String CURDATA_FILE = "currentdata.dat";
	private static final String OPTIONS_FILE = "options.xml";	
	private static final String SYSCAPS_FILE = "syscaps.cmd";	
	
	/**
	 * Paths are joined by plain concatenation, so a directory given to a setter must end with "/".
	 */
	private String dataPath = DATA_PATH;
	private String xmlconfigPath = CONFIG_PATH;
	private String mainXmlFileName = MAIN_CONFIG;
	private String curDataFileName = CURDATA_FILE;
	private String optionsFileName = OPTIONS_FILE;	
	private String sysCapsFileName = SYSCAPS_FILE;	
	
	public String getDataPath() {
		return dataPath;
	}

	
	public void setDataPath(String dataPath) {
		this.dataPath = dataPath;
	}

	
	public String getConfigPath() {
		return xmlconfigPath;
	}

	
	public void setConfigPath(String xmlconfigPath) {
		this.xmlconfigPath = xmlconfigPath;
	}

	
	public String getMainXmlFileName() {
		return mainXmlFileName;
	}

	public String getAbsMainXmlFile() {
		// With the defaults this is "/opt/rallavex/config/mainconfig.xml".
		return xmlconfigPath + mainXmlFileName;
	}
	
	
	public void setMainXmlFileName(String mainXmlFileName) {
		this.mainXmlFileName = mainXmlFileName;
	}

	
	public String getCurDataFileName() {
		return curDataFileName;
	}

	public String getAbsCurDataFile() {
		return dataPath + curDataFileName;
	}
	
	public void setCurDataFileName(String curDataFileName) {
		this.curDataFileName = curDataFileName;
	}

	
	public String getOptionsFileName() {
		return optionsFileName;
	}

	public String getAbsOptionsFile() {
		// Lives under the data path, unlike the main XML, which lives under the config path.
		return dataPath + optionsFileName;
	}
	
	public void setOptionsFileName(String optionsFileName) {
		this.optionsFileName = optionsFileName;
	}
	
	public String getSysCapsFileName() {
		return sysCapsFileName;
	}

	
	public String getAbsSysCapsFile() {
		return xmlconfigPath + this.sysCapsFileName;
	}
	
	public void setSysCapsFileName(String sysCapsFileName) {
		this.sysCapsFileName = sysCapsFileName;
	}
	//schema
	public static final String TYPE = "type";
	
	//--Common property
	
	public static final String NAME = "name";
	public static final String DEFAULT = "default";
	public static final String REBOOT = "reboot";
	public static final String DESCRIPTION = "description";
	
	//--Attributes
	public static final String MAXMUM = "maximum";
	public static final String MINIMUM = "minimum";
	
	public static final String OPTION = "option";
	
	//Attributes for options
	public static final String ATTR_INSTANCE = "instance";
	/**
	 * Attributes on a name element that ConfigDataParser reads to expand one item into several
	 * numbered keys.
	 */
	public static final String ATTR_SUFFIX = "suffix";
	public static final String ATTR_START = "start";
}
