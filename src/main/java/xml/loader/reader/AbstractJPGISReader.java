package xml.loader.reader;

import check.error.CheckErrorManager;

import java.util.ArrayList;
import java.util.List;

import jsgi.IM_Object;

import xml.loader.XMLDataManager;
import xml.loader.node.NodeInfo;
import xml.loader.node.NodeStack;
import xml.loader.schema.JPGISAttribute;
import xml.loader.schema.JPGISSchema;

/**
 * リーダの基底クラス。
 * 自分の要素より内側のタグをノードスタックに積み、そのパスに該当するスキーマ上の属性へ値を渡す。
 * 参照（ID）は一時保存しておき、全要素の読み込み後にmodify(XMLDataManager)で解決する。
 */
public abstract class AbstractJPGISReader implements JPGISReader {

	/** エラー情報マネージャ */
	protected CheckErrorManager errorMgr;

	/** 自分のスキーマ */
	private JPGISSchema schema;

	/** 読み込み中のタグのパス */
	private NodeStack stack = new NodeStack();

	/** 一時保存した参照の属性 */
	private List temporaryAttributes = new ArrayList();

	/** 一時保存した参照のID */
	private List temporaryIds = new ArrayList();

	/**
	 * コンストラクタ
	 * @param schema スキーマ
	 * @param errorMgr エラー情報マネージャ
	 */
	public AbstractJPGISReader(JPGISSchema schema, CheckErrorManager errorMgr) {
		this.schema = schema;
		this.errorMgr = errorMgr;
	}

	/**
	 * スキーマを返す
	 * @return スキーマ
	 */
	protected JPGISSchema getSchema() {
		return schema;
	}

	/**
	 * 現在のパスに該当する属性を返す
	 * @return 属性。該当しない場合はnull
	 */
	protected JPGISAttribute getAttribute() {
		// The lookup uses the whole current path, so the stack must hold exactly the tags opened
		// below this reader's element.
		return schema.getAttribute(stack);
	}

	/**
	 * 参照を一時保存する
	 * @param attr 属性
	 * @param id 参照先のID
	 */
	protected void setTemporary(JPGISAttribute attr, String id) {
		// The two lists are kept in step, and index i of one belongs to index i of the other.
		temporaryAttributes.add(attr);
		temporaryIds.add(id);
	}

	public void push(NodeInfo tag) {
		stack.push(tag);
	}

	public void pop() {
		stack.pop();
	}

	public boolean isEmpty() {
		return stack.isEmpty();
	}

	public void clear() {
		stack.clear();
	}

	/**
	 * 現在のパスが属性に該当する場合だけ値を渡す
	 * @param value 設定値
	 */
	public void setProperty(String value) {
		JPGISAttribute attr = getAttribute();
		if (attr != null) {
			setProperty(attr, value);
		}
	}

	/**
	 * 一時保存した参照を解決して、時間属性はmodifyTimeへ、それ以外はmodifyへ渡す。
	 * 解決できない参照は渡さない。
	 * @param dataMgr データマネージャ
	 */
	public void modify(XMLDataManager dataMgr) {
		for (int i = 0; i < temporaryIds.size(); i++) {
			JPGISAttribute attr = (JPGISAttribute) temporaryAttributes.get(i);
			// IDs are looked up only at this point, so a reference can point to an element that
			// appears later in the document.
			IM_Object ref = dataMgr.getObject((String) temporaryIds.get(i));
			if (ref == null) {
				// An unresolved ID is skipped without recording an error here.
				continue;
			}
			// Time attributes go to modifyTime, which by default falls back to modify.
			if (attr.getType() == JPGISAttribute.TIME) {
				modifyTime(attr, ref);
			} else {
				modify(attr, ref);
			}
		}
	}

	public String getID() {
		// This relies on getObject returning an object, which DirectPositionReader does not do.
		return getObject().getID();
	}

	public void setID(String id) {
		getObject().setID(id);
	}

	/**
	 * プロパティを設定する
	 * @param attr 属性
	 * @param value 属性値
	 */
	protected abstract void setProperty(JPGISAttribute attr, String value);

	/**
	 * 子要素を設定する
	 * @param attr 属性
	 * @param ref 子要素
	 */
	protected abstract void modify(JPGISAttribute attr, IM_Object ref);

	/**
	 * 時間属性の子要素を設定する
	 * @param attr 属性
	 * @param ref 子要素
	 */
	protected void modifyTime(JPGISAttribute attr, IM_Object ref) {
		modify(attr, ref);
	}
}
