package xml.define;

/**
 * JPGISタグに対応する名前を持つインターフェースです。
 * このクラスの定数値はJPGISタグ名を表します。
 *
 */
public interface FeatureSchema {
	/** 地物名「砂防指定地」*/
	public String FEATURE_NAME_SABO_SHITEICHI = "SaboShiteichi";
	/** 地物名「水路」*/
	public String FEATURE_NAME_WATERWAY = "Waterway";
	/** 地物名「標柱」*/
	public String FEATURE_NAME_HYOCHU = "Hyochu";
	/** 地物名「砂防施設」*/
	public String FEATURE_NAME_SABO_SETSUBI = "SaboSetsubi";
	
	/** 属性名「調査機関」*/
	public String ATTR_NAME_SABOSHUDAI_CHOSAKIKAN = "chosaKikan";
	/** 属性名「所在地」*/
	public String ATTR_NAME_SABOSHUDAI_JUSHO = "jusho";
	/** 属性名「河川名」*/
	public String ATTR_NAME_SABOHO_KASENNAME = "kasenName";
	/** 属性名「渓流名」*/
	public String ATTR_NAME_SABOHO_KEIRYUNAME = "keiryuName";
	/** 属性名「支渓名」*/
	public String ATTR_NAME_SABOHO_SHIKEINAME = "shikeiName";
	/** 属性名「指定概要」*/
	public String ATTR_NAME_SABOHO_SHITEIGAIYO = "shiteiGaiyo";
	/** 属性名「整理番号」*/
	public String ATTR_NAME_SABOSHITEICHI_SEIRIBANGO = "seiriBango";
	/** 属性名「指定区分」*/
	public String ATTR_NAME_SABOSHITEICHI_SHITEIKUBUN = "shiteiKubun";
	/** 属性名「区域」*/
	public String ATTR_NAME_SABOSHITEICHI_KUIKI = "kuiki";
	/** 属性名「概況」*/
	public String ATTR_NAME_SABOSHITEICHI_GAIKYO = "gaikyo";
	/** 属性名「重複指定」*/
	public String ATTR_NAME_SABOSHITEICHI_JUHUKUSHITEI = "jufukuShitei";
	/** 属性名「指定方法」*/
	public String ATTR_NAME_SABOSHITEICHI_SHITEIHOHO = "shiteiHoho";
	/** 属性名「摘要」*/
	public String ATTR_NAME_SABOSHITEICHI_TEKIYO = "tekiyo";
	/** 属性名「図形」*/
	public String ATTR_NAME_SABOSHITEICHI_SHAPE = "area";
	/** 属性名「明細」*/
	public String ATTR_NAME_SABOSHITEICHI_MEISAI = "meisai";
	/** 属性名「土地表示」*/
	public String ATTR_NAME_SSABOSHITEICHI_TOCHIHYOJI = "tochihyoji";
	/** 属性名「砂防施設」*/
	public String ATTR_NAME_SABOSHITEICHI_SETSUBI = "setsubi";
	/** 属性名「図形」*/
	public String ATTR_NAME_WATERWAY_LINE = "line";
	/** 属性名「左岸指定距離」*/
	public String ATTR_NAME_WATERWAY_SAGANSHITEIKYORI = "saganShiteiKyori";
	/** 属性名「右岸指定距離」*/
	public String ATTR_NAME_WATERWAY_UGANSHITEIKYORI = "uganShiteiKyori";
	/** 属性名「指定地」*/
	public String ATTR_NAME_WATERWAY_SHITEICHI = "shiteichi";
	/** 属性名「標柱」*/
	public String ATTR_NAME_WATERWAY_HYOCHU = "hyochu";
	/** 属性名「位置」*/
	public String ATTR_NAME_HYOCHU_POS = "pos";
	/** 属性名「標柱番号」*/
	public String ATTR_NAME_HYOCHU_HYOCHUBANGO = "hyochuBango";
	/** 属性名「座標値」*/
	public String ATTR_NAME_HYOCHU_ZAHYOCHI = "zahyochi";
	/** 属性名「設置有無」*/
	public String ATTR_NAME_HYOCHU_SETCHIUMU = "setchiUmu";
	/** 属性名「材質」*/
	public String ATTR_NAME_HYOCHU_ZAISHITSU = "zaishitsu";
	/** 属性名「指定地」*/
	public String ATTR_NAME_HYOCHU_SHITEICHI = "shiteichi";
	/** 属性名「整理番号」*/
	public String ATTR_NAME_SABOSETSUBI_SEIRIBANGO = "seiriBango";
	/** 属性名「種類」*/
	public String ATTR_NAME_SABOSETSUBI_SHURUI = "shurui";
	/** 属性名「構造」*/
	public String ATTR_NAME_SABOSETSUBI_KOZO = "kozo";
	/** 属性名「形状」*/
	public String ATTR_NAME_SABOSETSUBI_KEIJO = "keijo";
	/** 属性名「高さ」*/
	public String ATTR_NAME_SABOSETSUBI_HEIGHT = "height";
	/** 属性名「長さ」*/
	public String ATTR_NAME_SABOSETSUBI_LENGTH = "length";
	/** 属性名「面積」*/
	public String ATTR_NAME_SABOSETSUBI_MENSEKI = "menseki";
	/** 属性名「立積」*/
	public String ATTR_NAME_SABOSETSUBI_RISSEKI = "risseki";
	/** 属性名「貯砂量」*/
	public String ATTR_NAME_SABOSETSUBI_CHOOSARYO = "chosaryo";
	/** 属性名「扞止量」*/
	public String ATTR_NAME_SABOSETSUBI_KANSHIRYO = "kanshiryo";
	/** 属性名「調節量」*/
	public String ATTR_NAME_SABOSETSUBI_CHOSETSURYO = "chosetsuryo";
	/** 属性名「施行年度」*/
	public String ATTR_NAME_SABOSETSUBI_SEKONENDO = "sekoNendo";
	/** 属性名「事業費」*/
	public String ATTR_NAME_SABOSETSUBI_JIGYOHI = "jigyohi";
	/** 属性名「災害」*/
	public String ATTR_NAME_SABOSETSUBI_SAIGAI = "saigai";
	/** 属性名「摘要」*/
	public String ATTR_NAME_SABOSETSUBI_TEKIYO = "tekiyo";
	/** 属性名「図形」*/
	public String ATTR_NAME_SABOSETSUBI_SHAPE = "shape";
	/** 属性名「指定地」*/
	public String ATTR_NAME_SABOSETSUBI_SHITEICHI = "shiteichi";
	/** 属性名「費目」*/
	public String ATTR_NAME_JIGYOHI_HIMOKU = "himoku";
	/** 属性名「費用」*/
	public String ATTR_NAME_JIGYOHI_HIYO = "hiyo";
	/** 属性名「指定年月日」*/
	public String ATTR_NAME_SHITEIGIAIYO_SHITEIDATE = "shiteiDate";
	/** 属性名「告示管轄」*/
	public String ATTR_NAME_SHITEIGIAIYO_KOKUJIKANKATSU = "kokujiKankatsu";
	/** 属性名「告示番号」*/
	public String ATTR_NAME_SHITEIGIAIYO_KOKUJIBANGO = "kokujiBango";
	/** 属性名「面積」*/
	public String ATTR_NAME_SHITEIGIAIYO_MENSEKI = "menseki";
	/** 属性名「市町村コード」*/
	public String ATTR_NAME_JUSHOCHIBAN_SHICHOCODE = "shichoCode";
	/** 属性名「町大字」*/
	public String ATTR_NAME_JUSHOCHIBAN_CHOAZA = "choAza";
	/** 属性名「小字」*/
	public String ATTR_NAME_JUSHOCHIBAN_KOAZA = "koaza";
	/** 属性名「地番」*/
	public String ATTR_NAME_JUSHOCHIBAN_CHIBAN = "chiban";
	/** 属性名「告示表示」*/
	public String ATTR_NAME_SABOSHITEICHICHIMEITAISHO_KOKUJIHYOJI = "kokujiHyoji";
	/** 属性名「現況表示」*/
	public String ATTR_NAME_SABOSHITEICHICHIMEITAISHO_GENKYOHYOJI = "genkyoHyoji";
	/** 属性名「年月日」*/
	public String ATTR_NAME_SABOSHITEICHICHIMEITAISHO_NENGAPPI = "nengappi";
	/** 属性名「特記事項」*/
	public String ATTR_NAME_SABOSHITEICHICHIMEITAISHO_TOKKI = "tokki";
	/** 属性名「所在地」*/
	public String ATTR_NAME_SSABOSHITEICHIMEISAI_JUSHO = "jusho";
	/** 属性名「地番面積登記」*/
	public String ATTR_NAME_SABOSHITEICHIMEISAI_CHIBANMENSEKITOKI = "chibanMensekiToki";
	/** 属性名「地番面積」*/
	public String ATTR_NAME_SABOSHITEICHIMEISAI_CHIIBANMENSEKI = "chibanMenseki";
	/** 属性名「指定面積」*/
	public String ATTR_NAME_SABOSHITEICHIMEISAI_SHITEIMENSEKI = "shiteiMenseki";
	/** 属性名「概況」*/
	public String ATTR_NAME_SABOSHITEICHIMEISAI_GAIKYO = "gaikyo";
	/** 属性名「河川敷」*/
	public String ATTR_NAME_SABOSHITEICHIAIKYO_KASENJIKI = "kasenjiki";
	/** 属性名「国有林」*/
	public String ATTR_NAME_SABOSHITEICHIGAIKYO_KOKUYURIN = "kokuyurin";
	/** 属性名「公民有林」*/
	public String ATTR_NAME_SABOSHITEICHIGAIKYO_KOMINYURIN = "kominyurin";
	/** 属性名「道路」*/
	public String ATTR_NAME_SSABOSHITEICHIGAIKYO_DORO = "doro";
	/** 属性名「国有地」*/
	public String ATTR_NAME_SABOSHITEICHIGAIKYO_KOKUYUCHI = "kokuyuchi";
	/** 属性名「公民有地」*/
	public String ATTR_NAME_SABOSHITEICHIGAIKYO_KOMINYUCHI = "kominyuchi";
}
