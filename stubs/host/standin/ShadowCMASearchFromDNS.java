/*
 * Stand-in for the engine's DNS lookup of a domain's provisioning server (a native call). It
 * answers from domains.tsv beside this class: domain, server address, port and server type. An
 * unknown domain gets no server, as a lookup that finds no record.
 */
package standin;

import com.rallavex.cmad.util.CMASearchFromDNS;
import com.rallavex.cmad.util.LoginServerInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CMASearchFromDNS.class)
public class ShadowCMASearchFromDNS {

	@Implementation
	protected static LoginServerInfo getCMAServerFromCallControl(String domain) throws Exception {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				ShadowCMASearchFromDNS.class.getResourceAsStream("domains.tsv"), StandardCharsets.UTF_8))) {
			reader.readLine();
			for (String line; (line = reader.readLine()) != null;) {
				String[] row = line.split("\t");
				if (row[0].equalsIgnoreCase(domain)) {
					// The native side fills the fields directly, as here.
					LoginServerInfo info = new LoginServerInfo(row[1]);
					set(info, "mPort", Integer.parseInt(row[2]));
					set(info, "mServerType", row[3]);
					return info;
				}
			}
		}
		return new LoginServerInfo();
	}

	private static void set(LoginServerInfo info, String name, Object value) throws Exception {
		Field field = LoginServerInfo.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(info, value);
	}
}
