/*
 * Holds the settings for one kind of Excel data set (id, title, loader, background and output
 * definition file names, and schema file names keyed by version) and builds them from an XML
 * settings file. load parses the XML, finds every datakind element and hands each one to
 * loadDataKind. loadDataKind fills a new instance through the setters, using getElementText for
 * each child's text. Schema names live in a map created on first use, and lookups fall back to
 * DEFAULT_VERSION when the requested version has no entry.
 */
package checker.define;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 
 * Excelデータセットを構成するクラス。Excelファイル名やスキーマファイル名など、
 * Excelデータセットを構成するにあたり必要となる項目を集めたクラスです。
 *
 */
public class DataSetDefine {
	
	/**
	 * id
	 */
	private String id;
	
	/**
	 * Excelのファイルの種類名
	 */
	private String title;
	
	/**
	 * Excelのデータセット定義ファイル
	 */
	private String defFile;
	
	/**
	 * Excelスキーマファイル名のマップ
	 */
	private Map schemaFileMap = null;
	
	/**
	 * 背景データセット定義ファイル
	 */
	private String backgroundDefFile;

	/**
	 * 出力形式定義ファイル
	 */
	private String outputFile;
	
	/**
	 * 比較用出力形式定義ファイル
	 */
	private String bgOutputFile;

	/**
	 * DEFAULT_VERSION 共通のバージョン定義
	 */
	public static final String DEFAULT_VERSION = "3.0";
	
	/**
	 * idを返す
	 * @return id
	 */
	public String getId() {
		return id;
	}

	/**
	 * idを設定する
	 * @param dataSetId ID
	 */
	public void setId(String dataSetId) {
		this.id = dataSetId;
	}
	
	/**
	 * Excelのデータセット定義ファイルを返す
	 * @return Excelのデータセット定義ファイル
	 */
	public String getDefFile() {
		return defFile;
	}
	
	/**
	 * Excelスキーマファイル名を返す。
	 * @return Excelスキーマファイル名
	 */
	public String getSchemaFile() {
		// Same as asking for DEFAULT_VERSION, so it returns the name stored by the one-argument
		// setSchemaFile or by a schema tag without a version attribute.
		return getSchemaFile(DEFAULT_VERSION);
	}

	/**
	 * バージョン別Excelスキーマファイル名を返す。
	 * @param version バージョン
	 * @return Excelスキーマファイル名
	 */
	public String getSchemaFile(String version) {
		// Returns null when no schema was ever set. Example: with only "3.0" stored, asking for
		// "2.0" misses and falls back to the "3.0" entry; with only "2.0" stored, asking for "4.0"
		// gives null.
		String file = null;
		if (schemaFileMap != null) {
			file = (String) schemaFileMap.get(version);
			if (file == null) {
				file = (String) schemaFileMap.get(DEFAULT_VERSION);
			}
		}
		return file;
	}

	/**
	 * Excel種別を返す
	 * @return Excel種別
	 */
	public String getTitle() {
		return title;
	}
	
	/**
	 * 背景データセット定義ファイルを取得する
	 * @return obj 背景データセットのファイル名
	 */
	public String getBackgroundDefFile() {
		return backgroundDefFile;
	}
	
	/**
	 * 出力形式定義ファイルを取得する
	 * @return obj 出力形式定義ファイル
	 */
	public String getOutputFile() {
		return outputFile;
	}
	
	/**
	 * 比較用の出力形式定義ファイルを取得する
	 * @return obj 出力形式定義ファイル
	 */
	public String getBgOutputFile() {
		return bgOutputFile;
	}

	/**
	 * Excelのデータセット定義ファイルを設定する
	 * @param loadFile Excelのデータセット定義ファイル
	 */
	public void setDefFile(String loadFile) {
		this.defFile = loadFile;
	}
	
	/**
	 * Excelスキーマファイル名を設定する。
	 * @param schemaFile Excelスキーマファイル名
	 */
	public void setSchemaFile(String schemaFile) {
		setSchemaFile(DEFAULT_VERSION, schemaFile);
	}

	/**
	 * バージョン別Excelスキーマファイル名を設定する。
	 * @param version バージョン
	 * @param schemaFile Excelスキーマファイル名
	 */
	public void setSchemaFile(String version, String schemaFile) {
		// The map is created on the first put, and until then getSchemaFile returns null for every
		// version; a second put for the same version replaces the earlier name.
		if (schemaFileMap == null) {
			schemaFileMap = new HashMap();
		}
		schemaFileMap.put(version, schemaFile);
	}

	/**
	 * Excel種別を設定する
	 * @param title Excel種別
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * ExcelデータセットからSXFへ変換するための
	 * 背景データセット定義ファイルを指定する。
	 * @param backgroundDefFile 背景データセット定義ファイル
	 */
	public void setBackgroundDefFile(String backgroundDefFile) {
		this.backgroundDefFile = backgroundDefFile;
	}

	/**
	 * ExcelデータセットからのSXF読み込みに関する出力形式定義ファイルを指定する。
	 * @param outputFile 読み込み用出力形式定義ファイル
	 */
	public void setOutputFile(String outputFile) {
		this.outputFile = outputFile;
	}

	/**
	 * Excel-SXF比較用のExcelデータセットから
	 * SXFへの変換に関する出力形式定義ファイルを指定する。
	 * @param bgOutputFile 背景用出力形式定義ファイル
	 */
	public void setBgOutputFile(String bgOutputFile) {
		this.bgOutputFile = bgOutputFile;
	}
	
	/**
	 * SXFチェッカーのExcel設定ファイルを読み込む。<br/>
	 * SXFチェッカーのExcel設定ファイルの内容に基づきDataSetクラスを作成する。<br/>
	 * @param source Excel設定ファイルの読み込み元
	 * @return 生成したExcelファイルの種類の設定を示すデータ種別定義クラス
	 * @throws DataSetException データセットに対する処理中に発生しうる例外
	 */
	public static DataSetDefine[] load(InputSource source) throws DataSetException {
		// Parser and I/O failures print their stack trace and are rethrown as DataSetException
		// with a fixed message, dropping the cause. The FileNotFoundException handler must come
		// before the IOException one because it is a subclass. The DataSetException for a missing
		// datakind is not among the caught types, so it passes straight out.
		try {
			//XMLの構文解釈
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			//外部エンティティを読み込まない
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Both external entity features are switched off before the builder is made, so entity
			// references to outside resources are not fetched while parsing; a parser that lacks a
			// feature throws ParserConfigurationException, handled below.
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbFactory.newDocumentBuilder();
			Document doc = db.parse(source);

			//datakindタグを取得する。
			NodeList dataKindList = doc.getElementsByTagName("datakind");
			//datakindタグがない場合は終了する。
			if (dataKindList.getLength() == 0) {
				throw new DataSetException("datakindタグが定義されていません。");
			}
			
			// One entry per datakind element, matched at any depth and kept in document order; a
			// file with none was rejected above, so the array is never empty.
			DataSetDefine[] dataSet = new DataSetDefine[dataKindList.getLength()];
			for (int i = 0; i < dataKindList.getLength(); i++) {
				//datakindタグ下のタグを取得する。
				Element childKind = (Element) dataKindList.item(i);
				//dataSetにセットする。
				dataSet[i] = loadDataKind(childKind);
			}
			
			return dataSet;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new DataSetException("ファイルが見つかりませんでした。");
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			throw new DataSetException("XMLのタグ構成に問題が存在します。");
		} catch (FactoryConfigurationError e) {
			e.printStackTrace();
			throw new DataSetException("パーサファクトリの構成に問題が存在します。");
		} catch (SAXException e) {
			e.printStackTrace();
			throw new DataSetException("XMLの解析で問題が発生しました。");
		} catch (IOException e) {
			e.printStackTrace();
			throw new DataSetException("入出力例外が発生しました。");
		}
	}

	/**
	 * SXFチェッカーのExcel設定ファイルの読み込むデータを読み込み、
	 * Excelファイルの種類の設定を示すデータ種別定義クラスを生成して返す。
	 * @param kindElem 設定ファイルのタグ
	 * @return データセット
	 */
	private static DataSetDefine loadDataKind(Element kindElem) {
		// Tags not handled below and non-element children such as whitespace text are skipped. If
		// a tag repeats, the later one's text wins, and any field without a tag stays null.
		DataSetDefine dataSet = new DataSetDefine();
		
		//Excel種別のID
		String id = kindElem.getAttribute("id");
		// getAttribute yields an empty string, not null, when the id attribute is absent.
		dataSet.setId(id);
		
		//タグ下のタグ名と値をセットする。
		NodeList kindList = kindElem.getChildNodes();
		for(int i = 0; i < kindList.getLength(); i++) {
			Node child = kindList.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element)child;
				if (element.getNodeName().equals("title")) {
					dataSet.setTitle(getElementText(element));
				} else if (element.getNodeName().equals("loaderfile")) {
					dataSet.setDefFile(getElementText(element));
				} else if (element.getNodeName().equals("schema")) {
					String version = element.getAttribute("version");
					// An absent version attribute also comes back as an empty string, so the
					// length test sends such schema tags to the DEFAULT_VERSION entry.
					if (version != null && version.length() > 0) {
						dataSet.setSchemaFile(version, getElementText(element));
					} else {
						dataSet.setSchemaFile(getElementText(element));
					}
				} else if (element.getNodeName().equals("backgroundfile")) {
					dataSet.setBackgroundDefFile(getElementText(element));
				} else if (element.getNodeName().equals("outputfile")) {
					dataSet.setOutputFile(getElementText(element));
				} else if (element.getNodeName().equals("bgoutputfile")) {
					dataSet.setBgOutputFile(getElementText(element));
				}
			}
		}

		return dataSet;
	}

	/**
	 * タグ内の文字列を取得する。
	 * @param element タグ
	 * @return タグ内の文字列
	 */
	private static String getElementText(Element element) {
		// normalize merges adjacent text nodes so the first child carries the whole text; the
		// element must have a child, since getFirstChild returns null for an empty tag and the
		// next call then throws NullPointerException.
		element.normalize();
		return element.getFirstChild().getNodeValue();
	}

	/**
	 * このクラスの文字列表現を返す。
	 * @return このクラスの文字列表現
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Returns null when no title tag was read.
		return title;
	}
}
