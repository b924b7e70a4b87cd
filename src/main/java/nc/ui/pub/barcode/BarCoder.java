/*
 * Wraps a barcode4j barcode bean to render a text value as a barcode bitmap in one of thirteen
 * named symbologies. A createBarCode factory maps the type name to a bean, optionally applies dpi,
 * text placement and quiet-zone settings, and for types that are not 2D calls initBarCode, which
 * copies those settings into the bean. getPreferredSize and the getBarCode methods then ask the
 * bean for the value's dimensions in millimetres and draw it onto a 1-bit image. Settings changed
 * through the setters after creation reach the bean only when initBarCode is called again.
 */
package nc.ui.pub.barcode;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import org.krysalis.barcode4j.BarcodeDimension;
import org.krysalis.barcode4j.HumanReadablePlacement;
import org.krysalis.barcode4j.impl.AbstractBarcodeBean;
import org.krysalis.barcode4j.impl.codabar.CodabarBean;
import org.krysalis.barcode4j.impl.code128.Code128Bean;
import org.krysalis.barcode4j.impl.code128.EAN128Bean;
import org.krysalis.barcode4j.impl.code39.Code39Bean;
import org.krysalis.barcode4j.impl.datamatrix.DataMatrixBean;
import org.krysalis.barcode4j.impl.int2of5.Interleaved2Of5Bean;
import org.krysalis.barcode4j.impl.pdf417.PDF417Bean;
import org.krysalis.barcode4j.impl.postnet.POSTNETBean;
import org.krysalis.barcode4j.impl.qr.QRCodeBean;
import org.krysalis.barcode4j.impl.upcean.EAN13Bean;
import org.krysalis.barcode4j.impl.upcean.EAN8Bean;
import org.krysalis.barcode4j.impl.upcean.UPCABean;
import org.krysalis.barcode4j.impl.upcean.UPCEBean;
import org.krysalis.barcode4j.output.bitmap.BitmapBuilder;
import org.krysalis.barcode4j.output.java2d.Java2DCanvasProvider;
import org.krysalis.barcode4j.tools.UnitConv;

/**
 * Each instance owns one bean, and dpi is used twice: to size a module in initBarCode and to
 * convert millimetres to pixels when drawing, so both agree only if dpi is unchanged between those
 * calls.
 */
public class BarCoder {

	public static final String TYPE_CODE39 = "code39";
	public static final String TYPE_CODE128 = "code128";
	
	public static final String TYPE_EAN8 = "ean8";
	public static final String TYPE_EAN13 = "ean13";
	public static final String TYPE_EAN128 = "ean128";
	public static final String TYPE_CODEBAR = "codebar";
	
	public static final String TYPE_UPCA = "upca";
	public static final String TYPE_UPCE = "upce";

	public static final String TYPE_DATAMATRIX = "datamatrix";
	public static final String TYPE_INT2OF5 = "int2of5";
	public static final String TYPE_PDF417 = "pdf417";
	public static final String TYPE_POSTNET = "postnet";
	public static final String TYPE_QRCODE = "qrcode";
	/** 支持的条形码类型*/
	public static final String[] SUPPORT_TYPES = new String[]{
		TYPE_CODE128, TYPE_CODE39, TYPE_CODEBAR, 
		TYPE_DATAMATRIX, TYPE_EAN128, TYPE_EAN13, TYPE_EAN8, 
		TYPE_INT2OF5, TYPE_PDF417, TYPE_POSTNET,
		TYPE_UPCA, TYPE_UPCE, TYPE_QRCODE
	};
	
	/** 二维条码类型*/
	private static final Set<String> TWO_D_BARCODE_TYPES = new HashSet<String>();
	
	/** 默认线条宽度*/
	public static final int DEFAULT_WIDEFACTOR = 3;
	/** 默认像素*/
	public static final int DEFAULT_DPI = 72;
	/** 标识位置在上面*/
	public static final int CODE_POSITION_TOP = 1;
	/** 标识位置在下面*/
	public static final int CODE_POSITION_BOTTOM = 2;
	
	/** 线条宽度*/
	private int wideFactor = DEFAULT_WIDEFACTOR;
	/** 画布像素*/
	private int dpi = DEFAULT_DPI;
	/** 是否出现外围*/
	private boolean doQuietZone = false;
	/** 是否显示标识*/
	private boolean isShowMsg = false;
	/** 标识的位置*/
	private int msgPosition = CODE_POSITION_BOTTOM;
	/** 条形码实际生成类*/
	private AbstractBarcodeBean barcodeBean = null;
	
	private BarCoder(){
		
	}
	
	/**
	 * The bean is null when createBarCode gets an unrecognised type; every sizing and drawing
	 * method then fails with NullPointerException.
	 */
	private BarCoder(AbstractBarcodeBean barcodeBean){
		this.barcodeBean = barcodeBean;
	}

	/**
	 * 获得所有支持的条形码类型
	 * @return
	 */
	public static String[] getSupportType(){
		// The public array itself is returned, not a copy, so an element written by a caller
		// changes what isSupportType accepts afterwards.
		return SUPPORT_TYPES;
	}
	
	/**
	 * 判断输入条形码类型是否支持
	 * @param type
	 * @return
	 */
	public static boolean isSupportType(String type){
		boolean isSupport = false;
		// Matching is exact and case-sensitive, so "QRCODE" is rejected, and a null type returns
		// false because equals(null) is false.
		for(int i = 0; i < SUPPORT_TYPES.length; i++){
			if(SUPPORT_TYPES[i].equals(type)){
				isSupport = true;
				break;
			}
		}
		return isSupport;
	}
	
	/**
	 * create instance
	 * @param type
	 * @return
	 */
	public static BarCoder createBarCode(String type){
		// An unknown type leaves the bean null; for one that is not 2D, initBarCode then throws
		// NullPointerException here. A null type throws NullPointerException.
		AbstractBarcodeBean barcodeBean = null;
		// The branches cover exactly the thirteen names in SUPPORT_TYPES, so any type accepted by
		// isSupportType gets a bean.
		if(type.equals(TYPE_CODE128)){
			barcodeBean = new Code128Bean();
		}else if(type.equals(TYPE_CODE39)){
			barcodeBean = new Code39Bean();
		}else if(type.equals(TYPE_EAN128)){
			barcodeBean = new EAN128Bean();
		}else if(type.equals(TYPE_EAN13)){
			barcodeBean = new EAN13Bean();
		}else if(type.equals(TYPE_EAN8)){
			barcodeBean = new EAN8Bean();
		}else if(type.equals(TYPE_CODEBAR)){
			barcodeBean = new CodabarBean();
		}else if(type.equals(TYPE_UPCA)){
			barcodeBean = new UPCABean();
		}else if(type.equals(TYPE_UPCE)){
			barcodeBean = new UPCEBean();
		}else if(type.equals(TYPE_POSTNET)){
			barcodeBean = new POSTNETBean();
		}else if(type.equals(TYPE_DATAMATRIX)){
			barcodeBean = new DataMatrixBean();
		}else if(type.equals(TYPE_INT2OF5)){
			barcodeBean = new Interleaved2Of5Bean();
		}else if(type.equals(TYPE_PDF417)){
			barcodeBean = new PDF417Bean();
		}else if(type.equals(TYPE_QRCODE)){
			barcodeBean = new QRCodeBean();
		}
		
		// This instance keeps its defaults: dpi 72, no text, text position bottom and no quiet
		// zone, which initBarCode then copies into the bean.
		BarCoder barcoder = new BarCoder(barcodeBean);
		// 二维条码不做初始化
		if(!is2DBarcode(type)){
			barcoder.initBarCode();
		}
		return barcoder;
	}
	
	/**
	 * 创建条形码
	 * @param type 条形码类型
	 * @param dpi 点描数
	 * @param isShowMsg 是否显示文字
	 * @param msgPos 文字位置，参考 CODE_POSITION_TOP、CODE_POSITION_BOTTOM
	 * @param isShowQuietZone 是否显示外框空白
	 * @return BarCoder
	 */
	public static BarCoder createBarCode(String type, int dpi, boolean isShowMsg, int msgPos, boolean isShowQuietZone){
		AbstractBarcodeBean barcodeBean = null;
		if(type.equals(TYPE_CODE128)){
			barcodeBean = new Code128Bean();
		}else if(type.equals(TYPE_CODE39)){
			barcodeBean = new Code39Bean();
		}else if(type.equals(TYPE_EAN128)){
			barcodeBean = new EAN128Bean();
		}else if(type.equals(TYPE_EAN13)){
			barcodeBean = new EAN13Bean();
		}else if(type.equals(TYPE_EAN8)){
			barcodeBean = new EAN8Bean();
		}else if(type.equals(TYPE_CODEBAR)){
			barcodeBean = new CodabarBean();
		}else if(type.equals(TYPE_UPCA)){
			barcodeBean = new UPCABean();
		}else if(type.equals(TYPE_UPCE)){
			barcodeBean = new UPCEBean();
		}else if(type.equals(TYPE_POSTNET)){
			barcodeBean = new POSTNETBean();
		}else if(type.equals(TYPE_DATAMATRIX)){
			barcodeBean = new DataMatrixBean();
		}else if(type.equals(TYPE_INT2OF5)){
			barcodeBean = new Interleaved2Of5Bean();
		}else if(type.equals(TYPE_PDF417)){
			barcodeBean = new PDF417Bean();
		}else if(type.equals(TYPE_QRCODE)){
			barcodeBean = new QRCodeBean();
		}
		
		// The setters run before initBarCode because it reads these fields; for a 2D type they are
		// stored here but never copied into the bean, which then draws with its own settings.
		BarCoder barcoder = new BarCoder(barcodeBean);
		//外围信息的控制
		barcoder.setDoQuietZone(isShowQuietZone);
		//分辩率控制
		barcoder.setDpi(dpi);
		//文本位置控制
		barcoder.setMsgPosition(msgPos);
		//文本显示、隐藏
		barcoder.setShowMsg(isShowMsg);
		
		// 二维条码不做初始化
		if(!is2DBarcode(type)){
			barcoder.initBarCode();
		}
		return barcoder;
	}
	
	/**
	 * init para
	 */
	public void initBarCode(){
        // 模块宽度取一个像素
        double stdModuleWidth = UnitConv.in2mm(1.0f / dpi);
        // Example: at dpi 72 a module is 1/72 inch, about 25.4 / 72 = 0.353 mm, which maps back to
        // one pixel when drawing at the same dpi; a dpi of 0 gives float infinity instead of
        // throwing.
        barcodeBean.setModuleWidth(stdModuleWidth);

        // Code39 gets a fixed wide factor of 2 and a gap between characters of one module; the gap
        // is read back from the bean, so setModuleWidth must run before it.
        if(barcodeBean instanceof Code39Bean){
        	//wide factor for code39
        	((Code39Bean)barcodeBean).setWideFactor(2);
        	//gap between character
        	((Code39Bean)barcodeBean).setIntercharGapWidth(barcodeBean.getModuleWidth());
        }
        //是否显示信息
        HumanReadablePlacement msgPos = HumanReadablePlacement.HRP_NONE;
        // Text is placed only when isShowMsg is true; then msgPosition 1 gives top, while 2 or any
        // other value, such as 7, gives bottom.
        if(isShowMsg){
        	if(msgPosition == CODE_POSITION_TOP){
        		msgPos = HumanReadablePlacement.HRP_TOP;
        	}else{
        		msgPos = HumanReadablePlacement.HRP_BOTTOM;
        	}
        }
        // Placement is always written, so with isShowMsg false the bean is set to HRP_NONE even if
        // it showed text before.
        barcodeBean.setMsgPosition(msgPos);
        //外框的显示，关闭后，边缘将变小
        barcodeBean.doQuietZone(doQuietZone);
        
	}
	
	/**
	 * get barcode preferred size
	 * @param value
	 * @return
	 */
	public Dimension getPreferredSize(String value){
		// Example: a barcode 30 mm wide at 72 dpi converts to about 30 / 25.4 × 72 ≈ 85 pixels
		// wide.
		BarcodeDimension dim = barcodeBean.calcDimensions(value);
		int width = UnitConv.mm2px(dim.getWidth(), dpi);
        int height = UnitConv.mm2px(dim.getHeight(), dpi);
		return new Dimension(width, height);
	}
	
	/**
	 * get barcode image
	 * @param value
	 * @return
	 */
	public Image getBarCode(float width, float height, String value){
		// The bitmap size comes from the width and height arguments, in the same millimetre unit
		// as calcDimensions, at this dpi, while the drawing transform is prepared from the value's
		// own dimensions, with orientation 0 and no antialiasing.
		BarcodeDimension dim = barcodeBean.calcDimensions(value);
        //准备图片
        BufferedImage image = BitmapBuilder.prepareImage(new BarcodeDimension(width, height), dpi, BufferedImage.TYPE_BYTE_BINARY);
        
        Graphics2D g = BitmapBuilder.prepareGraphics2D(image, dim, 0, false);
        Java2DCanvasProvider canvas = new Java2DCanvasProvider(g, 0);
        //生成图片
        barcodeBean.generateBarcode(canvas, value);
        
        return image;
	}
	
	/**
	 * get barcode image
	 * @param value
	 * @return
	 */
	public Image getBarCode(int width, int height, String value){
		BarcodeDimension dim = barcodeBean.calcDimensions(value);
        //准备图片
        BufferedImage image = new BufferedImage(width, height,BufferedImage.TYPE_BYTE_BINARY);
        
        Graphics2D g = BitmapBuilder.prepareGraphics2D(image, dim, 0, false);
        Java2DCanvasProvider canvas = new Java2DCanvasProvider(g, 0);
        //生成图片
        barcodeBean.generateBarcode(canvas, value);
        
        return image;
	}
	
	/**
	 * get barcode image
	 * @param value
	 * @return
	 */
	public Image getBarCode(String value){
		BarcodeDimension dim = barcodeBean.calcDimensions(value);
        //准备图片
        BufferedImage image = BitmapBuilder.prepareImage(dim, dpi, BufferedImage.TYPE_BYTE_BINARY);
        
        Graphics2D g = BitmapBuilder.prepareGraphics2D(image, dim, 0, false);
        Java2DCanvasProvider canvas = new Java2DCanvasProvider(g, 0);
        //生成图片
        barcodeBean.generateBarcode(canvas, value);
        
        return image;
	}

	/**
	 * @return the wideFactor
	 */
	public int getWideFactor() {
		return wideFactor;
	}

	/**
	 * @param wideFactor the wideFactor to set
	 */
	public void setWideFactor(int wideFactor) {
		this.wideFactor = wideFactor;
	}

	/**
	 * @return the dpi
	 */
	public int getDpi() {
		return dpi;
	}

	/**
	 * @param dpi the dpi to set
	 */
	public void setDpi(int dpi) {
		// Changing dpi after initBarCode leaves the module width at the old value while pixel
		// conversions use the new one, until initBarCode runs again.
		this.dpi = dpi;
	}

	/**
	 * @return the doQuietZone
	 */
	public boolean isDoQuietZone() {
		return doQuietZone;
	}

	/**
	 * @param doQuietZone the doQuietZone to set
	 */
	public void setDoQuietZone(boolean doQuietZone) {
		this.doQuietZone = doQuietZone;
	}

	/**
	 * @return the isShowMsg
	 */
	public boolean isShowMsg() {
		return isShowMsg;
	}

	/**
	 * @param isShowMsg the isShowMsg to set
	 */
	public void setShowMsg(boolean isShowMsg) {
		this.isShowMsg = isShowMsg;
	}

	/**
	 * @return the msgPosition
	 */
	public int getMsgPosition() {
		return msgPosition;
	}

	/**
	 * @param msgPosition the msgPosition to set
	 */
	public void setMsgPosition(int msgPosition) {
		// Only CODE_POSITION_TOP selects the top; any other value puts shown text at the bottom.
		this.msgPosition = msgPosition;
	}
	
	/**
	 * 判断输入条形码类型是否为二维条形码
	 * @param barcodeType
	 * @return
	 */
	public static boolean is2DBarcode(String barcodeType){
		// The set is filled on the first call, while it is empty; a null or unknown name returns
		// false, so createBarCode calls initBarCode for it.
		if(TWO_D_BARCODE_TYPES.size() == 0){
			TWO_D_BARCODE_TYPES.add(TYPE_DATAMATRIX);
			TWO_D_BARCODE_TYPES.add(TYPE_PDF417);
			TWO_D_BARCODE_TYPES.add(TYPE_QRCODE);
		}
		return TWO_D_BARCODE_TYPES.contains(barcodeType);
	}
	
}
