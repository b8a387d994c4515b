package sxf.loader.saf;

import java.math.BigDecimal;

import sxf.loader.AttrKey;
import sxf.loader.SXFDataManager;
import sxf.loader.model.AttrData;

/**
 * 緯度経度(小数点)を緯度経度(度分秒)に変換して擬属性に設定
 * 7 9 30.2
 */
public class AttrLLConv extends AttrImpl {
	
	/**
	 * {@inheritDoc}
	 * 元データから緯度経度変換した文字列にする
	 * @see sxf.loader.saf.AbstractAttr#convert(sxf.loader.model.AttrData)
	 */
	public void convert(AttrData data) {
		AttrKey key =
			SXFDataManager.createKey(this.getAttributeSetName(), this.getName());
		String value = data.getAttribute(key);

		// null値ならなにもしない
		if(value == null) return;

		try{
			// 度に変換
			double l = Double.parseDouble(value);
			// Casting truncates toward zero, so for a negative input the minutes and seconds are
			// negative too.
			int deg = (int)l;
			
			// 分に変換
			BigDecimal ml = BigDecimal.valueOf(l).subtract(BigDecimal.valueOf(deg)).movePointRight(2);	// 60が100になっている。
			int min = ml.intValue();
			
			// 秒に変換、小数点以下4桁に丸める
			BigDecimal sec = ml.subtract(BigDecimal.valueOf(min)).movePointRight(2);
			// The value is taken from its shortest decimal form before rounding,
			// e.g. 30.2 becomes "30.2000".
			String secStr = sec.setScale(4, BigDecimal.ROUND_HALF_EVEN).toString();
			
			// 設定
			data.addAttribute(key,
				new StringBuffer().append(deg).append(" ").append(min).append(" ").append(secStr).toString());
		}catch(NumberFormatException e){
			// Non-numeric text is stored back unchanged.
			data.addAttribute(key, value);
		}
	}
}
