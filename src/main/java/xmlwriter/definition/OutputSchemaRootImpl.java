/*
 * Root schema variant that replaces the value of a parameter named timeStamp with the current
 * local time as an xsd:dateTime-style string. The time is taken when addParam is called, not when
 * output runs.
 */
package xmlwriter.definition;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OutputSchemaRootImpl extends OutputSchemaImpl {
  private static final String TIME_STAMP = "timeStamp";
  
  public void addParam(String name, String value) {
    // Any value the caller passed for this name is discarded.
    if (name.equals(TIME_STAMP)) {
      value = getTimeStamp();
    }        
    super.addParam(name, value);
  }
  
  // タイムスタンプをxsd:dateTime形式の文字列で取得する。
  // ex."2006-06-30T15:59:00+09:00"
  // ミリ秒以下は省略したものを返す。
  private String getTimeStamp() {
    final char COLON = ':';
    StringBuffer buf = new StringBuffer();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    SimpleDateFormat timeZone = new SimpleDateFormat("Z");
    StringBuffer zone = new StringBuffer();
    zone.append(timeZone.format(new Date()));
    // SimpleDateFormat's Z pattern gives offsets such as +0900, and a colon at index 3 turns that
    // into +09:00; a four-character offset gets its colon at index 2.
    if (zone.length() == 4) {
      zone.insert(2, COLON);
    }
    else if (zone.length() == 5) {
      zone.insert(3, COLON);
    }
    
    buf.append(dateFormat.format(new Date()));
    buf.append(zone.toString());
    
    return buf.toString();
  }
}
