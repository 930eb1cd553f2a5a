/*
 * Forwards logging calls to the xlog library's Log class after loading its native libraries. init
 * or initWithOptions opens the file appender and then routes Log through Xlog. Each per-level
 * helper passes tag and text straight to Log, and flush pushes buffered lines out.
 */
package app.log;

import android.content.Context;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

public class XlogHelper {
	
	private static boolean nativeLoaded = false;
	
	static {
		// A load failure is swallowed, leaving nativeLoaded false.
		if(!nativeLoaded){
			try {
				System.loadLibrary("c++_shared");
				System.loadLibrary("marsxlog");
				nativeLoaded = true;
			} catch (Throwable e) {
				nativeLoaded = false;
			}
		}
	}
	
	/**
	 * ALL and VERBOSE map to verbose, DEBUG to debug, ERROR to error, and every other level (INFO,
	 * WARN, FATAL, OFF) to info. For example, OFF gives info.
	 */
	public static void setLogLevel(LogLevel level){
		int xloglevel = Xlog.LEVEL_VERBOSE;
		switch(level){
			case ALL:
			case VERBOSE:
				break;
			case DEBUG:
				xloglevel = Xlog.LEVEL_DEBUG;
				break;
			case ERROR:
				xloglevel = Xlog.LEVEL_ERROR;
				break;
			default:
				xloglevel = Xlog.LEVEL_INFO;
				break;
		}
		// Logs the chosen mapping before applying it.
		info("TLog", "level:" + level + " , xloglevel:" + xloglevel);
		Xlog.setLogLevel(xloglevel);
	}
	
	public static void error(String tag , String log){
		Log.e(tag, log);
	}
    
	public static void info(String tag , String log){
		Log.i(tag, log);
	}

	/** An informational line (info). */
	public static void log(String tag , String log){
		info(tag, log);
	}
    
	public static void verbose(String tag , String log){
		Log.v(tag, log);
	}

	public static void warn(String tag,String log) {
		Log.w(tag, log);
	}
    public static void init(Context context, boolean ifDebugMode, String logDirPath , String logFileNamePrefix) {
    	// Zero for both options means the default close-day setting and no size cap.
    	initWithOptions(context, ifDebugMode, logDirPath, logFileNamePrefix, 0, 0);
    }

	/**
	 * Debug mode opens a synchronous appender at debug level with console output. Otherwise the
	 * appender is asynchronous at info level with no console output. The cache folder is "xlog"
	 * under the app's files directory.
	 */
	public static void initWithOptions(Context context, boolean ifDebugMode, String logDirPath , String logFileNamePrefix,int closeDay, long maxFileSize) {
		String cacheFolder = context.getFilesDir() + "/xlog";
		if(ifDebugMode){
			Log.setLevel(Xlog.LEVEL_DEBUG, true);
			Xlog.appenderOpen(Xlog.LEVEL_DEBUG, Xlog.AppednerModeSync, cacheFolder, logDirPath, logFileNamePrefix, closeDay, "");
			Xlog.setConsoleLogOpen(true);
		}else{
			Xlog.appenderOpen(Xlog.LEVEL_INFO, Xlog.AppednerModeAsync, cacheFolder, logDirPath, logFileNamePrefix, closeDay, "");
			Xlog.setConsoleLogOpen(false);
		}
		// Only a positive size is applied, so 0 keeps the library's default.
		if (maxFileSize>0){
			Xlog.setMaxFileSize(maxFileSize);
		}
		// Set last, so Log calls reach Xlog only after the appender is open.
		Log.setLogImp(new Xlog());
	}
    
	public static void debug(String tag , String log){
		Log.d(tag, log);
	}
	
    public static void errorWithStack(String tag , Throwable log){
		// Sends the whole stack trace as one error message.
		Log.e(tag, android.util.Log.getStackTraceString(log));
	}
    
    public static void errorWithMessageStack(String tag , String message , Throwable log){
		Log.e(tag, message + "\n" + android.util.Log.getStackTraceString(log));
	}
    
    public static void printStack(Throwable log){
    	Log.printErrStackTrace("", log, "", null);
    }

	public static void flush(boolean flushSync){
		Log.appenderFlush(flushSync);
	}
}
