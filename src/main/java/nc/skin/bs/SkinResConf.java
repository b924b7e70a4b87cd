/*
 * Keeps a skin's resource items in a map keyed by each item's own key, so they can be looked up by
 * key and their keys listed.
 */
package nc.skin.bs;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * skin的资源配置，按key保存资源项
 */
public class SkinResConf implements Serializable {
	private static final long serialVersionUID = -2584187780832488447L;
	/**
	 * 具体资源列表
	 */
	private Map<String, SkinResItem> resItemMap = new HashMap<String, SkinResItem>();

	/**
	 * 增加一个
	 * @param item
	 */
	public void addResItem(SkinResItem item) {
		// An item whose key is already present replaces the earlier item.
		resItemMap.put(item.getKey(), item);
	}

	/**
	 * 根据key获取资源项
	 * @param key
	 * @return
	 */
	public SkinResItem getResItem(String key) {
		return resItemMap.get(key);
	}
	/**
	 * 获取所有key值
	 * @return
	 */
	public Set<String> getAllResKey(){
		// The returned set is a live view of the map's keys, so removing a key from it also
		// removes that item.
		return resItemMap.keySet();
	}
}
