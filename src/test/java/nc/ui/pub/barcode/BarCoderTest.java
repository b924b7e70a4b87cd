/*
 * Tests BarCoder's type registry, its factory methods and its rendering by drawing codes into
 * BufferedImages and reading them back with zxing. The decode helper turns an image into ARGB
 * pixels, binarizes them and returns the decoded text. The row helper pulls out one pixel row so
 * bar rows can be compared with rows that hold text or margin. Size checks compare images with
 * getPreferredSize and with requested pixel or millimetre sizes.
 */
package nc.ui.pub.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class BarCoderTest {

	/** 1D types, a value each accepts, and what zxing reads back (null: zxing reads no POSTNET) */
	private static final String[][] ONE_D = {
		{"code128", "ABC-123", "ABC-123"}, {"code39", "ABC123", "ABC123"},
		{"ean13", "123456789012", "1234567890128"}, {"ean8", "1234567", "12345670"},
		{"ean128", "0112345678901231", "0112345678901231"}, {"codebar", "a123456b", "123456"},
		{"upca", "12345678901", "123456789012"}, {"upce", "0425261", "04252614"},
		{"int2of5", "123456", "123456"}, {"postnet", "12345", null}
	};

	/**
	 * Every test relies on getBarCode returning a BufferedImage, since the result is cast
	 * directly.
	 */
	private static BufferedImage image(BarCoder coder, String value) {
		return (BufferedImage)coder.getBarCode(value);
	}

	/**
	 * Pixels are read row by row with the image width as the scan size, the layout
	 * RGBLuminanceSource expects, before HybridBinarizer splits them into black and white.
	 */
	private static String decode(BufferedImage image) throws Exception {
		int[] rgb = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
		RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), rgb);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try{
			return new MultiFormatReader().decode(bitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
		}catch(NotFoundException e){
			// 一个像素一个模块的二维码只有按纯条码才能找到
			return new MultiFormatReader().decode(bitmap, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
		}
	}

	/**
	 * Equal arrays from two calls mean the two rows are drawn identically.
	 */
	private static int[] row(BufferedImage image, int y) {
		return image.getRGB(0, y, image.getWidth(), 1, null, 0, image.getWidth());
	}

	@Test
	public void supportedTypes() {
		// Type names are matched case-sensitively, and null counts as unsupported instead of
		// causing an error.
		assertEquals(13, BarCoder.getSupportType().length);
		for(String type : BarCoder.getSupportType()){
			assertTrue(type, BarCoder.isSupportType(type));
		}
		assertFalse(BarCoder.isSupportType("CODE128"));
		assertFalse(BarCoder.isSupportType("aztec"));
		assertFalse(BarCoder.isSupportType(null));
		assertTrue(BarCoder.is2DBarcode("datamatrix") && BarCoder.is2DBarcode("pdf417") && BarCoder.is2DBarcode("qrcode"));
		assertFalse(BarCoder.is2DBarcode("code128"));
	}

	@Test
	public void oneDWithDefaultsIsOneBitOfItsOwnSize() {
		for(String[] c : ONE_D){
			BarCoder coder = BarCoder.createBarCode(c[0]);
			BufferedImage image = image(coder, c[1]);
			// The one-argument factory is expected to give a one-bit image exactly as large as
			// getPreferredSize reports.
			assertEquals(c[0], BufferedImage.TYPE_BYTE_BINARY, image.getType());
			assertEquals(c[0], coder.getPreferredSize(c[1]), new Dimension(image.getWidth(), image.getHeight()));
			// Masking with 0xFFFFFF drops alpha, so opaque black 0xFF000000 becomes 0 and marks a
			// bar on the middle row.
			assertTrue(c[0], Arrays.stream(row(image, image.getHeight() / 2)).anyMatch(p -> (p & 0xFFFFFF) == 0));
		}
	}

	@Test
	public void unknownOneDTypeThrows() {
		// Both factory overloads are expected to throw NullPointerException for a type outside the
		// supported list.
		assertThrows(NullPointerException.class, () -> BarCoder.createBarCode("aztec"));
		assertThrows(NullPointerException.class, () -> BarCoder.createBarCode("aztec", 72, false, BarCoder.CODE_POSITION_BOTTOM, false));
	}

	@Test
	public void oneDWithSettingsDecodesBack() throws Exception {
		for(String[] c : ONE_D){
			if(c[2] != null){
				// The expected text can differ from the input. For ean13, the sums 1+3+5+7+9+1=26
				// and 3×(2+4+6+8+0+2)=66 total 92, so the appended check digit is 8. Codebar reads
				// back without its a and b start and stop characters.
				BarCoder coder = BarCoder.createBarCode(c[0], 150, true, BarCoder.CODE_POSITION_BOTTOM, true);
				assertEquals(c[0], c[2], decode(image(coder, c[1])));
			}
		}
	}

	@Test
	public void textSettingPlacesTheText() {
		// All four use 72 dpi and no quiet zone, so only the text flag and the position differ.
		BufferedImage none = image(BarCoder.createBarCode("code128", 72, false, BarCoder.CODE_POSITION_TOP, false), "ABC");
		BufferedImage top = image(BarCoder.createBarCode("code128", 72, true, BarCoder.CODE_POSITION_TOP, false), "ABC");
		BufferedImage bottom = image(BarCoder.createBarCode("code128", 72, true, BarCoder.CODE_POSITION_BOTTOM, false), "ABC");
		BufferedImage other = image(BarCoder.createBarCode("code128", 72, true, 0, false), "ABC");
		assertTrue(top.getHeight() > none.getHeight());
		int mid = top.getHeight() / 2;
		// 文字在上面时底部是条，在下面时顶部是条
		assertArrayEquals(row(top, mid), row(top, top.getHeight() - 1));
		assertFalse(Arrays.equals(row(top, mid), row(top, 0)));
		assertArrayEquals(row(bottom, mid), row(bottom, 0));
		assertFalse(Arrays.equals(row(bottom, mid), row(bottom, bottom.getHeight() - 1)));
		// Position 0 is expected to lay out like CODE_POSITION_BOTTOM, which these two asserts
		// check by matching its top and bottom rows.
		assertArrayEquals(row(bottom, 0), row(other, 0));
		assertArrayEquals(row(bottom, bottom.getHeight() - 1), row(other, other.getHeight() - 1));
	}

	@Test
	public void quietZoneAndDpiReachTheDrawing() {
		BarCoder plain = BarCoder.createBarCode("code128", 72, false, BarCoder.CODE_POSITION_BOTTOM, false);
		BarCoder quiet = BarCoder.createBarCode("code128", 72, false, BarCoder.CODE_POSITION_BOTTOM, true);
		BarCoder fine = BarCoder.createBarCode("code128", 144, false, BarCoder.CODE_POSITION_BOTTOM, false);
		BufferedImage quietImage = image(quiet, "ABC");
		// 外围空白不计入首选尺寸
		assertTrue(quietImage.getWidth() > quiet.getPreferredSize("ABC").width);
		// -1 is 0xFFFFFFFF, opaque white, so the leftmost pixel at mid-height is margin and not a
		// bar.
		assertEquals(-1, quietImage.getRGB(0, quietImage.getHeight() / 2));
		// 模块宽度总是一个像素，条高按dpi放大
		Dimension size = plain.getPreferredSize("ABC");
		assertEquals(size.width, fine.getPreferredSize("ABC").width);
		// 144 dpi is twice 72, so the height should double; the delta of 1 allows one pixel of
		// rounding.
		assertEquals(size.height * 2, fine.getPreferredSize("ABC").height, 1);
	}

	@Test
	public void imagesOfGivenPixelAndMillimetreSize() throws Exception {
		BarCoder coder = BarCoder.createBarCode("code128", 72, false, BarCoder.CODE_POSITION_BOTTOM, true);
		// The int overload asks for an exact pixel size, and the float overload asks for a size in
		// millimetres.
		BufferedImage pixels = (BufferedImage)coder.getBarCode(400, 80, "ABC-123");
		BufferedImage millimetres = (BufferedImage)coder.getBarCode(101.6f, 25.4f, "ABC-123");
		assertEquals(new Dimension(400, 80), new Dimension(pixels.getWidth(), pixels.getHeight()));
		// At 72 dpi, 101.6 mm is 4 inches and 25.4 mm is 1 inch, which gives 4×72=288 by 72
		// pixels.
		assertEquals(new Dimension(288, 72), new Dimension(millimetres.getWidth(), millimetres.getHeight()));
		assertEquals("ABC-123", decode(pixels));
		assertEquals("ABC-123", decode(millimetres));
	}

	@Test
	public void twoDCodesDecodeBack() throws Exception {
		for(String type : new String[]{"datamatrix", "pdf417"}){
			assertEquals(type, "HELLO 2D", decode(image(BarCoder.createBarCode(type), "HELLO 2D")));
			// 2D codes must still read back with 150 dpi and text placed above them.
			assertEquals(type, "HELLO 2D", decode(image(BarCoder.createBarCode(type, 150, true, BarCoder.CODE_POSITION_TOP, false), "HELLO 2D")));
		}
	}

	@Test
	public void qrCodeDecodesBack() throws Exception {
		BarCoder coder = BarCoder.createBarCode("qrcode", 150, true, BarCoder.CODE_POSITION_BOTTOM, true);
		BufferedImage image = image(coder, "HELLO QR");
		assertEquals("HELLO QR", decode(image));
		// 二维条码不做初始化，外围空白按库的默认显示，但不计入首选尺寸
		assertEquals(new Dimension(44, 44), coder.getPreferredSize("HELLO QR"));
		// The 60-pixel width against the 44-pixel preferred width leaves 16 pixels of margin in
		// total.
		assertEquals(60, image.getWidth());
		assertEquals("HELLO QR", decode(image(BarCoder.createBarCode("qrcode"), "HELLO QR")));
	}
}
