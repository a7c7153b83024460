/*
 * Builds time-stamped log file paths under external storage and formats entries for them.
 * logException prints a throwable's stack trace to text and passes it to logEvent. logEvent
 * prefixes a timestamp and the event name and picks a file named by date and hour under
 * /log/customer. logCrash does the same under a crash subfolder, and logFile names its file down
 * to the second. All three hand their text and path to writeToFile. LogWriteTask appends one entry
 * to a file while holding the shared LOCK and ends it with a separator line.
 */
package app.helper;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {
	/**
	 * One monitor shared by every LogWriteTask, so appends from different threads run one at a
	 * time.
	 */
	public static Object LOCK = new Object();
	
	public static void verbose(String message) {
	}
	
	public static void verboseWithThrowable(String message, Throwable e) {
	}
	
	public static void debug(String message) {
	}
	
	public static void debugWithThrowable(String message, Throwable e) {
	}
	
	public static void info(String message) {
	}

	public static void infoWithThrowable(String message, Throwable e) {
	}
	
	public static void warn(String message) {
	}
	
	public static void warnWithThrowable(String message, Throwable e) {
	}
	
	public static void error(String message) {
	}
	
	public static void errorWithThrowable(String message, Throwable e) {
	}

	public static void logFile(String message) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		// The name carries the date and time to the second, so a new file is made each second; the
		// angle brackets are part of the name.
		String fileName = getExternalStoragePath() + "/log/customer/log<" + sdf.format(new Date()) + ">.txt";
		writeToFile(message, fileName);
	}
	
	public static void logEvent(String eventName, String message) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH");
		SimpleDateFormat sdfDetail = new SimpleDateFormat("yyyy_MM_dd HH:mm:ss");
		Date currTime = new Date();
		// Each entry opens with a header of the form "<yyyy_MM_dd HH:mm:ss_eventName>:" followed
		// by a line break and the message.
		String logMessage = "<" + sdfDetail.format(currTime) + "_" + eventName + ">:\n" + message;
		// The name stops at the hour and ends in 点, so every event within the same hour shares one
		// file.
		String fileName = getExternalStoragePath() + "/log/customer/log<" + sdf.format(currTime) + "点" + ">.txt";
		writeToFile(logMessage, fileName);
	}
	
	public static void logCrash(String crash) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH");
		SimpleDateFormat sdfDetail = new SimpleDateFormat("yyyy_MM_dd HH:mm:ss");
		Date currTime = new Date();
		String logMessage = "<" + sdfDetail.format(currTime) + "_Crash>:\n" + crash;
		// Crashes go to a separate crash subfolder, also one file per hour.
		String fileName = getExternalStoragePath() + "/log/customer/crash/crash<" + sdf.format(currTime) + "点" + ">.txt";
		writeToFile(logMessage, fileName);
	}
	
	private static void writeToFile(String content, String fileName) {
	}
	
	public static void logException(String eventName, Throwable e) {
		StringWriter sw = new StringWriter();
		// The auto-flushing PrintWriter writes the whole trace, including any causes, into the
		// StringWriter. The throwable must not be null.
		e.printStackTrace(new PrintWriter(sw, true));
		logEvent(eventName, sw.toString());
	}

	public static String formatStackTrace(StackTraceElement ele) {
		return "";
	}

	public static String getExternalStoragePath() {
		File sdDir = null;
		// If the storage is not mounted the path is "", and callers' paths then begin directly
		// with "/log/...".
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); 
		if (sdCardExist)
			sdDir = Environment.getExternalStorageDirectory();

		return sdDir == null ? "" : sdDir.toString();
	}
	
	private static class LogWriteTask implements Runnable {
		String content;
		String filePath;
		
		public LogWriteTask(String content, String filePath) {
			this.content = content;
			this.filePath = filePath;
		}
		
		@Override
		public void run() {
			// Holding LOCK around the check, create and write keeps entries for the same file
			// whole.
			synchronized (LOCK) {
				if(content != null) {
					try {
						File file = new File(filePath);
						// Parent directories and the file are created only when the file is
						// missing.
						if (!file.exists()) {
							File dir = new File(file.getParent());
							dir.mkdirs();
							file.createNewFile();
						}
						// Append mode, so each run adds to the file instead of replacing it.
						FileWriter fileWriter = new FileWriter(file, true);
						BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
						bufferedWriter.write(content);
						bufferedWriter.newLine();
						bufferedWriter.newLine();
						// Every entry is followed by a blank line, a line of #, and another blank
						// line.
						bufferedWriter.write("##################################################");
						bufferedWriter.newLine();
						bufferedWriter.newLine();
						bufferedWriter.close();
						fileWriter.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
