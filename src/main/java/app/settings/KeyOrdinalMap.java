/*
 * Static table indexed by a SettingKey's ordinal, the value ArrayUtils.ordinalOf gives, that holds
 * a case number from 1 to 23 for each listed ordinal; ordinals not written stay 0.
 * SettingsKeyHandler's saveList and getList read it by that ordinal.
 */
package app.settings;

import app.call.SettingKey;

public final class KeyOrdinalMap
{
	public static final int[] ordinals;
	static {
		// Sized to the number of SettingKey values, so the writes below, which reach index 22,
		// need at least 23 values.
		ordinals = new int[SettingKey._values().length];
		try {
			// The numbering is not in index order: indexes 3, 8, 9, 14, 15 and 18 take 1 to 6, so
			// look an entry up rather than computing it.
			ordinals[3] = 1;
		}
		catch (NoSuchFieldError noSuchFieldError) {}
		try {
			ordinals[8] = 2;
		}
		catch (NoSuchFieldError noSuchFieldError2) {}
		try {
			ordinals[9] = 3;
		}
		catch (NoSuchFieldError noSuchFieldError3) {}
		try {
			ordinals[14] = 4;
		}
		catch (NoSuchFieldError noSuchFieldError4) {}
		try {
			ordinals[15] = 5;
		}
		catch (NoSuchFieldError noSuchFieldError5) {}
		try {
			ordinals[18] = 6;
		}
		catch (NoSuchFieldError noSuchFieldError6) {}
		// From here indexes 0 to 2, 4 to 7, 10 to 13, 16, 17 and 19 to 22 take 7 to 23 in rising
		// order, so index 0 gives 7 and index 22 gives 23.
		try {
			ordinals[0] = 7;
		}
		catch (NoSuchFieldError noSuchFieldError7) {}
		try {
			ordinals[1] = 8;
		}
		catch (NoSuchFieldError noSuchFieldError8) {}
		try {
			ordinals[2] = 9;
		}
		catch (NoSuchFieldError noSuchFieldError9) {}
		try {
			ordinals[4] = 10;
		}
		catch (NoSuchFieldError noSuchFieldError10) {}
		try {
			ordinals[5] = 11;
		}
		catch (NoSuchFieldError noSuchFieldError11) {}
		try {
			ordinals[6] = 12;
		}
		catch (NoSuchFieldError noSuchFieldError12) {}
		try {
			ordinals[7] = 13;
		}
		catch (NoSuchFieldError noSuchFieldError13) {}
		try {
			ordinals[10] = 14;
		}
		catch (NoSuchFieldError noSuchFieldError14) {}
		try {
			ordinals[11] = 15;
		}
		catch (NoSuchFieldError noSuchFieldError15) {}
		try {
			ordinals[12] = 16;
		}
		catch (NoSuchFieldError noSuchFieldError16) {}
		try {
			ordinals[13] = 17;
		}
		catch (NoSuchFieldError noSuchFieldError17) {}
		try {
			ordinals[16] = 18;
		}
		catch (NoSuchFieldError noSuchFieldError18) {}
		try {
			ordinals[17] = 19;
		}
		catch (NoSuchFieldError noSuchFieldError19) {}
		try {
			ordinals[19] = 20;
		}
		catch (NoSuchFieldError noSuchFieldError20) {}
		try {
			ordinals[20] = 21;
		}
		catch (NoSuchFieldError noSuchFieldError21) {}
		try {
			ordinals[21] = 22;
		}
		catch (NoSuchFieldError noSuchFieldError22) {}
		try {
			ordinals[22] = 23;
		}
		catch (NoSuchFieldError noSuchFieldError23) {}
	}
}
