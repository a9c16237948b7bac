/*
 * Reads one item element of the options file into a ConfigOptions that pairs its name with the
 * texts of its option children in document order. Other child elements are skipped without error.
 */
package com.rallavex.cmad.mobile.android.config;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Option in Options.xml
 * 
 * 
 */
public class ConfigOptionsParser {

	public static ConfigOptions getOptionItem(Element item) {
		List<String> optionList = new ArrayList<String>();
		
		NodeList nodeList = item.getChildNodes();
		int length = nodeList.getLength();
		Node node;
		String key = null;
		for (int i = 0; i < length; i++) {
			node = nodeList.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}

			String elementName = node.getNodeName();
			// An element with no text child throws NullPointerException here.
			String nodeValue = node.getFirstChild().getNodeValue();

			if (ConfigProperty.NAME.equals(elementName)) {
				key = nodeValue;
			} else if (ConfigProperty.OPTION.equals(elementName)) {
				optionList.add(nodeValue);
			}
		}
		// A missing or empty name aborts; zero option children is allowed and gives an empty list.
		if (key == null || key.isEmpty()) {
			throw new RuntimeException("Do not get the key name");
		}

		ConfigOptions configInstOptions = new ConfigOptions(key, optionList);
		return configInstOptions;
	}

}
