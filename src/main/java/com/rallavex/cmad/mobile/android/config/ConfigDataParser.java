/*
 * Turns one config-item XML element into ConfigData entries. It scans the child elements for name,
 * default and reboot, and lets subclasses claim other elements through processNodeName. It then
 * builds either one entry or a numbered series of entries. Subclasses shape the result through the
 * validator, option-list and post-process hooks, and ConfigParserFactory makes a fresh parser per
 * element, which matters because EnumConfigParser gathers options in fields.
 */
package com.rallavex.cmad.mobile.android.config;

import com.rallavex.cmad.mobile.android.config.validate.IValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base for config-data xml-parser
 *
 */
public class ConfigDataParser {
	final static private Logger logger = Logger.getLogger(ConfigDataParser.class.getName());
	
	/**
	 * Throws RuntimeException for any child element no hook claims and when no non-empty name is
	 * found; the value defaults to "" with no default element, and reboot is true only for the
	 * text "true" in any case.
	 */
	public List<ConfigData> getData(Element element, String configPrefix) {
		List<ConfigData> rinst = new ArrayList<ConfigData>();
		
		NodeList nodeList = element.getChildNodes();
		int length = nodeList.getLength();
		String key = null;
		String value = "";
		Node node;
		boolean reboot = false;
		ConfigNameAttribute nameAttr = null;// instance/start/suffix
		for (int i = 0; i < length; i++) {
			node = nodeList.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			
			String elementName = node.getNodeName();
			// Expects each element child to have a text child; an empty element such as <default/>
			// gives a null first child and a NullPointerException.
			String nodeValue = node.getFirstChild().getNodeValue();
			
			if (ConfigProperty.NAME.equals(elementName)) {
				if (configPrefix != null && !configPrefix.isEmpty()) {
					// With prefix "net" and name "port" the key becomes "net.port".
					nodeValue = configPrefix + "." + nodeValue;
				}
				key = nodeValue;
				nameAttr = parseNameAttr(node.getAttributes());
			} else if (ConfigProperty.DEFAULT.equals(elementName)) {
				value = nodeValue;
			} else if (ConfigProperty.REBOOT.equals(elementName)) {
				reboot = nodeValue.equalsIgnoreCase("true");
			} else if (ConfigProperty.TYPE.equals(elementName) || ConfigProperty.DESCRIPTION.equals(elementName)) {
				// ignore
			} else if (processNodeName(elementName, nodeValue)) {
				// handled
			} else {
				logger.warning("Unrecognized schema element name:" 
						       + elementName + ", value:" + nodeValue);
				throw new RuntimeException("Can not parse the element: " 
						       + elementName + ", value:" + nodeValue);
			}
		}
		if (key == null || key.isEmpty()) {
			throw new RuntimeException("Do not get the key name");
		}
		
		// Fetched once after the scan, so subclasses can build it from what processNodeName
		// gathered; every entry of a series gets this same validator.
		IValidator validator = getValidator();
		
		// Expands into instance entries counted from start: base key "line" with instance 3, start
		// 0 and suffix ".id" gives "line.id", "line1.id", "line2.id", because index 0 is left out
		// of the key.
		if (nameAttr != null && nameAttr.isAvailable()) {
			int start = nameAttr.getStart();
			int end = start + nameAttr.getInstance();
			
			String suffix = nameAttr.getSuffix();
			String keyWithSuffix;
			ConfigData inst;
			for(int i = start; i < end; i++) {
				keyWithSuffix = i == 0 ? (key + suffix) : (key + i + suffix);
				inst = new ConfigData(keyWithSuffix, value, validator);
				inst.setReboot(reboot);
				
				setOptionList(inst);
				postProcess(inst);
				
				rinst.add(inst);
			}
		} else {
			ConfigData inst = new ConfigData(key, value, validator);
			inst.setReboot(reboot);
			
			setOptionList(inst);
			postProcess(inst);
			
			rinst.add(inst);
		}

		return rinst;
	}

	/**
	 * parse the instance/start/suffix 
	 */
	private ConfigNameAttribute parseNameAttr(NamedNodeMap attributes) {
		// Defaults are instance 1, start 0 and suffix ""; a non-numeric instance or start throws
		// NumberFormatException.
		if (attributes == null) {
			return null;
		}
		int instance = 1;
		int start = 0;
		String suffix = "";
		
		Node instAttr = attributes.getNamedItem(ConfigProperty.ATTR_INSTANCE);
		if (instAttr != null && !instAttr.getNodeValue().isEmpty()) {
			instance = Integer.parseInt(instAttr.getNodeValue());
		}
		
		Node startAttr = attributes.getNamedItem(ConfigProperty.ATTR_START);
		if (startAttr != null && !startAttr.getNodeValue().isEmpty()) {
			start = Integer.parseInt(startAttr.getNodeValue());
		}
		
		Node suffixAttr = attributes.getNamedItem(ConfigProperty.ATTR_SUFFIX);
		if (suffixAttr != null) {
			suffix = suffixAttr.getNodeValue();
		}
		
		return new ConfigNameAttribute(instance, start, suffix);
	}

	/**
	 * Base hook gives no validator, so entries are built with null.
	 */
	protected IValidator getValidator() {
		return null;
	}
	
	/**
	 * Returning true marks the element as handled; the base returns false, so any unrecognised
	 * element makes getData throw.
	 */
	protected boolean processNodeName(String elementName, String nodeValue) {
		return false;
	} 
	
	protected void setOptionList(ConfigData inst) {
	}
	
	protected void postProcess(ConfigData inst) {
	} 
}
