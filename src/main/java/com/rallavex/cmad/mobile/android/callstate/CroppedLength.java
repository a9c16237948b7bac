/*
 * Splits one packed int into three crop lengths and keeps them as immutable public fields.
 */
package com.rallavex.cmad.mobile.android.callstate;

public class CroppedLength {
	public final int firstCropLength;
	public final int noCroppedLength;
	public final int lastCropLength;
	
	/**
	 * The top 8 bits give firstCropLength, the middle 16 give noCroppedLength, and the low 8 give
	 * lastCropLength. The unsigned shift keeps the first part in 0..255. Example: 0x0A00140F gives
	 * 10, 20 and 15.
	 */
	public static CroppedLength parse(int value) {
		final int firstCropLength = value >>> 24;
		final int noCropLength = (value >>> 8) & (0xFFFF);
		final int lastCropLength = value & (0xFF);
		return new CroppedLength(firstCropLength, noCropLength, lastCropLength);
	}
	
	public CroppedLength(int firstCropLength, int noCropLength,
			int lastCropLength) {
		super();
		this.firstCropLength = firstCropLength;
		this.noCroppedLength = noCropLength;
		this.lastCropLength = lastCropLength;
	}
	
	@Override
	public String toString() {
		return "" + CroppedLength.class.getName() + "[" + firstCropLength + "," + noCroppedLength + "," + lastCropLength + "]";
	}
}
