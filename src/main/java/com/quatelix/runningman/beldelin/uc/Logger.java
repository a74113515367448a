/*
 * Gates android.util.Log behind a debug flag. Nothing is written until setDebugMode(true), and
 * then each level maps to one Log method.
 */
package com.quatelix.runningman.beldelin.uc;

import android.util.Log;

public class Logger {

	private boolean mDebugMode = false;

	enum LogLevel{
		LOGLEVEL_INFO,
		LOGLEVEL_DEBUG,
		LOGLEVEL_WARNING,
		LOGLEVEL_ERROR
	};



	public void setDebugMode(boolean _debugMode)
	{
		mDebugMode = _debugMode;
	}

	public void Log(LogLevel _logLevel, String _logTag, String _logInfo)
	{
		if (!mDebugMode)
		{
			return;
		}

		switch (_logLevel) {
		case LOGLEVEL_DEBUG:
			Log.d(_logTag,_logInfo);
			break;
		case LOGLEVEL_ERROR:
			Log.e(_logTag,_logInfo);
			break;
		case LOGLEVEL_INFO:
			// INFO is written at verbose priority, not Log.i.
			Log.v(_logTag,_logInfo);
			break;
		case LOGLEVEL_WARNING:
			Log.w(_logTag,_logInfo);
			break;
		default:
			break;
		}

	}
}
