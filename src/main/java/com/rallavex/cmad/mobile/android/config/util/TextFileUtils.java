package com.rallavex.cmad.mobile.android.config.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Line-based text file helpers that hold no state between calls.
 */
public class TextFileUtils {
	
	private static TextFileUtils instance;
	
	private TextFileUtils() {
		
	}
	
	public static TextFileUtils getInstance() {
		if(instance == null) {
			instance = new TextFileUtils();
		}
		return instance;
	}

	/**
	 * @param fileName
	 *            Name of a file.
	 * @param data
	 *            Data members are "Object.toString()"
	 * @return If saved to file, return ture. Otherwise, return false.
	 */
	public boolean saveToFile(String fileName, List<?> data) {
    	PrintWriter pw = null;
    	try {
    		// FileWriter truncates an existing file. A failure to open it is reported as false
    		// rather than thrown.
    		pw = new PrintWriter(new BufferedWriter(new FileWriter(fileName)));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
    	
    	// One element per line, written with toString and the platform line separator.
    	for (int i = 0, n = data.size(); i < n; i++) {
    		pw.println(data.get(i).toString());
		}
    	
    	// Closing flushes the buffer, and without it lines may never reach the file. PrintWriter
    	// does not throw on write errors, so true only means the file was opened.
    	pw.close();
    	
    	return true;
	}

    /**
     * Read file of each line for the "UTF-8" format.
     * @param filePath The path of file.
     * @return List of String.
     */
	public List<String> readTextFile(String filePath) {
		return this.readTextFile(filePath, null);
	}
	
	/**
	 * Read file of each line for a specified encoding format such as: "UTF-8" and so on.
	 * @param filePath The path of file.
	 * @param fileEncoding The file encoding, such as: "UTF-8".
	 * @return List of String.
	 */
	public List<String> readTextFile(String filePath, String fileEncoding) {
		
		// A null or empty encoding means UTF-8.
		if(fileEncoding == null || fileEncoding.length() <= 0) {
			fileEncoding = "UTF-8";
		}
		
		List<String> linesData = null;
		
		if(filePath != null && filePath.length() > 0) {
			FileInputStream fileStream = null;
			try {
				fileStream= new FileInputStream(filePath);
				// The list is created only after the stream opens. A missing file yields null, an
				// empty file yields an empty list, and a read error keeps the lines read so far.
				linesData = new ArrayList<String>();
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						fileStream, fileEncoding));
				String lineString = null;
				while (true) {
					lineString = reader.readLine();
					if (lineString != null) {
						// Empty lines are dropped, so list positions do not match file line
						// numbers. Whitespace-only lines are kept.
						if (lineString.length() > 0) {
							linesData.add(lineString);
						}
					} else {
						break;
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closing the underlying stream is enough, because the reader only wraps it.
				if (fileStream != null) {
					try {
						fileStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return linesData;
	}

    /**
     * Build a hash table of key/value pairs from a text file, each line must have
     * just one key and a separator and the value text. For Example - 
     * 	"key1" = "value1"	<br>
     * 	"key2" = "value2"
     * 
     * @param filePath The path of file.
     * @param separator Separator of string that split a String line for key and value.
     * @return Hashtable<String, String>.
     */
	public Hashtable<String, String> buildTableFromFile(String filePath,
			char separator) {
		return this.buildTableFromFile(filePath, separator, null);
	}
	
	/**
	 * Build a hash table of key/value pairs from a text file, each line must have
     * just one key and a separator and the value text. For Example - 
     * 	"key1" = "value1"	<br>
     * 	"key2" = "value2"<br>
     * Lines starting with # or // are skipped.
	 * @param filePath The path of file.
	 * @param separator Separator of string that split a String line for key and value.
	 * @param fileEncoding The file encoding, default value is "UTF-8".
	 * @return Hashtable<String, String>.
	 */
	public Hashtable<String, String> buildTableFromFile(String filePath,
			char separator, String fileEncoding) {

		Hashtable<String, String> returnData = null;
		List<String> linesData = readTextFile(filePath, fileEncoding);

		// Null when the file cannot be read or has no non-empty lines. Otherwise a table is
		// returned, possibly empty.
		if (linesData != null && linesData.size() > 0) {
			int size = linesData.size();
			returnData = new Hashtable<String, String>(size);
			int endIndex = 0;
			int midPoint = 0;
			String strKey = "";
			String strValue = "";
			String lineString = "";
			for (int i = 0; i < size; i++) {
				lineString = linesData.get(i);
				endIndex = lineString.length();
				// Only lines starting exactly with # or // are comments. A leading space makes the
				// line data.
				if (endIndex <= 0) {
					continue;
				} else if (lineString.charAt(0) == '#'
						|| (lineString.charAt(0) == '/' && endIndex > 1 && lineString
								.charAt(1) == '/')) {
					continue;
				}
				strKey = "";
				strValue = "";
				// Splits at the first separator, so the value may contain more separators. For
				// example, "a = b = c" with '=' gives key "a" and value "b = c".
				midPoint = lineString.indexOf(separator);

				if (midPoint >= 0) {
					strKey = lineString.substring(0, midPoint).trim();
					midPoint ++;
					// Guards a trailing separator: "key=" gives an empty value.
					if (midPoint < endIndex) {
						strValue = lineString.substring(midPoint).trim();
					}
					// Lines without a separator, or with an empty key or value, are skipped. A
					// repeated key keeps its last value.
					if (strKey.length() > 0 && strValue.length() > 0) {
						returnData.put(strKey, strValue);
					}
				}
			}
		}

		return returnData;
	}
	
}
