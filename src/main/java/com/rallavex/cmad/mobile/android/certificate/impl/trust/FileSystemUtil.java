package com.rallavex.cmad.mobile.android.certificate.impl.trust;

import com.rallavex.cmad.util.ByteUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

class FileSystemUtil {
	private static final Logger LOGGER = Logger
			.getLogger(FileSystemUtil.class.getName());
	/**
	 * read file Integer value
	 * @param f - target file
	 * @param defaultValue - value returned when reading or closing fails
	 * @return Integer value stored in the file, or defaultValue
	 */
	static int readInt(File f,final int defaultValue){
		ObjectInputStream in = null;
		int result = defaultValue;
		try {
			in = new ObjectInputStream(new FileInputStream(f));
			result = in.readInt();
		} catch (IOException ex) {
			LOGGER.throwing(FileSystemUtil.class.getName(),
                    "read(File f,int defaultValue)",
                    ex);
			LOGGER.severe("Exception occurs , we return default value +"+defaultValue);
			result = defaultValue;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				LOGGER.throwing(FileSystemUtil.class.getName(),
						"read(File f,int defaultValue)",
						ex);
				LOGGER.severe("Exception occurs , we return default value +"+defaultValue);
				// A close failure discards a value already read.
				result = defaultValue;
			}
		}
		return result;
		
		
	}
	/**
	 * write an int value to the file
	 * @param f
	 * @param count value to write
	 * @return true is write value successful
	 *         false is not write value successful
	 */
	static boolean writeInt(File f, int count) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(f));
			out.writeInt(count);
			out.flush();
		} catch (IOException ex) {
			LOGGER.throwing(FileSystemUtil.class.getName(),
                    "write(File f,int count)",
                    ex);
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ex) {
				LOGGER.throwing(FileSystemUtil.class.getName(),
                        "write(File f,int count)",
                        ex);
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads the whole file through a read-only mapping. defaultValue, which may be null, is
	 * returned only on IOException.
	 */
	static byte[] getBytesFromFile(File f, byte[] defaultValue) {
		FileInputStream memoryMappedFile = null;
		FileChannel channel = null;
		try {
			memoryMappedFile = new FileInputStream(f);
			channel = memoryMappedFile.getChannel();

			long fileSize = channel.size();
			MappedByteBuffer byteBuffer = channel.map(
					FileChannel.MapMode.READ_ONLY, 0, fileSize);
			// remaining() equals fileSize here, because the mapping starts at 0.
			byte[] buff = new byte[byteBuffer.remaining()];
			byteBuffer.get(buff);
			return buff;
		} catch (IOException ex) {
			LOGGER.throwing(FileSystemUtil.class.getName(),
					"getBytesFromFile(File f,byte[] defaultValue)",
					ex);
			LOGGER.severe("Exception occurs , we return default value +"+ByteUtils.toHexString(defaultValue));
			return defaultValue;
		} finally {
			try {
				if (channel != null) {
					channel.close();
				}
			} catch (IOException ex) {
				/*No need to throwing IOException because this function only used for get bytes from file*/
			}
			try {
				if (memoryMappedFile != null) {
					memoryMappedFile.close();
				}
			} catch (IOException ex) {
				/*No need to throwing IOException because this function only used for get bytes from file*/
			}

		}
	}

	/**
	 * used to write byte[] to file
	 * @param f
	 * @param bytes - bytes array need write to file
	 * @exception IOException  If failed to close the stream and can not find or  open the certificates file , we 
	 *     throwing IOException to up layer , and no need to log it.
	 */
	static void writeBytes(File f, byte[] bytes) throws IOException {
		BufferedOutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(f));
			out.write(bytes);
			out.flush();
		} finally {
			if (out != null) {
				out.close();
			}
		}

	}
	/**
	 * copy file from source file to dest file
	 * @param sourceFile
	 * @param destFile
	 * @return  false is not have permission to access source file or can not create dest file.
	 *          true is create dest file successful  
	 */
	static boolean copyFile(File sourceFile, File destFile) {

		// Null means the source could not be read, since null is the default passed here.
		byte[] content = getBytesFromFile(sourceFile, null);
		if (content == null) {
			return false;
		}
		try {
			if (destFile == null) {
				return false;
			}
			// Fails if the destination exists read-only, or if it cannot be created. A missing
			// parent directory throws and also ends in false.
			if (destFile.exists() || destFile.createNewFile()) {
				if (!destFile.canWrite()) {
					return false;
				}
			} else {
				return false;
			}
			writeBytes(destFile, content);
		} catch (IOException ex) {
			LOGGER.throwing(FileSystemUtil.class.getName(),
                    "copyFile(File sourceFile, File destFile)",
                    ex);
			return false;
		}
		return true;
	}
	/**
	 * get file from dir which match the suffix condition
	 * @param dir - source dir
	 * @param fileSuffix - file which name is end with it.
	 * @return array file which match the condition,array field is null is current dir is a file rather than dir 
	 */
	 static File[] getFiles(File dir, final String fileSuffix) {
		// Keeps only readable regular files whose path ends with fileSuffix. Null if dir is not a
		// directory or cannot be listed.
		File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isFile() && pathname.canRead()
                        && pathname.getPath().endsWith(fileSuffix);
            }});
		return files;
	}
	 /**
	  * Close resource like InputStream and OutputStream and ignore all the exceptions.
	  * @param closeResourceTask - callable task which do the real close operation
	  */
	static void closeResourceIgnoreException(Callable<Void> closeResourceTask) {
		try {
	        closeResourceTask.call();
        } catch (Exception e) {
        	LOGGER.throwing(FileSystemUtil.class.getName(),
                            "closeResourceIgnoreException(Callable<Void> closeResourceTask)",
                            e);
        	
        }
	}
	/**
	 * Delete file,ckeck file is exist or not before delete it
	 * @param file 
	 * @return If file is null or file not exist or delete file successful,return true
	 *         If failed to delete file,return false
	 */
	static boolean deleteFile(File file) {
		// A null or absent file counts as deleted.
		if(file==null){
			return true;
		}
		if (!file.exists()) {
			return true;
		} else {
			return file.delete();
		}
	}
	
	static boolean canReadFile(File file)
    {
        // Null-safe: null gives false.
        return file != null && file.exists() && file.isFile() && file.canRead();
    }
}
