/*
 * Binds the GetCallStatisticsResp element in the response namespace, collecting its
 * MediaStatistics children into a list of schema objects.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import com.rallavex.cmad.mobile.android.xml.schema.MediaStatistics;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "GetCallStatisticsResp")
public class GetCallStatisticsResp {

    /**
     * Inline, so MediaStatistics elements repeat directly under the root with no wrapper; when
     * none arrive the list is null, not empty.
     */
    @ElementList(entry = "MediaStatistics", inline = true, required = false)
    private List<MediaStatistics> mediaStatistics;


    public void setMediaStatistics(List<MediaStatistics> mediaStatistics) {
        this.mediaStatistics = mediaStatistics;
    }

    public List<MediaStatistics> getMediaStatistics() {
        return this.mediaStatistics;
    }

    public GetCallStatisticsResp() {

    }

}
