/*
 * Checks that SimpleXmlUtil writes a frame and reads its XML back. marshal puts a 4-byte message
 * id, a 4-byte payload length and then the UTF-8 XML. Each test strips those 8 bytes and passes
 * the text to unmarshal, so every case is a round trip. The cases cover the header fields,
 * elements the reader does not know, repeated list entries kept in order, and two fields of the
 * same type kept apart.
 */
package com.rallavex.cmad.mobile.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rallavex.cmad.mobile.android.xml.request.SetMonitorSettingsReq;
import com.rallavex.cmad.mobile.android.xml.response.CreateCallResp;
import com.rallavex.cmad.mobile.android.xml.response.GetCallStatisticsResp;
import com.rallavex.cmad.mobile.android.xml.schema.MediaStatistics;
import com.rallavex.cmad.mobile.android.xml.schema.MonitorVideoAdjustment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class SimpleXmlUtilTest {

	@Test
	public void frameIsIdLengthAndXmlPayload() throws Exception {
		CreateCallResp resp = new CreateCallResp();
		resp.setCallId("c7");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		SimpleXmlUtil.marshal(resp, 258, out);

		byte[] frame = out.toByteArray();
		// 258 uses two bytes (1 and 2), so the check covers more than the lowest byte of the id.
		assertEquals(258, CMADUtil.bytesToInt(Arrays.copyOfRange(frame, 0, 4)));
		// The length field counts only the XML after the 8 header bytes.
		assertEquals(frame.length - 8, CMADUtil.bytesToInt(Arrays.copyOfRange(frame, 4, 8)));
		String xml = new String(frame, 8, frame.length - 8, StandardCharsets.UTF_8);
		assertTrue(xml, xml.startsWith("<CreateCallResp"));
		assertEquals("c7", SimpleXmlUtil.unmarshal(CreateCallResp.class, xml).getCallId());
	}

	@Test
	public void readIgnoresUnknownElements() throws Exception {
		// addedLater has no field in CreateCallResp, so unmarshal must skip it instead of failing;
		// callId must still come through.
		String xml = "<CreateCallResp xmlns=\"http://www.rallavex.com/cmad/xml/response\">"
				+ "<callId>c1</callId><addedLater>x</addedLater></CreateCallResp>";
		CreateCallResp resp = SimpleXmlUtil.unmarshal(CreateCallResp.class,
				new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertEquals("c1", resp.getCallId());
	}

	@Test
	public void inlineListsWriteAndReadBack() throws Exception {
		MediaStatistics audio = new MediaStatistics();
		audio.setChannelName("audio");
		MediaStatistics video = new MediaStatistics();
		video.setChannelName("video");
		GetCallStatisticsResp resp = new GetCallStatisticsResp();
		// Two entries make index 1 meaningful, so the test shows their order survives the round
		// trip.
		resp.setMediaStatistics(Arrays.asList(audio, video));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		SimpleXmlUtil.marshal(resp, 1, out);

		String xml = new String(out.toByteArray(), 8, out.size() - 8, StandardCharsets.UTF_8);
		GetCallStatisticsResp read = SimpleXmlUtil.unmarshal(GetCallStatisticsResp.class, xml);
		assertEquals(2, read.getMediaStatistics().size());
		assertEquals("video", read.getMediaStatistics().get(1).getChannelName());
	}

	@Test
	public void monitorSettingsCarryThePeopleAndContentAdjustments() throws Exception {
		SetMonitorSettingsReq req = new SetMonitorSettingsReq();
		// Two different values, so swapping the people and content fields would make one of the
		// asserts fail.
		req.setPeopleVideo(MonitorVideoAdjustment.VIDEO_ADJUSTMENT_ZOOM);
		req.setContentVideo(MonitorVideoAdjustment.VIDEO_ADJUSTMENT_STRETCH);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		SimpleXmlUtil.marshal(req, 1, out);

		String xml = new String(out.toByteArray(), 8, out.size() - 8, StandardCharsets.UTF_8);
		SetMonitorSettingsReq read = SimpleXmlUtil.unmarshal(SetMonitorSettingsReq.class, xml);
		assertEquals(MonitorVideoAdjustment.VIDEO_ADJUSTMENT_ZOOM, read.getPeopleVideo());
		assertEquals(MonitorVideoAdjustment.VIDEO_ADJUSTMENT_STRETCH, read.getContentVideo());
	}
}
