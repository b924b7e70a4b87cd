/*
 * Serializable holder for one resource key, which stays null until setKey is called.
 */
package nc.skin.bs;

import java.io.Serializable;

/**
 * skin的资源项，以key区分
 */
public class SkinResItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 资源项的key
	 */
	private String key = null;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
