package sxf.feature;

/**
 * Hatch filled with an externally defined pattern, named by name.
 */
public class ExternallyDefinedHatch extends Hatch {
	private static final long serialVersionUID = 1L;

	/**
	 * name is null until setName is called.
	 */
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
