/*
 * Supplies the shared V2Context to code that asks SXFContextFactory for a context.
 */
package sxf.v2loader;

import sxf.loader.SXFContext;
import sxf.loader.SXFContextFactory;

public class V2ContextFactory extends SXFContextFactory {
  public SXFContext getContext() {
    V2Context context = V2Context.getCurrentInstance();
    return context;
  }
}
