package com.pelvomex.xiaoniuandroid.utils;

public class AppConfig {
	/** The system property niu.server, else the server stand-in here. */
	public static String SERVER_URL = System.getProperty("niu.server", "http://localhost:18765/niu");

	/** The vehicle video page; the dispatch ID follows. */
	public static final String SHIJIAO = "http://localhost:18765/shijiao?dispatchID=";
}
