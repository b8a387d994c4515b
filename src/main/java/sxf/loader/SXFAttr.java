/*
 * Declares what an attribute definition offers: a name, a required flag, string parameters keyed
 * by name, the owning attribute set's name, and validation and conversion of a value held in
 * AttrData. The key and type strings for those parameters are defined as constants.
 */
package sxf.loader;

import java.util.Map;

import sxf.loader.model.AttrData;

public interface SXFAttr
{
    public final static String PARAM_TYPE = "type";
    public final static String PARAM_DIGIT = "digit";
    public final static String TYPE_INT = "int";
    public final static String TYPE_DOUBLE = "double";
    public final static String TYPE_ALPHANUMERIC = "alphanumeric";

    public String getName();

    public void setName(String string);

    public void setRequired(boolean b);

    public boolean getRequired();

    public void addParameter(String string, String string2);

    public Map getParameter();

    public String getParameter(String string);

    public boolean validate(String attrValue,AttrData attrDataObj);

    public void convert(AttrData attrDataObj);

    public void setAttributeSetName( String name);
    public String getAttributeSetName();
}
