package com.rallavex.cmad.mobile.android.config.util;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * This class contains some util method to operate the xml files.
 */
public class XmlFileUtils {
	/**
	 * Parse an XML file and return the document instance.
	 * 
	 * @param xmlFileName
	 *            The name of an .xml file, must include its path.
	 * @return Return null if an error occurs.
	 */
	public static Document getDocFromXmlFile(String xmlFileName) {
		// Never creates the file, so a missing file gives null.
		return XmlFileUtils.getDocFromXmlFile(xmlFileName, false, null);
	}

	/**
	 * Parse an XML file and return the document instance.If the xml file does
	 * not exist and isCreated is true,then create the file.
	 * 
	 * @param xmlFileName
	 *            The name of an .xml file, must include its path.
	 * @param isCreated
	 *            If true and the xml file does not exsit, then create the file.
	 * @param rootNodeName
	 *            Name of the root element of a newly created document.
	 * @return Return null if an error occurs.
	 */
	public static Document getDocFromXmlFile(String xmlFileName,
			boolean isCreated, String rootNodeName) {
		File file = new File(xmlFileName);

		// If the xml file does not exist, create the file.
		if (!file.exists()) {
			// The missing file is created empty on disk before parsing.
			if (isCreated) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			} else {
				return null;
			}
		}

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities where the parser supports it.
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// Feature not supported by this parser.
		}
		DocumentBuilder db = null;
		try {
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return null;
		}

		Document doc = null;
		// An empty file cannot be parsed. With isCreated it becomes a new in-memory document with
		// the given root; without it the result is null.
		if (file.length() > 0) {
			try {
				doc = db.parse(file);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else if (isCreated) {
			// The new document is not written back, so call saveDocumentToFile to persist it.
			doc = db.newDocument();
			// rootNodeName must be a valid element name, otherwise createElement throws a
			// DOMException.
			Node rootNode = doc.createElement(rootNodeName);
			doc.appendChild(rootNode);
		}

		return doc;
	}

	/**
	 * Save a XML document into xml file.
	 * 
	 * @param doc
	 *            A xml Document instance.
	 * @param xmlFileName
	 *            The name of an .xml file, must include its path.
	 * @throws TransformerFactoryConfigurationError
	 * @throws TransformerConfigurationException
	 * @throws TransformerException
	 */
	public static void saveDocumentToFile(Document doc, String xmlFileName)
			throws TransformerFactoryConfigurationError,
			TransformerConfigurationException, TransformerException {
		// Create transformer to output the file.
		TransformerFactory transformerFactory = TransformerFactory.newInstance();

		Transformer transformer = transformerFactory.newTransformer();

		transformer.setOutputProperty(OutputKeys.INDENT, "yes");

		// Output the document to new .xml file.
		File file = new File(xmlFileName);
		DOMSource source = new DOMSource(doc);
		// Writing to the file replaces its whole content.
		StreamResult result = new StreamResult(file);
		transformer.transform(source, result);
	}

	/**
	 * Find the child element whose name equals "key" and whose text equals
	 * "value", and return its parent node.
	 * 
	 * @param nodeList
	 *            Node list to search.
	 * @param key
	 *            The name of the child element to be found.
	 * @param value
	 *            The text value of the child element to be found.
	 * @return The parent of the matching child element, or null if none.
	 */
	public static Node getNodeByNameandKey(NodeList nodeList, String key, String value) {
		// A null key or value matches nothing.
		if (key == null || value == null) {
			return null;
		}

		Node node = null;
		String nodeName = null;
		String nodeValue = null;
		Node sibling = null;

		int nodeListLen = nodeList.getLength();

		for (int index = 0; index < nodeListLen; index++) {
			// Only the direct children of each listed node are checked, not deeper descendants.
			NodeList childNodes = nodeList.item(index).getChildNodes();

			int childNodeListLen = childNodes.getLength();
			for (int j = 0; j < childNodeListLen; j++) {
				node = childNodes.item(j);

				if (node.getNodeType() == Node.ELEMENT_NODE) {
					nodeName = node.getNodeName();
					// Compares only the first child's value, so the text must be the element's
					// first child, as in <name>x</name>.
					nodeValue = node.getFirstChild() == null ? null : node.getFirstChild().getNodeValue();
					Log.e("XmlFileUtils","nodeName, " + nodeName + ", nodeValue, " +  nodeValue + ", Key, "  + key + ", value," + value);
					if (key.equals(nodeName) && value.equals(nodeValue)) {
						// The first match in list order wins.
						sibling = node;
						break;
					}
				}
			}

			if (sibling != null) {
				break;
			}
		}

		if (sibling != null) {
			// The parent of the matched child is the list item that was being searched.
			return sibling.getParentNode();
		} else {
			return null;
		}
	}
}
