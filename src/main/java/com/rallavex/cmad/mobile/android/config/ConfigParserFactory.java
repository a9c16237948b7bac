/*
 * Picks a ConfigDataParser subclass from the text of the first type element below the given
 * element, and creates a new parser on each call.
 */
package com.rallavex.cmad.mobile.android.config;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * config data xml-parser factory
 *
 */
public class ConfigParserFactory {
	
	public static ConfigDataParser getConfigParser(Element element) {
		ConfigDataParser parser = null;
		// Searches all descendants, not just direct children; with no type element, item(0) is
		// null and the next line throws NullPointerException.
		NodeList nodeList = element.getElementsByTagName(ConfigProperty.TYPE);
		Node node = nodeList.item(0);
		String typeValue = node.getFirstChild().getNodeValue();
		ConfigDataType type = ConfigDataType.valueFromString(typeValue);
		switch (type) {
		case TEXT:
			parser =  new TextConfigParser();
			break;
		case NUM:
			parser =  new NumberConfigParser();
			break;
		case DATE:
			parser =  new DatefigParser();
			break;
		case IPV4:
			parser =  new IPV4ConfigParser();
			break;
		case ENUM:
			parser =  new EnumConfigParser();
			break;
		default:
			// Reached for UNKNOWN, which includes type names in the wrong case.
			throw new RuntimeException("Unkown data type: " + typeValue);			
		}
		
		return parser;
	}

}
