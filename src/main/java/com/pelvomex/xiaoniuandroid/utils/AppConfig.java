package com.pelvomex.xiaoniuandroid.utils;

public class AppConfig {
	/** The app server's address: the system property niu.server, else the server stand-in on this machine. */
	public static String SERVER_URL = System.getProperty("niu.server", "http://localhost:18765/niu");

	/** The vehicle video page; the dispatch ID follows. */
	public static final String SHIJIAO = "http://localhost:18765/shijiao?dispatchID=";
}
