/*
 * Tests SkinResConf as a store of SkinResItem objects indexed by key. Adding an item whose key is
 * already present replaces the earlier item, an unknown key gives null, and a null item throws
 * NullPointerException. getAllResKey is expected to be backed by the store, so removing a key from
 * it also removes the item. A serialized and deserialized copy keeps its items and keys.
 */
package nc.skin.bs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class SkinResConfTest {

	/**
	 * Lookups in these tests go by the key set here, as the getResItem("bg") checks show.
	 */
	private static SkinResItem item(String key) {
		SkinResItem item = new SkinResItem();
		item.setKey(key);
		return item;
	}

	@Test
	public void addAndLookUpByKey() {
		SkinResConf conf = new SkinResConf();
		SkinResItem first = item("bg");
		SkinResItem later = item("bg");
		conf.addResItem(first);
		assertSame(first, conf.getResItem("bg"));
		conf.addResItem(later);
		assertSame(later, conf.getResItem("bg"));
		assertNull(conf.getResItem("font"));
		assertThrows(NullPointerException.class, () -> conf.addResItem(null));
	}

	@Test
	public void allKeysIsTheLiveKeyView() {
		SkinResConf conf = new SkinResConf();
		conf.addResItem(item("bg"));
		conf.addResItem(item("font"));
		assertEquals(new HashSet<String>(Arrays.asList("bg", "font")), conf.getAllResKey());
		conf.getAllResKey().remove("bg");
		assertNull(conf.getResItem("bg"));
	}

	@Test
	public void survivesSerialization() throws Exception {
		SkinResConf conf = new SkinResConf();
		conf.addResItem(item("bg"));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(conf);
		// The round trip goes through an in-memory byte array, so the copy is a separate object
		// and its lookups show that the items were written out too.
		SkinResConf copy = (SkinResConf)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("bg", copy.getResItem("bg").getKey());
		assertEquals(1, copy.getAllResKey().size());
	}
}
