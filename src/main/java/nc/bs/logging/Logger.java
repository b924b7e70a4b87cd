/*
 * Sends error messages and their throwables at SEVERE level to the java.util.logging logger named
 * nc.
 */
package nc.bs.logging;

import java.util.logging.Level;

/**
 * 日志，交给java.util.logging输出
 */
public class Logger {
	private static final java.util.logging.Logger log = java.util.logging.Logger.getLogger("nc");

	private Logger() {
	}

	public static void error(String msg, Throwable t) {
		log.log(Level.SEVERE, msg, t);
	}
}
