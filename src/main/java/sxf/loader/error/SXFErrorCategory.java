/*
 * Keeps the errors and warnings of one check category, sorted by each entry's level into two
 * lists, and a map of nested categories keyed by id. Callers add entries with addError directly or
 * with addSubError, which creates a nested category on first use. Counts and lists are then read
 * back through the getters.
 */
package sxf.loader.error;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SXFErrorCategory {
    private String errorCode;

    /**
     * エラーカテゴリの配下にさらにエラーカテゴリが含まれる場合に使用される。
     */
    private Map subCategories = new HashMap();

    private List errorList = new ArrayList();

    private List warnList = new ArrayList();

    /**
     * Only entries whose level is ERROR go to errorList; WARN and any other level value go to
     * warnList. Duplicates are not filtered, so each call appends one entry.
     */
    public void addError(SXFErrorData errorData) {
        if (errorData.isError()) {
            errorList.add(errorData);
        } else {
            warnList.add(errorData);
        }
    }

    /**
     * Looks up the nested category for categoryId and creates it only when absent, then files the
     * entry in it by level.
     */
    public void addSubError(String categoryId, SXFErrorData errorData, String code) {
        SXFErrorCategory subCategory = (SXFErrorCategory)subCategories.get(categoryId);
        if (subCategory == null) {
            subCategory = new SXFErrorCategory();
            //ここは追加の際にしかセットされない
            subCategory.setErrorCode(code); 
            subCategories.put(categoryId, subCategory);
        }

        subCategory.addError(errorData);
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller alter the counts reported
     * afterwards.
     */
    public List getErrorList() {
        return errorList;
    }

    public int getErrorCount() {
        if (errorList == null) {
            return 0;
        }
        return errorList.size();
    }

    public List getWarnList() {
        return warnList;
    }

    public int getWarnCount() {
        return warnList.size();
    }

    public Map getSubCategories() {
        return subCategories;
    }

    public int getSubCategoriesSize() {
        if (subCategories == null) {
            return 0;
        }
        return subCategories.size();
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
