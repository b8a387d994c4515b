/*
 * Keeps one process-wide factory in a static field, set by setContextFactory. getInstance returns
 * null until it is set, and subclasses supply getContext.
 */
package sxf.loader;

/**
 * SXF オブジェクトのコンテクスト情報生成クラスの抽象親クラス。<br>
*/
public abstract class SXFContextFactory {
	private static SXFContextFactory factoryInstance;

	public static SXFContextFactory getInstance(){
		return factoryInstance;
	}
	
	public static void setContextFactory(SXFContextFactory factory){
		factoryInstance = factory;
	}
	
	protected SXFContextFactory(){}
	
	public abstract SXFContext getContext();
}
