/*
 * Keeps one eagerly created instance for the whole program; its user data source name starts as
 * null, and each set replaces it for every caller of getInstance.
 */
package nc.bs.framework.common;

/**
 * 调用信息，整个程序共用一个实例
 */
public class InvocationInfoProxy {
	private static final InvocationInfoProxy instance = new InvocationInfoProxy();
	/**
	 * 用户数据源名称
	 */
	private String userDataSource = null;

	private InvocationInfoProxy() {
	}

	public static InvocationInfoProxy getInstance() {
		return instance;
	}

	public String getUserDataSource() {
		return userDataSource;
	}

	public void setUserDataSource(String userDataSource) {
		this.userDataSource = userDataSource;
	}
}
