/*
 * Tests HelpBean against the shared InvocationInfoProxy singleton and the java.util.logging logger
 * named nc, which nc.bs.logging.Logger writes to. A handler attached before each test collects
 * that logger's records so tests can count them and inspect their throwables. Because the data
 * source name lives in one process-wide instance, it is reset to null before each test so a value
 * set by one test cannot reach the next.
 */
package nc.bs.uap.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import nc.bs.framework.common.InvocationInfoProxy;

public class HelpBeanTest {

	private final List<LogRecord> logged = new ArrayList<LogRecord>();
	/**
	 * Each record reaching the nc logger is captured; flush and close have nothing to release.
	 */
	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			logged.add(record);
		}
		public void flush() {
		}
		public void close() {
		}
	};

	@Before
	public void listen() {
		InvocationInfoProxy.getInstance().setUserDataSource(null);
		Logger.getLogger("nc").addHandler(handler);
	}

	/**
	 * The nc logger outlives each test instance, so without removal it would keep the handlers of
	 * earlier tests.
	 */
	@After
	public void stopListening() {
		Logger.getLogger("nc").removeHandler(handler);
	}

	@Test
	public void reloadDataWithNameSetsItAndLogsSwitchedOff() {
		HelpBean bean = new HelpBean();
		bean.setDataSourceName("design");
		bean.reloadData();
		assertEquals("design", InvocationInfoProxy.getInstance().getUserDataSource());
		assertEquals(1, logged.size());
		assertTrue(logged.get(0).getThrown() instanceof IllegalStateException);
	}

	@Test
	public void reloadDataWithoutNameDoesNothing() {
		HelpBean bean = new HelpBean();
		bean.reloadData();
		bean.setDataSourceName("");
		bean.reloadData();
		assertNull(InvocationInfoProxy.getInstance().getUserDataSource());
		assertTrue(logged.isEmpty());
	}

	@Test
	public void topNodeIsEmpty() {
		HelpBean bean = new HelpBean();
		bean.setDataSourceName("design");
		assertEquals(0, bean.getTopNode().length);
		assertEquals("design", InvocationInfoProxy.getInstance().getUserDataSource());
	}

	@Test
	public void treeStrIsEmpty() {
		HelpBean bean = new HelpBean();
		assertEquals("", bean.getTreeStr());
		bean.setLangcode("  ");
		assertEquals("", bean.getTreeStr());
		bean.setLangcode("en");
		assertEquals("", bean.getTreeStr());
		assertNull(bean.getTreeStr("code"));
	}
}
