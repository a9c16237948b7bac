/*
 * Holds one directory entry as an immutable set of string fields plus the entry's device list. It
 * is Serializable so it can be passed between components. Static sample contacts are built when
 * the class loads for use in lists and tests.
 */
package com.rallavex.cmad.call.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DirectoryContact implements Serializable {
	private static final long serialVersionUID = 3962420266402438442L;

	public final String userName;
	public final String title;
	public final String location;
	public final String phoneNum;
	public final String email;

	public final String account;
	public final String domain;
	public final String firstName;
	public final String lastName;
	public final String dept;
	public final String guid;
	public final String xmppJid;
	public final String isGroup;
	public final String groupName;
	public final String groupID;
	public final String deviceURI;
	/**
	 * The list passed to the constructor is stored as given, so changes the caller makes to it
	 * show through here. It is null for both fixed sample contacts.
	 */
	public final List<DirectoryContactDevice> directoryContactDevices;

	
	public static final DirectoryContact TEST_FIRST = new DirectoryContact("t1",
			"title",
			"location",
			"phone",
			"email"
			,"","","","","","", "","","","","",null
			);
	
	public static final DirectoryContact TEST_SECOND = new DirectoryContact("t2",
			"title",
			"",
			"",
			"",
			"","","","","","", "","","","","",null
			);
	/**
	 * After the static block runs, this list holds 52 contacts: TEST_FIRST, TEST_SECOND, and "tt0"
	 * through "tt49".
	 */
	public static final List<DirectoryContact> TEST_LIST = new ArrayList<DirectoryContact>();

	// sample contacts; every third one gets a dummy device
	static {
		TEST_LIST.add(TEST_FIRST);
		TEST_LIST.add(TEST_SECOND);
		for (int i = 0; i < 50; i++) {
			List<DirectoryContactDevice> injectDeviceDummyList=new ArrayList<DirectoryContactDevice>();
			// i runs over 0, 3, … 48, so 17 generated contacts get one device. The other 33 get an
			// empty list, not null.
			if(i%3==0){
				injectDeviceDummyList.add(new DirectoryContactDevice("resourceName", "commonUniqueId", "ipAddr", "e164Ext", 
						"h323Alias", "h323URL", "sipURL"));
			}
			TEST_LIST.add(new DirectoryContact("tt" + i,
			"title",
			"",
			"",
			""
			,"","","","","","", "","","","","",injectDeviceDummyList
					));
		}
	}

	/**
	 * Every argument is stored as passed, with no null checks or defaults.
	 */
	public DirectoryContact(String userName, String title, String location,
			String phoneNum, String email, String account, String domain,
			String firstName, String lastName, String dept, String guid,
			String xmppJid, String isGroup, String groupName, String groupID,
			String deviceURI, List<DirectoryContactDevice> directoryContactDevices) {
		this.userName = userName;
		this.title = title;
		this.location = location;
		this.phoneNum = phoneNum;
		this.email = email;
		this.account = account;
		this.domain = domain;
		this.firstName = firstName;
		this.lastName = lastName;
		this.dept = dept;
		this.guid = guid;
		this.xmppJid = xmppJid;
		this.isGroup = isGroup;
		this.groupName = groupName;
		this.groupID = groupID;
		this.deviceURI = deviceURI;
		this.directoryContactDevices = directoryContactDevices;
	}
}
