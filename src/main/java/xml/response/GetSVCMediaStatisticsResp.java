/*
 * Binds the GetSVCMediaStatisticsResp element, gathering its repeated MediaStatistics children
 * into a list exposed by a getter.
 */
package xml.response;

import com.rallavex.cmad.mobile.android.xml.schema.MediaStatistics;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Default
@Root(name = "GetSVCMediaStatisticsResp")
public final class GetSVCMediaStatisticsResp {

	/**
	 * Inline means the MediaStatistics entries appear directly under the root element without a
	 * wrapper; since they are optional, none present leaves the list null.
	 */
	@Element(name = "MediaStatistics", required = false)
	@ElementList(entry = "MediaStatistics", inline = true, required = false)
	private List<MediaStatistics> mediaStatistics;


	/**
	 * Hands back the parsed list itself, not a copy, and may return null.
	 */
	public List<MediaStatistics> getMediaStatistics() {
		return mediaStatistics;
	}


}
