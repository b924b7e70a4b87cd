/*
 * Checks TYPE against BarCoder's supported list, printing that list and exiting with status 1 on a
 * miss, then prints VALUE's preferred size and writes it as a PNG at 150 dpi with text below and a
 * quiet zone.
 */
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import nc.ui.pub.barcode.BarCoder;

/**
 * 生成一个条形码图片: java -cp "target/classes:target/dependency/*" examples/BarCodeExample.java TYPE VALUE OUT.png
 */
public class BarCodeExample {
	public static void main(String[] args) throws Exception {
		String type = args[0];
		if(!BarCoder.isSupportType(type)){
			System.out.println("unsupported type " + type + ", supported: " + String.join(", ", BarCoder.getSupportType()));
			System.exit(1);
		}
		BarCoder coder = BarCoder.createBarCode(type, 150, true, BarCoder.CODE_POSITION_BOTTOM, true);
		System.out.println("preferred size: " + coder.getPreferredSize(args[1]));
		ImageIO.write((BufferedImage)coder.getBarCode(args[1]), "png", new File(args[2]));
	}
}
