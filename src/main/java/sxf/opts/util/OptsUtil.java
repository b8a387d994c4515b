package sxf.opts.util;

public class OptsUtil {

	private static final String SFIG_NAME_SEPARATOR = "\\$\\$";
	private static final String P21_G_ATRF_NAME = "$$ATRF$$";
	private static final String PERIOD = ".";
	private static final String DOLLAR = "$$";

    public static String getSafErrFileName(String safName){
    	
    	// Names without the literal ATRF marker come back unchanged.
    	if(safName.indexOf(P21_G_ATRF_NAME) == -1)
    		return safName;
    	
    	// The separator regex escapes "$", so this splits on a literal "$$": "A$$ATRF$$B$$f.txt"
    	// gives ["A","ATRF","B","f.txt"].
    	String [] parts = safName.split(SFIG_NAME_SEPARATOR);
    	if(parts.length < 4)
    		return safName;
    	
    	// the fourth part holds the file name; its base name gets the "_ERR.saf" suffix
    	String fileName = parts[3];
    	// The first period ends the base name, so "f.tar.gz" becomes "f".
    	int periodIndex = fileName.indexOf(PERIOD);
    	String baseName = periodIndex == -1 ? fileName : fileName.substring(0, periodIndex);
    	String newFileName = baseName + "_ERR.saf";
    	StringBuffer buf = new StringBuffer();
    	// Each part but the last is rejoined with "$$", so the example yields
    	// "A$$ATRF$$B$$f_ERR.saf".
    	for(int i=0; i< parts.length-1; i++){
    		buf.append(parts[i]);
    		buf.append(DOLLAR);
    	}
    	buf.append(newFileName);
    	return buf.toString();
    }
	
}
