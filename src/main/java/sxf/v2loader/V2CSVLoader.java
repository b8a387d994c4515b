package sxf.v2loader;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import sxf.loader.AttrKey;
import sxf.loader.Figure;
import sxf.loader.LayerData;
import sxf.loader.SXFAttr;
import sxf.loader.SXFDataManager;
import sxf.loader.model.AttrData;
import sxf.loader.util.IdGenerator;
import sxf.v2loader.error.V2ErrorManager;
import sxf.v2loader.model.CSVData;
import sxf.v2loader.util.CSVUtil;

public class V2CSVLoader {
  private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy MM dd");  
  private static final String KP = "KP";
  private static final String NO = "NO";
  /**
   * Attribute name whose value checkFeatureAttribute compares with the feature code's last letter.
   */
  private static final String VERTICAL_CLASSIFICATION = "上下区分";  
//  ＜地物区分コード＞  
//    Ｃ：上下共通区間
//    Ｕ：上り線区間
//    Ｄ：下り線区間  
  private static final char COMMON_LINE = 'C';
  private static final char UP_LINE = 'U';
  private static final char DOWN_LINE = 'D';  

  /**
   * Single-column marker that closes a type block; after it, the next single-column line may be a
   * new type.
   */
  private final String END = "end";
  
  /**
   * Numeric attribute values paired with the code letters in checkVerticalClassification: 0 needs
   * C, 1 needs U and 2 needs D.
   */
  private static final int COMMON_LINE_INT = 0;
  private static final int UP_LINE_INT = 1;
  private static final int DOWN_LINE_INT = 2;
  static {
    // パターンのチェックを厳格にする
    FORMAT.setLenient(false);
  }
  
  /**
   * Bundle sxfconvert, which supplies the ROAD_ATTRIBUTESET name used to pick the classification
   * attribute; getBundle throws MissingResourceException when the bundle is absent, so
   * construction fails then.
   */
  private ResourceBundle rb;
    
  public V2CSVLoader() {
    rb = ResourceBundle.getBundle("sxfconvert");
  }
  
  /**
   * Delegates to loadCSV(String). The result is null when the file cannot be opened or read, or
   * when its format is rejected; the error has then already been reported.
   */
  public CSVData[] loadAndCheckCSV(SXFDataManager data, String fileName) {
    // CSVファイル読み込み
    return loadCSV(fileName);
  }
  
  /**
   * CSVファイルを読み込みます。
   * @param fileName CSVファイル名
   * @return 読み込んだデータ。エラー時は null
   */
  protected CSVData[] loadCSV(String fileName) {
    BufferedReader br = null;
    CSVData[] datas = null;
    
    try {
      // FileReader throws NullPointerException for a null name, which the catch below reports as a
      // missing CSV file; a missing or unreadable file arrives as IOException instead.
      br = new BufferedReader(new FileReader(fileName));
      datas = this.loadCSV(br);
    } catch (NullPointerException e) {
      V2Context.getCurrentInstance().getV2ErrorManager().errorCSVIO(
        new Exception("CSVファイルが見つかりません。")
      );
    } catch (IOException e) {
      V2Context.getCurrentInstance().getV2ErrorManager().errorCSVIO(e);
    } finally {
      // Closing runs on every path, and a failure to close is ignored so it cannot replace the
      // result or an earlier error.
      if(br != null) {
        try { br.close(); }
        catch (IOException e) { }
      }
    }
    return datas;
  }
  
  
  /**
   * CSVファイルを読み込みます。
   * @param reader CSVファイル
   * @return 読み込んだデータ。フォーマット不正時は null
   * @throws IOException 
   */
  protected CSVData[] loadCSV(BufferedReader reader) throws IOException {
    V2ErrorManager mgr = V2Context.getCurrentInstance().getV2ErrorManager();
    // Counts physical lines, blank ones included, so the number passed to errorCSVFormatParse
    // matches the line in the file.
    int lineNumber = 0;
    try {
      List columnList = new ArrayList();
      String line;
      // Starts as 1, so multi-column rows that come before any type line are checked for 11
      // columns.
      int type = UP_LINE_INT;

      // True while a type line is allowed: at the start and after each end. It is cleared once a
      // valid type is read.
      boolean endAppearance = true;
     
      boolean errFlag = false;
      while ((line = reader.readLine()) != null) {
        lineNumber++;
        if (line.trim().length() == 0) continue;
        String[] columns = CSVUtil.readCsvLine(line);
               
        // Single-column lines are control lines. Only end, or a type of 1 or 2 while one is
        // allowed, is accepted; any other single value, or a type line inside an open block, is a
        // format error.
        if (columns.length == 1) {
          // "end"が見つかったらタイプフラグをOFFにする
          if (END.equals(columns[0])) {
            endAppearance = true;
            continue;
          } 
          if (endAppearance) {
            // タイプ (1か2) を取得
            try {
              type = Integer.parseInt(columns[0]);
              if (type == 1 || type == 2) {
                endAppearance = false;
                continue;
              } else {
                errFlag = true;
              }
            } catch (NumberFormatException e) {
              errFlag = true;
            }
          } else {
            errFlag = true;
          }                
        } else if (type == 1 && columns.length != 11) {
          errFlag = true;
        } else if (type ==2 && columns.length != 7) {
          errFlag = true;
        }
        if (errFlag) {
          // CSVファイルの入力フォーマット不正エラーの出力
          throw new ParseException("CSVのフォーマットが不正です。: " + line, 0);  
        }
        // Each accepted row keeps its physical line number and the type of the block it sits in.
        columnList.add(new CSVData(lineNumber, columns, type));
      }   
      return (CSVData[])columnList.toArray(new CSVData[columnList.size()]);
    } catch (ParseException e) {
      // The first bad line stops reading. Rows already collected are dropped and the method
      // returns null.
      mgr.errorCSVFormatParse(lineNumber);
    }
    return null;
  }
  
  /**
   * 地物コードをチェックします。
   * @param dataMgr SXFデータ
   * @param csvData CSVファイルのデータ
   * @return チェックエラーがあった地物コードのセット
   */
  public Set checkFeatureCode(V2DataManager dataMgr, CSVData[] csvData) {
    // Returned even for null input, so callers always receive a set.
    Set invalidCodeSet = new HashSet(); 
    if (csvData == null) {
      return invalidCodeSet;
    }
    V2ErrorManager mgr = V2Context.getCurrentInstance().getV2ErrorManager();
    
    LayerData stationLayer = dataMgr.getStationLayer();
    String gisid = null;
    if (stationLayer != null) {
      gisid = stationLayer.getFigureDef().getGisid();
    }
    // Station ids for type 2 rows are built from the station layer's gisid, which stays null when
    // there is no station layer.
    IdGenerator stationIdGenerator = new IdGenerator(gisid, null);
   
    // codeSet is shared by both types. A code seen first in a type 1 row and again in a type 2 row
    // counts as repeated under type 2.
    Set codeSet = new HashSet();
    Map repeatedCodeMap = new HashMap();// type - 重複した地物コードのリスト のマップ
    
    for (int i = 0; i < csvData.length; i++) {
      String featureCode = csvData[i].getFeatureCode();
      int type = csvData[i].getType();
      
      Figure figure = getFigure(type, dataMgr);
      // Rows whose layer is absent from the definition are skipped entirely: they are not checked,
      // not added and not counted for repeats.
      if (figure == null) {
        continue;
      }
      // 二つ目以降の地物コードをリストに追加
      if (!codeSet.add(featureCode)) {
        addrepeatedCodeMap(type, featureCode, repeatedCodeMap);
      }
      
      // 地物コードチェック
      if (!checkFeatureCodeFormat(featureCode, type)) {
        // Rows with a bad code are still added as figures; the returned set only keeps them out of
        // checkFeatureAttribute.
        invalidCodeSet.add(featureCode);
        mgr.csvInvalidFeatureCode(i, featureCode);
      }
      
      AttrData attrData = new AttrData(featureCode);
      boolean isFirst = true;
      int attrIndex = 0;
      // Pairs figure keys with CSV values. The first key takes the feature code (type 1) or a new
      // station id (type 2), and key n+1 takes row attribute n. The loop ends when either the keys
      // or the row's attributes run out.
      for (Iterator itr = figure.getAttributeKeys(); 
        itr.hasNext() && attrIndex < csvData[i].getAttributeCount();) {
        AttrKey key = (AttrKey)itr.next();
        // 最初のアトリビュートは地物コード
        if (isFirst) {
          // タイプ2の場合は新しいIDを採番、それ以外は地物コードをセット
          if (2 == type) {
            attrData.addAttribute(key, stationIdGenerator.newId());
          } else {
            attrData.addAttribute(key, featureCode);
          }
          isFirst = false;
          continue;
        }      
        attrData.addAttribute(key, csvData[i].getAttribute(attrIndex++));
      }
      figure.addFigure(featureCode, attrData);
    }   
    
    // 地物コード重複エラーの出力、除外処理
    int i= 0;
    // i advances once per type entry, not once per code, so every repeated code of one type is
    // reported with the same index.
    for(Iterator itr = repeatedCodeMap.keySet().iterator(); itr.hasNext();) {
      Integer typeI = (Integer) itr.next();
      int type = typeI.intValue();
      List list = (List)repeatedCodeMap.get(typeI);
      for (Iterator itr2 = list.iterator(); itr2.hasNext();) {
        String featureCode = (String)itr2.next();
        // エラー出力
        mgr.csvRepeatedFeatureCode(i, featureCode);
        
        // 除外処理
        Figure figure = getFigure(type, dataMgr);
        if (figure == null) {
          continue;
        }
        // Removal runs only after every row has been added, so it acts on the figures built in the
        // loop above.
        figure.removeFigure(featureCode);
      }
      i++;
    }
    return invalidCodeSet;
  }
  
  /**
   * Appends featureCode to the list for type, creating the list on first use; the list is put back
   * under a new Integer key each time.
   */
  private void addrepeatedCodeMap(int type, String featureCode, Map map) {
    List list = (List)map.get(new Integer(type));
    if (list == null) {
      list = new ArrayList();
    }
    list.add(featureCode);
    map.put(new Integer(type), list);
  }
  
  /**
   * Type 1 maps to the spot mark layer's figure definition and type 2 to the station layer's; any
   * other type, or an absent layer, gives null.
   */
  private Figure getFigure(int type, V2DataManager dataMgr) {
    Figure figure = null;
    if (type == 1) {
      // スポットマークレイヤ
      if (dataMgr.getSpotMarkLayer() != null) {
        figure = dataMgr.getSpotMarkLayer().getFigureDef();
      }
    } else if (type == 2) {
      // ステーションレイヤ
      if (dataMgr.getStationLayer() != null) {
        figure = dataMgr.getStationLayer().getFigureDef();
      }
    }
    return figure;
  }
  
  /**
   * A type 1 code needs six characters: KP or NO, then three characters Integer can parse, then C,
   * U or D. So KP012U passes, while KP01AU and KP012X fail. A type 2 code only needs one byte per
   * character, other types pass unchecked, and null always fails.
   */
  public static boolean checkFeatureCodeFormat(String featureCode, int type) {
    if (featureCode == null) {
      return false;
    }
    if (type == 1) {
      // タイプ1の地物コードチェック
      if (featureCode.length() != 6) {
        return false;
      }
      String fCode = featureCode.substring(0, 2);
      if(!fCode.equals(KP) && !fCode.equals(NO)) {
        return false;
      }
      try {
        new Integer(featureCode.substring(2, 5));
      } catch (NumberFormatException e) {
        return false;
      }
      char vClassification = featureCode.charAt(featureCode.length() - 1);
      if (vClassification != COMMON_LINE
        && vClassification != UP_LINE 
        && vClassification != DOWN_LINE) {
        return false;
      }
      
    } else if (type == 2) {
      if (!isHalfSize(featureCode)) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * True when the string encodes to one byte per char in the platform default charset, so the
   * result depends on that charset; target must not be null.
   */
  public static boolean isHalfSize(String target) {
    if (target.length() == target.getBytes().length) {
      return true;
    }
    return false;
  } 
  
  public void checkFeatureAttribute(V2DataManager dataMgr, 
    CSVData[] csvData, Set exceptCode) {
    if (csvData == null) {
      return;
    }
    
    V2ErrorManager mgr = V2Context.getCurrentInstance().getV2ErrorManager();

    //1. 属性セット名が ROAD_ATTRIBUTESET と一致する
    //2.「上下区分」という名称をもつ
    
    String attributeSetName = rb.getString("ROAD_ATTRIBUTESET");
    
    for(int i = 0; i < csvData.length; i++) {
      String featureCode = csvData[i].getFeatureCode();
      
      // 地物コードチェックで正常とみなされたデータだけチェックを行う
      if (exceptCode.contains(featureCode)) {
        continue;
      }
      
      // For a type 2 row this is just the code's last character; an empty code gives '\0', which
      // matches no classification.
      char vChar = featureCode.length() == 0 ? '\0' : featureCode.charAt(featureCode.length() - 1);
      Figure figure = getFigure(csvData[i].getType(), dataMgr);
      if (figure == null) {
        continue;
      }
      // Walks the same keys as checkFeatureCode and skips the first, so j lines up with the
      // attribute index used there.
      Iterator itr = figure.getAttributeKeys();
      // 最初のアトリビュートは地物コードなので読み飛ばす
      if (itr.hasNext()) {
        itr.next();
      }
      int j = 0;
      while (itr.hasNext()) {
        AttrKey key = (AttrKey)itr.next();
        SXFAttr attr = figure.getAttr(key);
        String value = csvData[i].getAttribute(j++);
        // 上下区分の場合
        if (attr.getName().equals(VERTICAL_CLASSIFICATION)
          && attr.getAttributeSetName().equals(attributeSetName)){
          
          // A mismatch is reported with the same error as a malformed code, once for each
          // classification attribute that fails.
          if (!checkVerticalClassification(attr, value, vChar)) {
             mgr.csvInvalidFeatureCode(i, featureCode); 
          }
        } else {
          // 上下区分以外は上下区分設定チェックはしない
          continue;
        }
      }
    }
  }
  
  /**
   * A non-required attribute always passes. A required one fails when null or empty, and fails
   * when it has a parameter table that yields nothing for the value.
   */
  public static boolean checkAttribute(SXFAttr attr, String value) {
    if (attr.getRequired()) {
      // 必須属性
      if (value == null || value.length() == 0) {
        //エラー
        return false;
      } else {
        // パラメータテーブルがあるもの
        if (attr.getParameter() == null) {
          return true;
        } 
        if (attr.getParameter(value) == null) {
          //エラー
          return false;
        }
      }
    }
    return true;
  }
  
  /**
   * Parses value and compares it with the code's last letter. Value 1 with KP012U passes, and 1
   * with KP012D fails. A non-numeric value, null included, or any number other than 0, 1 or 2,
   * fails.
   */
  private boolean checkVerticalClassification(SXFAttr attr, String value, char vChar) {
    Integer intValue;
    try {
      intValue = new Integer(value);
    } catch (NumberFormatException e){
      return false;
    }
    // 地物コードでC, 属性値が0
    if (intValue.intValue() == COMMON_LINE_INT) {
      if (vChar == COMMON_LINE) {
        return true;
      } else {
        return false;
      }   
    } else if (intValue.intValue() == UP_LINE_INT){
    // 地物コードでU, 属性値が1
      if (vChar == UP_LINE) {
        return true;
      } else {
        return false;
      }   
    } else if (intValue.intValue() == DOWN_LINE_INT) {
    // 地物コードでD, 属性値が2
      if (vChar == DOWN_LINE) {
        return true;
      } else {
        return false;
      }   
    }
    return false; 
  } 
}
