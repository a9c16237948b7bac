/*
 * Mutable holder of application state: the network state, a registration state per RegType, a
 * provisioning mode and an application mode. It can travel as a Parcel or through Java
 * serialization. The Parcel constructor and writeToParcel must handle fields in the same order,
 * network state first and then the registration map.
 */
package com.rallavex.cmad.config.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.rallavex.cmad.call.data.prov.ProvisionMode;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AppStatus implements Parcelable, Serializable {
	private static final long serialVersionUID = 8209254943382499093L;
	private NetworkState networkState;
	private Map<RegType, RegState> regStates;
	private ProvisionMode provMode;
	private ApplicationMode appMode;

	public AppStatus() {
		regStates = new HashMap<RegType, RegState>();
	}

	public AppStatus(Parcel in) {
		// NetworkState is read back as a Serializable, which works because NetworkState implements
		// Serializable.
		networkState = (NetworkState) in.readSerializable();
		regStates = new HashMap<RegType, RegState>();
		// readMap fills a new map, so this constructor never leaves regStates null.
		in.readMap(regStates, AppStatus.class.getClassLoader());
	}

	public ProvisionMode getProvMode() {
		return provMode;
	}

	public void setProvMode(ProvisionMode provMode) {
		this.provMode = provMode;
	}

	public ApplicationMode getAppMode() {
		return appMode;
	}

	public void setAppMode(ApplicationMode appMode) {
		this.appMode = appMode;
	}

	public NetworkState getNetworkState() {
		return networkState;
	}

	public void setNetworkState(NetworkState networkState) {
		this.networkState = networkState;
	}

	/**
	 * Returns null for a RegType that has never been put.
	 */
	public RegState getRegStates(RegType regType) {
		return regStates.get(regType);
	}

	/**
	 * Putting the same RegType again replaces the earlier state.
	 */
	public void putStates(RegType regType, RegState regState) {
		regStates.put(regType, regState);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(networkState);
		dest.writeMap(regStates);
	}

	public static final Parcelable.Creator<AppStatus> CREATOR = new Parcelable.Creator<AppStatus>() {
		public AppStatus createFromParcel(Parcel in) {
			return new AppStatus(in);
		}

		public AppStatus[] newArray(int size) {
			return new AppStatus[size];
		}
	};
}
