/*
 * Declares event callbacks whose arguments are schema types from the xml.schema package, plain
 * strings, ints and booleans, so an implementer receives each event's data directly rather than
 * querying for it. Every method except CC2UI returns void, so data flows only into the
 * implementer; CC2UI is the one method that takes a message and hands a string back to its caller.
 */
package com.rallavex.cmad.mobile.android.service;

import com.rallavex.cmad.mobile.android.xml.schema.Call;
import com.rallavex.cmad.mobile.android.xml.schema.CallMode;
import com.rallavex.cmad.mobile.android.xml.schema.CallType;
import com.rallavex.cmad.mobile.android.xml.schema.ContentStatus;
import com.rallavex.cmad.mobile.android.xml.schema.DirectoryContact;
import com.rallavex.cmad.mobile.android.xml.schema.DirectoryGroup;
import com.rallavex.cmad.mobile.android.xml.schema.DirectoryServiceErrorCode;
import com.rallavex.cmad.mobile.android.xml.schema.DirectoryServiceOperationType;
import com.rallavex.cmad.mobile.android.xml.schema.DisconnectCause;
import com.rallavex.cmad.mobile.android.xml.schema.IceInfo;
import com.rallavex.cmad.mobile.android.xml.schema.IceStatus;
import com.rallavex.cmad.mobile.android.xml.schema.PPCIPError;
import com.rallavex.cmad.mobile.android.xml.schema.PPCIPStatus;
import com.rallavex.cmad.mobile.android.xml.schema.ProvisionSetting;
import com.rallavex.cmad.mobile.android.xml.schema.RegFailReason;
import com.rallavex.cmad.mobile.android.xml.schema.RegState;
import com.rallavex.cmad.mobile.android.xml.schema.RequireConfPasswordCause;
import com.rallavex.cmad.mobile.android.xml.schema.RoomDevice;
import com.rallavex.cmad.mobile.android.xml.schema.SUTLiteMessageType;
import com.rallavex.cmad.mobile.android.xml.schema.SoftwareUpdateMessage;
import com.rallavex.cmad.mobile.android.xml.schema.TerminalInfo;
import com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus;

import java.util.List;

/**
 * Method names start with a capital letter, so an implementing class must use exactly this
 * spelling for each override.
 */
public interface CallNotification {  
  
	void IncomingCall(Call call, TerminalInfo callerInfo);
	void NicChanged(String NicName);
	void TerminalStatusChanged(Call call, TerminalInfo remoteTerminalInfo,
			TerminalStatus newStatus, DisconnectCause cause);
	/**
	 * Call rates arrive as strings rather than numbers, as do the bitrates in the next two
	 * methods, so implementers parse them if they need numeric values.
	 */
	void UpgradeCallMode(String ipCallRate, String pstnCallRate,
			CallMode callMode);
	void BandwidthLimitation(String limitCause, String bitrate);
	void RequireConfPassword(String type, RequireConfPasswordCause cause);
	/**
	 * Height comes before width here, so callers and implementers must keep that order when
	 * passing the main video size.
	 */
	void SetContentStatus(String farEndSiteName, ContentStatus contentStatus,
			int mainVideoHeight, int mainVideoWidth);
	void SetAudioOnlyFlag(String farEndSiteName, boolean audioOnlyFlag);
	void SendTXResolutionToUI(String ipTXBitRate, String pstnTXBitRate);
	void CalendarList(int result, String cType, String cEvent);
	void DirectoryServiceNotify(DirectoryServiceOperationType operationType, DirectoryServiceErrorCode errorCode);
	void ShowNoVideoPicture(String farEndSiteName);
	void SetFeccFlag2UI(String farEndSiteName, boolean isEnable);
	void RegStateChanged(CallType calltype, RegState regState, RegFailReason regFailReason, String regServerAddress);
	void FarSiteMuteStatusChanged(String farSiteName, boolean isFarSiteMute);
	/**
	 * Delivers a whole list at once, whereas RoomDeviceNotify below reports a single address and
	 * port, both as strings.
	 */
	void RoomDeviceArrayUpdate(List<RoomDevice> deviceList);
	void RoomDeviceNotify(String ipAddress, String portNum);
	void ProvisionResult(ProvisionSetting provisionResult);
	/**
	 * Both the previous and the new status are passed, so an implementer can react to the
	 * transition without storing the old value.
	 */
	void PPCIPStatusChanged(PPCIPStatus oldStatus, PPCIPStatus newStatus, PPCIPError error);
	void SoftwareUpdateNotify(SoftwareUpdateMessage message);
	void SUTLiteMessageNotify(SUTLiteMessageType msgType, String nowVersion, String downVer, String downURL);
	void GroupsResultNotify(DirectoryServiceErrorCode errorCode, List<DirectoryGroup> groups);
	void IceStatusReport(String callName, String farSiteNumber, IceStatus status, IceInfo ice_info);
	/**
	 * Like GroupsResultNotify, pairs an error code with a result list, and additionally passes an
	 * href string.
	 */
	void ContactsResultNotify(DirectoryServiceErrorCode errorCode, String href, List<DirectoryContact> contacts);	
	
	String CC2UI(String message); 
}
