/*
 * Gives RPConfigServer its concrete storage by handing named options to SettingUtil, while the
 * generic key-based hooks keep nothing. Each named getter reads its value from SettingUtil. Only
 * four setters write through to SettingUtil: the CMA provision flag, the saved provision mode, the
 * last registered mode and the last registered version. Every other setter returns without doing
 * anything, so its getter keeps returning whatever SettingUtil already holds.
 */
package com.rallavex.cmad.mobile.android.common;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;

import java.util.List;

public class RPConfigServerImpl extends RPConfigServer {

	/**
	 * The key-based read hooks ignore the key and return the Java defaults: null for strings and
	 * lists, 0 for ints and false for booleans.
	 */
	@Override
	protected String getStringConfigImpl(String key){
		return null;
	}
	
	@Override
	protected int getIntConfigImpl(String key){
		return 0;
	}
	
	@Override
	protected boolean getBooleanConfigImpl(String key){
		return false;
	}
	
	@Override
	protected List getListConfigImpl(String key){
		return null;
	}
	
	/**
	 * The key-based write hooks return without storing anything, so a value set through this path
	 * can never be read back through the matching get hook.
	 */
	@Override
	protected void setStringConfigImpl(String key, String value){
		return;
	}
	
	@Override
	protected void setIntConfigImpl(String key, int value){
		return;
	}
	
	@Override
	protected void setBooleanConfigImpl(String key, boolean value){
		return;
	}
	
	@Override
	protected void setListConfigImpl(String key, List list){
		return;
	}
	
	@Override
	public int getVersionCode() {
		// The version code is read from SettingUtil, and setVersionCode below leaves it unchanged.
		return SettingUtil.getVersionCode();
	}
	
	@Override
	public void setVersionCode(int versionCode) {
	}
	
	@Override
	public boolean isEnableCMAProvision(){ 
		return SettingUtil.isEnableCMAProvision();
	}
	
	/**
	 * Writes through to SettingUtil, so a later isEnableCMAProvision call returns the value given
	 * here.
	 */
	@Override
	public void setEnableCMAProvision(boolean enable){
		SettingUtil.setEnableCMAProvision(enable);
	}
	
	@Override
	public boolean isTryCMAAddrIfSearchFail(){
		return SettingUtil.isTryCMAAddrIfSearchFail();
	}
	
	@Override
	public void setTryCMAAddrIfSearchFail(boolean enable){
	}
	
	@Override
	public ApplicationMode getSavedProvisionMode(){
		return SettingUtil.getSavedProvisionMode();
	}
	
	/**
	 * Pairs with getSavedProvisionMode: both go through SettingUtil, so the mode saved here is the
	 * one read back.
	 */
	@Override
	public void savedProvisionMode(ApplicationMode mode){
		SettingUtil.savedProvisionMode(mode);
	}
	
	/**
	 * This class has no setter for the first-enter flag, so the value comes only from SettingUtil.
	 */
	@Override
	public boolean is1stEnter(){
		return SettingUtil.is1stEnter();
	}
	
	//EnableAutoStartUp
	@Override
	public boolean isEnableAutoStartUp(){
		return SettingUtil.isEnableAutoStartUp();
	}
	
	@Override
	public void setAutoStartUp(boolean enable){
	}
	
	@Override
	public boolean isRegisteredToPlcm(){
		return SettingUtil.isRegisteredToPlcm();
	}
	
	@Override
	public void setRegisteredToPlcm(boolean enable){
	}
	
	@Override
	public boolean isAgreeRegisterToPlcm(){
		return SettingUtil.isAgreeRegisterToPlcm();
	}
	
	@Override
	public void setAgreeRegisterToPlcm(boolean enable){
	}
	
	@Override
	public ApplicationMode getLastRegisteredMode(){
		return SettingUtil.getLastRegisteredMode();
	}
	
	/**
	 * The last registered mode and the last registered version both persist through SettingUtil,
	 * unlike most other options in this class.
	 */
	@Override
	public void setLastRegisteredMode(ApplicationMode mode){
		SettingUtil.setLastRegisteredMode(mode);
	}
	
	@Override
	public String getLastRegisteredVersion(){
		return SettingUtil.getLastRegisteredVersion();
	}
	
	@Override
	public void setLastRegisteredVersion(String version){
		SettingUtil.setLastRegisteredVersion(version);
	}
	
	@Override
	public boolean isAutoPopupNotification(){
		return SettingUtil.isAutoPopupNotification();
	}
	
	@Override
	public void setAutoPopupNotification(boolean enable){
	}
	
	@Override
	public boolean isWakeupPeriodically(){
		return SettingUtil.isWakeupPeriodically();
	}
	
	@Override
	public void setWakeupPeriodically(boolean enable){
	}
	
	@Override
	public boolean isEnableHardwareCodec(){
		return SettingUtil.isEnableHardwareCodec();
	}
	
	@Override
	public void setEnableHardwareCodec(boolean enable){
	}
	
	@Override
	public boolean isEnableHardwareCodecWarning(){
		return SettingUtil.isEnableHardwareCodecWarning();
	}
	
	@Override
	public void setEnableHardwareCodecWarning(boolean enable){
	}
	
	@Override
	public CallType getDefaultCalltype(){
		// SettingUtil holds the call type as a string, and CallType.valueFromString turns it back
		// into the enum here. setDefaultCalltype below stores nothing, so the stored string is not
		// changed from this class.
		return CallType.valueFromString(SettingUtil.getDefaultCalltype());
	}
	
	@Override
	public void setDefaultCalltype(CallType type){
	}
	
	@Override
	public String getCMADDisplayName(){
		return SettingUtil.getCMADDisplayName();
	}
	
	@Override
	public void setCMADDisplayName(String displayName){
	}
	
	@Override
	public boolean getSonicAutoDiscover(){
		return SettingUtil.getSonicAutoDiscover();
	}
	
	@Override
	public void setSonicAutoDiscover(boolean enable){
	}
	
	@Override
	public boolean isSmartPairing(){
		return SettingUtil.isSmartPairing();
	}
	
	@Override
	public void setSmartPairing(boolean enable){
	}
	
	@Override
	public String getAccountIdentifier(){
		return SettingUtil.getAccountIdentifier();
	}
	
	/**
	 * Leaves the account identifier unchanged, so getAccountIdentifier keeps returning the value
	 * from SettingUtil.
	 */
	@Override
	public void SetAccountIdentifier(String identifier){
	}
	
	@Override
	public boolean isAutoAnswer(){
		return SettingUtil.isAutoAnswer();
	}
	
	@Override
	public void setAutoAnswer(boolean enable){
	}
	
	@Override
	public boolean isMuteVideoAutoAnswer() {
		return SettingUtil.isMuteVideoAutoAnswer();
	}
	
	@Override
	public void setMuteVideoAutoAnswer(boolean enable) {
	}
	
	@Override
	public boolean isMuteAudioAutoAnswer() {
		return SettingUtil.isMuteAudioAutoAnswer();
	}
	
	@Override
	public void setMuteAudioAutoAnswer(boolean enable) {
	}
	
	@Override
	public boolean isChatEnable() {
		return SettingUtil.isChatEnable();
	}
	
	@Override
	public void setChatEnable(boolean enable) {
	}
}
