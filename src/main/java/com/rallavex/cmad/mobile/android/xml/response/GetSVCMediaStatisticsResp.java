/*
 * Binds the GetSVCMediaStatisticsResp element in the response namespace, collecting its
 * MediaStatistics children into a list of the same schema type GetCallStatisticsResp uses.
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
@Root(name = "GetSVCMediaStatisticsResp")
public class GetSVCMediaStatisticsResp {

    /**
     * Inline, so entries sit directly under the root with no wrapper; if none are present the list
     * stays null, not empty.
     */
    @ElementList(entry = "MediaStatistics", inline = true, required = false)
    private List<MediaStatistics> mediaStatistics;


    public void setMediaStatistics(List<MediaStatistics> mediaStatistics) {
        this.mediaStatistics = mediaStatistics;
    }

    public List<MediaStatistics> getMediaStatistics() {
        return this.mediaStatistics;
    }

    public GetSVCMediaStatisticsResp() {

    }

}
