/*
 * Holds the per-run state shared by the V2 loaders in one static instance reached through
 * getCurrentInstance: the error manager, parameters, an id generator and the error file option.
 * clear swaps in a new instance, so all of that state starts over, including issued ids and the
 * cached option. References to the old instance keep the old state.
 */
package sxf.v2loader;

import sxf.Implementation;
import sxf.loader.ParameterValue;
import sxf.loader.SXFContext;
import sxf.loader.error.SXFErrorManager;
import sxf.loader.error.SXFErrorOutputManager;
import sxf.loader.error.SXFErrorOutputManagerImpl;
import sxf.loader.util.IdGenerator;
import sxf.opts.ErrorFileOption;
import sxf.opts.ErrorFileOptionFactory;
import sxf.v2loader.error.V2ErrorManager;

public class V2Context implements SXFContext {
  private static final String SXF_VERSION = "Ver.2.0";
  private V2ErrorManager errorMgr;
  private ParameterValue parameter;
  /**
   * Shared by every newId call on this context, so ids continue in one sequence until clear
   * replaces the context.
   */
  private IdGenerator gisIdGenerator = new IdGenerator("v2", null);
  private ErrorFileOption option;
  private static V2Context context = new V2Context();
  private SXFErrorOutputManager outputMgr;
  
  public static V2Context getCurrentInstance() {
    return context;
  }
  
  public static void clear() {
    context = new V2Context();
  }  
  
  /**
   * コンストラクタ
   */
  private V2Context() {
    errorMgr = new V2ErrorManager();
    parameter = new ParameterValue();
    outputMgr = new SXFErrorOutputManagerImpl();
  }
  
  public V2ErrorManager getV2ErrorManager() {
    return errorMgr;
  }
  
  /**
   * Returns the same object as getV2ErrorManager, typed for the SXFContext interface.
   */
  public SXFErrorManager getErrorManager() {
    return errorMgr;
  }
  
  public void setErrorManager(V2ErrorManager errorMgr) {
    this.errorMgr = errorMgr;
  }
  
  public ParameterValue getParameter() {
    return this.parameter;
  }
  
  public void setParameter(ParameterValue parameter) {
    this.parameter = parameter;
  }
  
  /**
   * 新しいIDを生成する
   */
  public String newId() {
    return gisIdGenerator.newId();
  }
  
  public ErrorFileOption getErrorFileOption() {
    // Built on first call from the errorFile parameter and the checker version, then cached; a
    // later setParameter does not change it.
    if (option == null) {
      boolean on = this.getParameter().errorFile;
      String version = Implementation.getCheckerVersion();
      option = ErrorFileOptionFactory.getInstance(on, version);
    }
    return option;
  }  

  public String getSXFVersion() {
    return SXF_VERSION;
  }
  
  public SXFErrorOutputManager getErrorOutputManager() {
    return this.outputMgr;
  }
}
