/*
 * Maps connection state codes 1, 2 and 3 to labels; any other code gives the text "null" rather
 * than a null reference.
 */
package app.ui2;

public final class CallStateNames
{
	public static String getConnectionStateName(int state)
	{
		if (state == 1)
			return "CONNECTTING";
		else if (state == 2)
			return "CONVERSATION";
		else if (state == 3)
			return "DISCONNECTING";
		else
			return "null";
	}

}
