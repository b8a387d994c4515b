/*
 * Marker type for output nodes that can be added as children of a schema or a fixed element.
 */
package xmlwriter.definition;

public interface OutputElement extends OutputInterface {
  
}
