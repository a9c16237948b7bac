/*
 * Loads the config schema into a caller-supplied map of ConfigData and persists later changes.
 * importMainXml stores the properties and map in static fields, parses each included schema file's
 * config elements into the map, merges option lists from the options file, overlays saved values
 * from the key=value data file, and then rewrites that file. saveDataToTextFile and
 * saveOptionsToXmlFile rely on that static state, so importMainXml must run first.
 */
package com.rallavex.cmad.mobile.android.config;

import android.util.Log;

import com.rallavex.cmad.mobile.android.config.util.TextFileUtils;
import com.rallavex.cmad.mobile.android.config.util.XmlFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlSchemaParser {
	private static final String XML_ROOT_NAMESPACE = "namespace";
	private static final String XML_INCLUDE_FILE = "includefile";
	private static final String XML_INCLUDE_FILE_PATH = "path";
	private static final String XML_CONFIG_ELEMENT = "config";
	private static final String TAG ="devuser:::XmlSchemaParser";
	/**
	 * Same map object the caller passed in, so entries added here appear in the caller's map.
	 */
	private static volatile Map<String, ConfigData> keyDataMap;
	/**
	 * In-memory lines of the data file, one key=value each; every save rewrites the whole list to
	 * disk.
	 */
	private static List<String> dataStringList = new ArrayList<String>();
	private static ConfigProperty property = null;
	
	/**
	 * invoked while initialize manager.
	 */
	public static void importMainXml(ConfigProperty properties,Map<String, ConfigData> configData) {
		// Fails fast because both arguments become static state used by every later method.
		if (properties == null || configData == null) {
			throw new RuntimeException(
					"invalidate property or data map for XmlSchemaParser!");
		} 
		property = properties;
		keyDataMap = configData;
		String mainXml = property.getMainXmlFileName();
		String configPath = property.getConfigPath();
		Document doc = XmlFileUtils.getDocFromXmlFile(property.getAbsMainXmlFile());
		if (doc == null) {
			throw new RuntimeException("The schema file " + mainXml
					+ " does not exist.");
		}
		
		// Include paths are joined to configPath without a separator: configPath "/etc/cfg/" plus
		// path "net.xml" gives "/etc/cfg/net.xml".
		NodeList eleList = doc.getElementsByTagName(XML_INCLUDE_FILE);
		if (eleList == null) {
			throw new RuntimeException(
					"The schema file " + mainXml
							+ " is invalidate, there is no include file.");
		}
		int nNodeCount = eleList.getLength();
		for (int i = 0; i < nNodeCount; i++) {
			Element e = (Element) eleList.item(i);
			NamedNodeMap attrs = e.getAttributes();
			Node node = attrs.getNamedItem(XML_INCLUDE_FILE_PATH);
			String path = node.getNodeValue();
			Log.e(TAG,path);

			importXmlConfig(configPath + path);
		}
		// Options and saved values are applied only after every included schema is loaded, because
		// both steps skip keys not already in the map.
		importOptionsXml();
		generateDataFile();
		dumpConfigData();
	}

	private static void importXmlConfig(String xmlFile) {
		Log.e(TAG,"Import xml sub comfig "+xmlFile);
		Document doc = XmlFileUtils.getDocFromXmlFile(xmlFile);
		if (doc == null) {
			throw new RuntimeException("The schema file " + xmlFile
					+ " does not exist.");
		}
		Node firstNode = doc.getFirstChild();
		String namespace = "";
		// The namespace comes from an attribute on the document's first child, or is empty when
		// that attribute is absent; it is passed to the parser of each config element.
		if (firstNode != null) {
			NamedNodeMap namedNodeMap = firstNode.getAttributes();
			Node namespaceNode = namedNodeMap.getNamedItem(XML_ROOT_NAMESPACE);
			namespace = namespaceNode != null ? namespaceNode.getNodeValue()
					: "";
		}
		Log.e(TAG,"namespace "+namespace);
		NodeList elementList = doc.getElementsByTagName(XML_CONFIG_ELEMENT);
		int size = elementList == null ? 0 : elementList.getLength();
		for (int i = 0; i < size; i++) {
			Element e = (Element) elementList.item(i);
			List<ConfigData> dataList = getConfigData(e, namespace);
			for (int j = 0; j < dataList.size(); j++) {
				// A key already in the map is overwritten, so a later included file wins over an
				// earlier one.
				keyDataMap.put(dataList.get(j).getKey(), dataList.get(j));
			}
		}
	}

	private static List<ConfigData> getConfigData(Element e, String namespace) {
		// One element may yield several ConfigData entries, depending on the parser the factory
		// picks for it.
		ConfigDataParser parser = ConfigParserFactory
				.getConfigParser(e);
		return parser.getData(e, namespace);
	}

	private static void importOptionsXml() {
		importOptionsXml(property.getAbsOptionsFile());
	}

	private static void importOptionsXml(String xmlFile) {
		Log.e(TAG,"Import options xml "+xmlFile);
		File file = new File(xmlFile);
		// The options file is optional; when it is absent, no option lists are merged.
		if (file.exists()) {
			Document doc = XmlFileUtils.getDocFromXmlFile(xmlFile);
			NodeList elementList = doc
					.getElementsByTagName(XML_CONFIG_ELEMENT);
			int size = elementList == null ? 0 : elementList.getLength();
			for (int i = 0; i < size; i++) {
				Element e = (Element) elementList.item(i);
				ConfigOptions item = ConfigOptionsParser.getOptionItem(e);
				mergeOptions(item);
			}
		}
	}

	private static void generateDataFile() {
		generateDataFile(property.getAbsCurDataFile());
	}

	private static void generateDataFile(String dataFile) {
		File file = new File(dataFile);
		Map<String, String> elementsMap = null;
		// Saved values override schema values, but only for known keys whose validator accepts
		// them (see updateValue).
		if (file.exists()) {
			elementsMap = TextFileUtils.getInstance().buildTableFromFile(
					dataFile, '=');
			Set<Entry<String, String>> entrySet = elementsMap.entrySet();
			Iterator<Entry<String, String>> iterator = entrySet.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				updateValue(entry.getKey(), entry.getValue());
			}
		}

		// The file is then rebuilt from the map, so lines for unknown keys or rejected values drop
		// out, and entries with a null value are not written.
		Iterator<Entry<String, ConfigData>> iter = keyDataMap.entrySet()
				.iterator();
		List<String> listRecord = dataStringList;
		StringBuffer sb = new StringBuffer();
		while (iter.hasNext()) {
			Map.Entry<String, ConfigData> entry = iter.next();
			Object key = entry.getKey();
			ConfigData dataItem = entry.getValue();
			if (dataItem.getValue() == null) {
				continue;
			}
			sb.append(key).append("=").append(dataItem.getValue());
			listRecord.add(sb.toString());
			// Clears the reused buffer so each record holds exactly one key=value pair.
			sb.delete(0, sb.toString().length());
		}

		TextFileUtils.getInstance().saveToFile(dataFile, listRecord);
	}

	private static synchronized void mergeOptions(ConfigOptions item) {
		String key = item.getKey();
		if (keyDataMap.containsKey(key)) {
			// Replaces the whole option list; options for keys not in the schema are ignored.
			keyDataMap.get(key).setOptionList(item.getOptions());
		}
	}

	private static synchronized void updateValue(String key, String value) {
		if (keyDataMap.containsKey(key)) {
			// A value the validator rejects is skipped, and the schema's value stays in place.
			if (keyDataMap.get(key).getValidator().validate(value))
				keyDataMap.get(key).setValue(value);
		}
	}

	public synchronized static boolean saveDataToTextFile(String key,
			String value) {
		boolean found = false;
		List<String> list = dataStringList;
		int size = list.size();
		// Matching on key plus "=" keeps key "vol" from hitting the line "volume=3".
		String keyStr = key + "=";
		for (int i = 0; i < size; i++) {
			String bufferStr = list.get(i);
			if (bufferStr.startsWith(keyStr)) {
				// Replacing at the same index keeps line order; a key with no line is appended at
				// the end.
				list.remove(i);
				list.add(i, keyStr + value);
				found = true;
				break;
			}
		}
		if (!found) {
			list.add(keyStr + value);
		}
		// The result of writing the full list is returned, so a failed write reports false.
		return TextFileUtils.getInstance().saveToFile(
				property.getAbsCurDataFile(), list);
	}

	public synchronized static boolean saveOptionsToXmlFile(String key,
			List<String> options) {
		boolean result = true;
		Document doc = XmlFileUtils.getDocFromXmlFile(property.getAbsOptionsFile(), true, "root");
		Element parentNode = getNewOptionsNode(doc, key, options);
		Element docRoot = doc.getDocumentElement();

		NodeList rootChild = doc.getElementsByTagName("config");
		// A matching config node is replaced in place; otherwise the new node is appended under
		// the root, and the whole document is then written back.
		Node sameNode = XmlFileUtils.getNodeByNameandKey(rootChild, "name", key);

		if (sameNode != null) {
			Log.e(TAG, "--------- replace child "+ parentNode +" , "
					+ sameNode);
			docRoot.replaceChild(parentNode, sameNode);
		} else {
			Log.e(TAG, "--------- append a new config");
			docRoot.appendChild(parentNode);
		}
		
		try {
			XmlFileUtils.saveDocumentToFile(doc,property.getAbsOptionsFile());
		} catch (Exception e) {
			e.printStackTrace();
			// Any save exception yields false.
			result = false;
		}
		return result;
	}
	
	/**
	 * Builds a config element holding a name child with the key and one option child per value,
	 * for example key "mode" with options "0" and "1"; importOptionsXml reads these config
	 * elements back.
	 */
	private static Element getNewOptionsNode(Document doc,String key, List<String>options) {

		Element parentNode = doc.createElement(XML_CONFIG_ELEMENT);

		Element keyNode = doc.createElement("name");
		keyNode.setTextContent(key);
		parentNode.appendChild(keyNode);
		
		for(int i = 0; i < options.size(); i++) {
			Element optionNode = doc.createElement("option");
			optionNode.setTextContent(options.get(i));
			parentNode.appendChild(optionNode);
		}
		
		doc.createElement(XML_CONFIG_ELEMENT);
		
		return parentNode;
	}
	
	// for debugging.
	private static void dumpConfigData() {
		if (keyDataMap.isEmpty()) {
			Log.e(TAG,"keyDataMap.isEmpty ------");
		} else {
			// Iteration holds the map's monitor, which Collections.synchronizedMap needs to keep
			// other threads from changing it mid-iteration.
			synchronized (keyDataMap) {
				Iterator<Entry<String, ConfigData>> iter = keyDataMap
						.entrySet().iterator();
				while (iter.hasNext()) {
					Entry<String, ConfigData> entry = iter.next();
					Object key = entry.getKey();
					Object val = entry.getValue();
					Log.e(TAG,"key ------"+key+",value "+val);
				}
			}
		}
	}

}
