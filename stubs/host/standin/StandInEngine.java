/*
 * Stand-in for the native call-control (CC) and media (MP) engines, whose libraries are not in the
 * tree. It serves the four channels the app connects to on 127.0.0.1 (UiToCallControl and UiToMp
 * carry requests and their responses; CallControlToUi and MpToUi carry notifications and their
 * acks). Every request is answered with its XxxResp under the same message id, and the
 * notifications the app waits for are made from the requests it got: call progress, registration,
 * provisioning, directory results and room devices. It holds no media and refuses every licence.
 * A frame is a 4-byte message id, a 4-byte payload length (both big-endian) and the UTF-8 XML.
 */
package standin;

import com.rallavex.cmad.mobile.android.certificate.CertificateServiceDelegate;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInEngine {

	static final String REQUEST_NS = "http://www.rallavex.com/cmad/xml/request";
	static final String RESPONSE_NS = "http://www.rallavex.com/cmad/xml/response";
	static final String SCHEMA_NS = "http://www.rallavex.com/cmad/xml/schema";

	private static final Pattern ROOT = Pattern.compile("<(?:\\w+:)?(\\w+)Req[\\s/>]");

	/** The size of the content it sends, in pixels. */
	static final int CONTENT_WIDTH = 1280;
	static final int CONTENT_HEIGHT = 720;
	/** How long a far end that is called rings before it answers. */
	static final int RING_MILLIS = 500;

	private static StandInEngine instance;

	/** The last content frame the app handed over (NV12), or null. */
	public volatile byte[] contentFrame;

	private final Map<String, ServerSocket> servers = new LinkedHashMap<>();
	private final BlockingDeque<String> callNotifications = new LinkedBlockingDeque<>();
	private final BlockingDeque<String> mediaNotifications = new LinkedBlockingDeque<>();
	private final Map<String, Call> calls = new ConcurrentHashMap<>();
	private final AtomicInteger lastId = new AtomicInteger();
	private final List<String> received = new CopyOnWriteArrayList<>();
	private final Map<String, String> logLevels = new ConcurrentHashMap<>();
	private volatile String configFilePath;

	/** One call as the engine sees it. */
	public static class Call {
		public final String callId;
		public String terminalId;
		String address;
		String callType = "H323";
		int rate;
		String callMode;

		Call(String callId) {
			this.callId = callId;
		}
	}

	/** Starts the engine on first use; it then serves until the process ends. */
	public static synchronized StandInEngine get() {
		if (instance == null) {
			try {
				instance = new StandInEngine();
			} catch (IOException e) {
				throw new IllegalStateException("stand-in engine cannot listen", e);
			}
		}
		return instance;
	}

	private StandInEngine() throws IOException {
		for (String channel : new String[] { "UiToCallControl", "CallControlToUi", "UiToMp", "MpToUi" }) {
			servers.put(channel, new ServerSocket(0, 50, InetAddress.getLoopbackAddress()));
		}
		serveRequests(servers.get("UiToCallControl"));
		serveRequests(servers.get("UiToMp"));
		sendNotifications(servers.get("CallControlToUi"), callNotifications);
		sendNotifications(servers.get("MpToUi"), mediaNotifications);
	}

	public int port(String channel) {
		ServerSocket server = servers.get(channel);
		return server == null ? -1 : server.getLocalPort();
	}

	/** The requests received so far, as XML, oldest first. */
	public List<String> received() {
		return received;
	}

	/** The first request received whose XML contains all the given parts, or null. */
	public String request(String... parts) {
		for (String xml : received) {
			boolean all = true;
			for (String part : parts) {
				all &= xml.contains(part);
			}
			if (all) {
				return xml;
			}
		}
		return null;
	}

	/** Waits up to timeoutMillis for a request whose XML contains all the given parts. */
	public String awaitRequest(long timeoutMillis, String... parts) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		do {
			String xml = request(parts);
			if (xml != null) {
				return xml;
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	/** A far end calls the app from the given address (an IP address or a SIP URI). */
	public Call placeIncomingCall(String address, String callType) {
		Call call = new Call("c" + lastId.incrementAndGet());
		call.terminalId = "t" + lastId.incrementAndGet();
		call.address = address;
		call.callType = callType;
		calls.put(call.callId, call);
		callNotifications.add(request("IncomingCall", callElement(call) + terminalInfo(call, "OFFERING", null)));
		return call;
	}

	/** The terminal id the engine gave the call with this far end, or null. */
	public String terminalId(String address) {
		for (Call call : calls.values()) {
			if (address.equals(call.address)) {
				return call.terminalId;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- requests

	private void serveRequests(ServerSocket server) {
		daemon(() -> {
			while (true) {
				Socket socket = server.accept();
				socket.setTcpNoDelay(true);
				daemon(() -> {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					OutputStream out = socket.getOutputStream();
					while (true) {
						int msgId = in.readInt();
						byte[] payload = new byte[in.readInt()];
						in.readFully(payload);
						String xml = new String(payload, StandardCharsets.UTF_8);
						Matcher root = ROOT.matcher(xml);
						if (!root.find()) {
							continue; // not a request: nothing to answer
						}
						String name = root.group(1);
						List<String> then = new ArrayList<>();
						String body = answer(name, xml, then);
						write(out, msgId, "<" + name + "Resp xmlns=\"" + RESPONSE_NS + "\">" + body + "</" + name + "Resp>");
						received.add(xml);
						callNotifications.addAll(then);
					}
				});
			}
		});
	}

	/**
	 * The elements of the response to one request. The notifications it causes go to then, to be
	 * sent once the response is out.
	 */
	private String answer(String name, String xml, List<String> then) throws IOException {
		Call call = calls.get(String.valueOf(value(xml, "callId")));
		switch (name) {
		case "CreateCall": {
			Call created = new Call("c" + lastId.incrementAndGet());
			calls.put(created.callId, created);
			return element("callId", created.callId);
		}
		case "DialTerminal": {
			if (call == null || value(xml, "address") == null) {
				return "";
			}
			call.terminalId = "t" + lastId.incrementAndGet();
			call.address = value(xml, "address");
			call.callType = orElse(value(xml, "CallType"), "H323");
			call.rate = Integer.parseInt(orElse(value(xml, "rate"), "0"));
			call.callMode = value(xml, "CallMode");
			then.add(statusChanged(call, "RINGBACK", null));
			// the far end rings for a moment before it answers, unless the call has ended by then
			daemon(() -> {
				Thread.sleep(RING_MILLIS);
				List<String> answered = new ArrayList<>();
				if (calls.containsKey(call.callId)) {
					connect(call, answered);
				}
				callNotifications.addAll(answered);
			});
			return element("terminalId", call.terminalId);
		}
		case "AnswerTerminal":
			if (call != null) {
				call.callMode = value(xml, "CallMode");
				connect(call, then);
			}
			return "";
		case "HangUpTerminal":
		case "EndCall":
			if (call != null && calls.remove(call.callId) != null) {
				then.add(statusChanged(call, "DISCONNECTED", "HANGUP"));
			}
			return "";
		case "SendContent":
		case "StopContent": {
			Call sharing = byTerminal(value(xml, "terminalId"));
			if (sharing != null) {
				then.add(contentStatus(sharing, name.equals("SendContent") ? "isSending" : "idle"));
			}
			return "";
		}
		case "GetSVCMediaStatistics": {
			// the app asks by its terminal id
			Call measured = call != null ? call : byTerminal(value(xml, "callId"));
			return measured == null ? "" : mediaStatistics(measured);
		}
		case "GetCallInfo":
			return call == null ? "" : callElement(call);
		case "SetControlLogLevel":
		case "SetMPLogLevel":
			logLevels.put(name.substring(3), orElse(value(xml, "LogLevel"), "LOG_DEBUG"));
			return "";
		case "GetControlLogLevel":
		case "GetMPLogLevel":
			return element("LogLevel", logLevels.getOrDefault(name.substring(3), "LOG_DEBUG"));
		case "SetConfigFilePath":
			configFilePath = value(xml, "path");
			return "";
		case "ConfigChanged":
			register(then);
			return "";
		case "LoginProvisionServer":
			provision(value(xml, "userName"), value(xml, "password"), value(xml, "token"), then);
			return "";
		case "LogoutProvisionServer":
			then.add(request("ProvisionResult", provisionSetting("LOGOUT_SUCCESS", "")));
			return "";
		case "GetContacts":
			searchDirectory(value(xml, "pattern"), then);
			return "";
		case "RoomDeviceDiscover":
			if ("start".equals(value(xml, "value"))) {
				then.add(request("RoomDeviceArrayUpdate", table("room-devices.tsv", "RoomDevice", null)));
			}
			return "";
		case "RoomDeviceCommand":
			roomCommand(orElse(value(xml, "type"), ""), orElse(value(xml, "value"), ""), then);
			return "";
		case "UI2CC":
			probe(orElse(value(xml, "req"), ""), then);
			return "";
		case "GetLocalIP":
			return element("ipAddress", InetAddress.getLoopbackAddress().getHostAddress());
		case "Login":
		case "Logout":
			return element("result", "true");
		case "StartLicenseModule":
			// No licence is ever granted.
			return "<LicenseStatus xmlns=\"" + SCHEMA_NS + "\"><status>0</status><property>unlicensed</property></LicenseStatus>";
		case "DoActivate":
			return element("valid", "0");
		default:
			return "";
		}
	}

	/** After a configuration change, registers each protocol the configuration file turns on. */
	private void register(List<String> then) {
		String config = "";
		try {
			config = new String(Files.readAllBytes(new File(configFilePath).toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// no configuration file yet: nothing to register
		}
		if ("enable".equals(value(config, "enableH323")) && "specify".equals(value(config, "gatekeeperType"))) {
			then.add(regState("H323", value(config, "gatekeeperAddress")));
		}
		if ("enable".equals(value(config, "enableSIP")) && "specify".equals(value(config, "sipServerType"))) {
			// Without a registrar, registration goes through the proxy.
			String registrar = orElse(value(config, "sipRegistarServer"), "");
			String server = registrar.isEmpty() ? value(config, "sipProxyServer") : registrar;
			if ("TLS".equalsIgnoreCase(value(config, "transport"))) {
				// Over TLS the app checks the server's certificate first (its JNI callback), which
				// may wait for the user: the engine waits on its own thread.
				daemon(() -> callNotifications.add(regState("SIP", serverCertificateTrusted() ? server : null)));
			} else {
				then.add(regState("SIP", server));
			}
		}
	}

	/**
	 * The SIP server's chain (sip-server.pem) as the engine hands it to the app's certificate check:
	 * each DER certificate after its length, in the platform's byte order.
	 */
	public static byte[] serverChain() throws Exception {
		Certificate certificate = CertificateFactory.getInstance("X.509")
				.generateCertificate(StandInEngine.class.getResourceAsStream("sip-server.pem"));
		byte[] der = certificate.getEncoded();
		return ByteBuffer.allocate(4 + der.length).order(ByteOrder.nativeOrder()).putInt(der.length).put(der).array();
	}

	private static boolean serverCertificateTrusted() throws Exception {
		return CertificateServiceDelegate.verify(serverChain(), true, 2);
	}

	private String regState(String callType, String server) {
		boolean reached = server != null && !server.isEmpty();
		return request("RegStateChanged", element("CallType", callType)
				+ element("RegState", reached ? "State_Registered" : "State_RegisterFailed")
				+ element("regId", callType + "@" + server));
	}

	/**
	 * A probe of a server address succeeds for a provisioning server of domains.tsv and gives
	 * its domain; any other address fails.
	 */
	private void probe(String request, List<String> then) throws IOException {
		if (!request.contains("MessageType=startProbe;")) {
			return;
		}
		String server = request.replaceAll(".*ServerAddress=([^;]*).*", "$1");
		String domain = null;
		for (Map<String, String> row : rows("domains.tsv")) {
			if (domain == null && row.get("server").equalsIgnoreCase(server)) {
				domain = row.get("domain");
			}
		}
		then.add(request("CC2UI", element("req", "MessageType=ProbeEvent;status=" + (domain == null ? "PROBE_FAILED" : "PROBE_SUCCESS")
				+ ";defaultDomain=" + orElse(domain, "") + ";rememberPassword=true")));
	}

	/**
	 * A sign-in is accepted when it gives a token (a meeting link's, whose holder the token names)
	 * or both a user name and a password. The password comes encrypted with the engine library's
	 * AES (ShadowJNICollection).
	 */
	private void provision(String userName, String password, String token, List<String> then) throws IOException {
		try {
			password = password == null || password.isEmpty() ? password : ShadowJNICollection.AESSecDecrypt(password);
		} catch (Exception e) {
			// not encrypted: taken as it is
		}
		if (token != null && !token.isEmpty()) {
			userName = token;
		} else if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
			then.add(request("ProvisionResult", provisionSetting("INVALID_CREDENTIAL", "")));
			return;
		}
		then.add(request("ProvisionResult", provisionSetting("LOGIN_SUCCESS", "")));
		String profile = new String(StandInEngine.class.getResourceAsStream("provisioning.xml").readAllBytes(), StandardCharsets.UTF_8);
		then.add(request("ProvisionResult", provisionSetting("PROVISION_SUCCESS",
				profile.replaceAll("(?s)<!--.*?-->", "").replace("${user}", userName))));
	}

	private static String provisionSetting(String status, String sections) {
		return "<ProvisionSetting xmlns=\"" + SCHEMA_NS + "\">" + element("ProvisionStatus", status)
				+ element("ServerType", "CMA") + element("AESEncryptionType", "AUTO") + sections + "</ProvisionSetting>";
	}

	/** Directory entries whose values contain the search text (Base64 in both directions). */
	private void searchDirectory(String encodedPattern, List<String> then) throws IOException {
		String pattern = encodedPattern == null ? "" : new String(Base64.getDecoder().decode(encodedPattern), StandardCharsets.UTF_8);
		then.add(request("ContactsResultNotify", element("pattern", orElse(encodedPattern, ""))
				+ table("directory.tsv", "DirectoryContact", pattern.replace("*", "").toLowerCase())
				+ element("DirectoryServiceErrorCode", "SUCCESS")));
	}

	/**
	 * The rows of a tab-separated file beside this class as schema elements. With a filter, only
	 * rows with a value that contains it.
	 */
	private static String table(String file, String entry, String filter) throws IOException {
		StringBuilder xml = new StringBuilder();
		for (Map<String, String> row : rows(file)) {
			if (filter != null && !String.join("\t", row.values()).toLowerCase().contains(filter)) {
				continue;
			}
			xml.append("<").append(entry).append(" xmlns=\"").append(SCHEMA_NS).append("\">");
			StringBuilder device = new StringBuilder();
			row.forEach((column, value) -> {
				if (column.startsWith("LdapDevice.")) { // a directory entry's device, an element of its own
					device.append(element(column.substring("LdapDevice.".length()), value));
				} else if (!column.equals("password")) { // a room's password is its own
					xml.append(element(column, value));
				}
			});
			if (device.length() > 0) {
				xml.append("<LdapDevice>").append(device).append("</LdapDevice>");
			}
			xml.append("</").append(entry).append(">");
		}
		return xml.toString();
	}

	/**
	 * The rows of a tab-separated file beside this class, each its values by column; the file's
	 * first line names the columns, and a row may leave its last ones out.
	 */
	private static List<Map<String, String>> rows(String file) throws IOException {
		List<Map<String, String>> rows = new ArrayList<>();
		InputStream in = StandInEngine.class.getResourceAsStream(file);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String[] columns = reader.readLine().split("\t");
			for (String line; (line = reader.readLine()) != null;) {
				String[] values = line.split("\t");
				Map<String, String> row = new LinkedHashMap<>();
				for (int i = 0; i < columns.length && i < values.length; i++) {
					row.put(columns[i], values[i]);
				}
				rows.add(row);
			}
		}
		return rows;
	}

	/** The room system of room-devices.tsv being paired or controlled: its columns, or null. */
	private volatile Map<String, String> room;
	private final Map<String, String> roomState = new ConcurrentHashMap<>();

	/**
	 * A room system answers each command with the state it reaches: pairing (with its password
	 * when it has one), its volume and mute, and the calls it places or takes.
	 */
	private void roomCommand(String command, String value, List<String> then) throws IOException {
		switch (command) {
		case "connectAuto":
		case "connectManual":
			room = null;
			for (Map<String, String> device : rows("room-devices.tsv")) {
				if (room == null && device.get("ip").equals(value)) {
					room = device;
				}
			}
			roomState.put("volume", "50");
			roomState.put("mute", "off");
			roomState.put("callinfo", "no");
			if (room == null) {
				then.add(roomNotify("connect", "fail"));
			} else if (!room.getOrDefault("password", "").isEmpty()) {
				then.add(roomNotify("password", "need"));
			} else {
				paired(then);
			}
			break;
		case "password":
			if (room != null && room.getOrDefault("password", "").equals(decrypt(value))) {
				paired(then);
			} else {
				then.add(roomNotify("password", "wrong"));
				then.add(roomNotify("password", "need"));
			}
			break;
		case "volume":
		case "mute":
			if (!"get".equals(value)) {
				roomState.put(command, value);
			}
			then.add(roomNotify(command, roomState.get(command)));
			break;
		case "outgoingCall":
			roomState.put("callinfo", "yes");
			then.add(roomNotify("outgoingCall", "opened " + value));
			then.add(roomNotify("callinfo", "yes"));
			then.add(roomNotify("outgoingCall", "connected " + value));
			break;
		case "hangup":
			roomState.put("callinfo", "no");
			then.add(roomNotify("outgoingCall", "disconnected"));
			then.add(roomNotify("callinfo", "no"));
			break;
		case "incomingCall":
			boolean answered = "answer".equals(value);
			roomState.put("callinfo", answered ? "yes" : "no");
			then.add(roomNotify("incomingCall", answered ? "connected" : "disconnected"));
			then.add(roomNotify("callinfo", roomState.get("callinfo")));
			break;
		case "callinfo":
			then.add(roomNotify("callinfo", roomState.get("callinfo")));
			break;
		case "autoanswer":
			then.add(roomNotify("autoanswer", "no"));
			break;
		case "deviceName":
			then.add(roomNotify("deviceName", room == null ? "" : room.get("name")));
			break;
		case "disconnect":
			if (room != null) {
				room = null;
				then.add(roomNotify("disconnect", "local"));
			}
			break;
		default: // DTMF tones go on to the far end
			break;
		}
	}

	private void paired(List<String> then) {
		then.add(roomNotify("connect", "success"));
		then.add(roomNotify("deviceName", room.get("name")));
		for (String state : new String[] { "volume", "mute", "callinfo" }) {
			then.add(roomNotify(state, roomState.get(state)));
		}
	}

	/** A password as the app encrypts it, in plain text; null when it is not one. */
	private static String decrypt(String encrypted) {
		try {
			return ShadowJNICollection.AESSecDecrypt(encrypted);
		} catch (Exception e) {
			return null;
		}
	}

	private static String roomNotify(String type, String value) {
		return request("RoomDeviceNotify", element("type", type) + element("value", value));
	}

	// ---------------------------------------------------------------- notifications

	private Call byTerminal(String terminalId) {
		for (Call call : calls.values()) {
			if (call.terminalId != null && call.terminalId.equals(terminalId)) {
				return call;
			}
		}
		return null;
	}

	/**
	 * The call connects. The far end takes content, and it lets its camera be steered in a video
	 * call.
	 */
	private void connect(Call call, List<String> then) {
		then.add(statusChanged(call, "CONNECTED", null));
		then.add(contentStatus(call, "idle"));
		then.add(request("SetFeccFlag2UI", element("terminalId", call.terminalId)
				+ element("bFlag", String.valueOf(!"CallMode_AudioOnly".equals(call.callMode)))));
	}

	/**
	 * What the engine measures in a call: audio at 64 kbps each way, video in the rest of the call
	 * rate (none in an audio-only call), and a clean network with no loss and no jitter.
	 */
	private static String mediaStatistics(Call call) {
		StringBuilder xml = new StringBuilder();
		boolean audioOnly = "CallMode_AudioOnly".equals(call.callMode);
		for (String channel : audioOnly ? new String[] { "ATX", "ARX" } : new String[] { "ATX", "ARX", "PVTX", "PVRX" }) {
			boolean audio = channel.startsWith("A");
			xml.append("<MediaStatistics xmlns=\"").append(SCHEMA_NS).append("\">").append(element("channelName", channel))
					.append(element("strParticipantName", call.address)).append(element("callRate", String.valueOf(call.rate)))
					.append(element("packetLoss", "0"))
					.append(audio ? element("audioRate", "64") + element("audioPacketsLost", "0") + element("audioJitter", "0")
							: element("videoRate", String.valueOf(Math.max(call.rate - 64, 0)))
									+ element("videoPacketsLost", "0") + element("videoJitter", "0"))
					.append("</MediaStatistics>");
		}
		return xml.toString();
	}

	private static String contentStatus(Call call, String status) {
		return request("SetContentStatus", element("terminalId", call.terminalId) + element("ContentStatus", status)
				+ element("width", String.valueOf(CONTENT_WIDTH)) + element("height", String.valueOf(CONTENT_HEIGHT)));
	}

	private String statusChanged(Call call, String status, String disconnectCause) {
		return request("TerminalStatusChanged", callElement(call) + terminalInfo(call, status, disconnectCause)
				+ element("TerminalStatus", status)
				+ (disconnectCause == null ? "" : element("DisconnectCause", disconnectCause)));
	}

	private static String callElement(Call call) {
		return "<Call xmlns=\"" + SCHEMA_NS + "\">" + element("callId", call.callId) + element("rate", String.valueOf(call.rate))
				+ (call.terminalId == null ? "" : element("terminalId", call.terminalId)) + "</Call>";
	}

	private static String terminalInfo(Call call, String status, String disconnectCause) {
		String addressElement = "SIP".equals(call.callType) ? "sipAddress" : "ipAddress";
		return "<TerminalInfo xmlns=\"" + SCHEMA_NS + "\">" + element("terminalId", call.terminalId)
				+ element("srcDisplayName", call.address) + element("CallType", call.callType)
				+ element(addressElement, call.address) + element("TerminalStatus", status)
				+ element("callRate", String.valueOf(call.rate)) + element("DisconnectCause", disconnectCause) + "</TerminalInfo>";
	}

	/**
	 * Sends queued notifications one at a time, each after the app acked the one before. An app
	 * that connects again (a new start of its service) takes the channel over.
	 */
	private void sendNotifications(ServerSocket server, BlockingDeque<String> queue) {
		AtomicReference<Socket> latest = new AtomicReference<>();
		daemon(() -> {
			while (true) {
				Socket socket = server.accept();
				socket.setTcpNoDelay(true);
				latest.set(socket);
				daemon(() -> {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					OutputStream out = socket.getOutputStream();
					while (true) {
						String xml = queue.take();
						if (latest.get() != socket) {
							queue.putFirst(xml);
							return;
						}
						int msgId = lastId.incrementAndGet();
						write(out, msgId, xml);
						int ackId = in.readInt();
						in.readFully(new byte[in.readInt()]);
						if (ackId != msgId) {
							throw new IOException("ack " + ackId + " for notification " + msgId);
						}
					}
				});
			}
		});
	}

	// ---------------------------------------------------------------- XML and framing

	private static String request(String name, String body) {
		return "<" + name + "Req xmlns=\"" + REQUEST_NS + "\">" + body + "</" + name + "Req>";
	}

	private static String element(String name, String value) {
		return value == null ? "" : "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
	}

	/** The text of the first element with this local name (any letter case), or null. */
	static String value(String xml, String name) {
		Matcher m = Pattern.compile("<(?:\\w+:)?(?i:" + name + ")(?:\\s[^>]*)?>([^<]*)<").matcher(xml);
		return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : null;
	}

	private static String orElse(String value, String other) {
		return value == null ? other : value;
	}

	private static synchronized void write(OutputStream out, int msgId, String xml) throws IOException {
		byte[] payload = xml.getBytes(StandardCharsets.UTF_8);
		out.write(ByteBuffer.allocate(8 + payload.length).putInt(msgId).putInt(payload.length).put(payload).array());
		out.flush();
	}

	interface Work {
		void run() throws Exception;
	}

	private static void daemon(Work work) {
		Thread thread = new Thread(() -> {
			try {
				work.run();
			} catch (Exception e) {
				// the app closed its end: this channel is done
			}
		}, "stand-in engine");
		thread.setDaemon(true);
		thread.start();
	}
}
