package com.rallavex.cmad.mobile.android.callstate;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.EncryptionMode;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Reads the join-conference information of a cloud meeting link into a CloudAxisInfo. An element
 * named after a CloudAxisInfo property (dialNumber, tunnelDialNumber, callType, callRate,
 * encryptionMode, server, lobbyCode, needAutoDiscover, autodiscoverServer, apiVersion, ...) sets
 * that property from its text, at any depth and whatever the case of the name; other elements are
 * skipped. For example, {@code <callType>sip</callType>} gives CallType.SIP and
 * {@code <encryptionMode>off</encryptionMode>} EncryptionMode.OFF.
 */
public class CloudAxisResolver {

	private static final Logger LOGGER = Logger.getLogger(CloudAxisResolver.class.getName());

	/**
	 * The encryption mode is IFAVAILABLE unless the text names one, since the launch settings
	 * read it for every call.
	 * 
	 * @throws Exception
	 *             if the text is not XML or a value does not fit its property
	 */
	public static CloudAxisInfo resolve(String xml) throws Exception {
		return resolve(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Same as resolve(String), for a document read from a stream (a link's content or file).
	 */
	public static CloudAxisInfo resolve(InputStream in) throws Exception {
		CloudAxisInfo info = new CloudAxisInfo();
		info.setEncryptionMode(EncryptionMode.IFAVAILABLE);

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		} catch (ParserConfigurationException e) {
			factory.setExpandEntityReferences(false);
		}
		DocumentBuilder builder = factory.newDocumentBuilder();
		builder.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		NodeList elements = builder.parse(in)
				.getElementsByTagName("*");
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element) elements.item(i);
			// Only leaf elements carry a value.
			if (element.getElementsByTagName("*").getLength() > 0) {
				continue;
			}
			Method setter = findSetter(element.getTagName());
			if (setter == null) {
				LOGGER.info("Skipping element " + element.getTagName());
				continue;
			}
			setter.invoke(info, valueOf(setter.getParameterTypes()[0], element.getTextContent().trim()));
		}
		return info;
	}

	private static Method findSetter(String name) {
		for (Method method : CloudAxisInfo.class.getMethods()) {
			if (method.getName().equalsIgnoreCase("set" + name) && method.getParameterTypes().length == 1) {
				return method;
			}
		}
		return null;
	}

	private static Object valueOf(Class<?> type, String text) {
		if (type == boolean.class) {
			return Boolean.parseBoolean(text);
		} else if (type == int.class) {
			return Integer.parseInt(text);
		} else if (type == float.class) {
			return Float.parseFloat(text);
		} else if (type == CallType.class) {
			return CallType.valueOf(text.toUpperCase(Locale.US));
		} else if (type == EncryptionMode.class) {
			return EncryptionMode.valuefromModeString(text);
		}
		return text;
	}
}
