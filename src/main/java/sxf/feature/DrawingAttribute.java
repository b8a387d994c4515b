package sxf.feature;

import java.io.Serializable;

/**
 * Drawing attribute record of text fields and a date split into year, month and day.
 */
public class DrawingAttribute implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pName;

    private String cName;

    private String cType;

    private String dTitle;

    private String dNumber;

    private String dType;

    private String dScale;

    /**
     * The date parts are separate ints and are never checked as a real date; unset parts stay 0.
     */
    private int dYear;

    private int dMonth;

    private int dDay;

    private String cContractor;

    private String cOwner;

    /**
     * @return the cContractor
     */
    public String getCContractor() {

        return cContractor;
    }

    /**
     * @param contractor
     *        the cContractor to set
     */
    public void setCContractor(String contractor) {

        // Setters whose parameter name drops the prefix assign the field directly, so keep the
        // names distinct when renaming.
        cContractor = contractor;
    }

    /**
     * @return the cName
     */
    public String getCName() {

        return cName;
    }


    /**
     * @param name
     *        the cName to set
     */
    public void setCName(String name) {

        cName = name;
    }

    /**
     * @return the cOwner
     */
    public String getCOwner() {

        return cOwner;
    }


    /**
     * @param owner
     *        the cOwner to set
     */
    public void setCOwner(String owner) {

        cOwner = owner;
    }

    /**
     * @return the cType
     */
    public String getCType() {

        return cType;
    }


    /**
     * @param type
     *        the cType to set
     */
    public void setCType(String type) {

        cType = type;
    }

    /**
     * @return the dDay
     */
    public int getDDay() {

        return dDay;
    }


    /**
     * @param day
     *        the dDay to set
     */
    public void setDDay(int day) {

        dDay = day;
    }


    /**
     * @return the dMonth
     */
    public int getDMonth() {

        return dMonth;
    }


    /**
     * @param month
     *        the dMonth to set
     */
    public void setDMonth(int month) {

        dMonth = month;
    }


    /**
     * @return the dNumber
     */
    public String getDNumber() {

        return dNumber;
    }


    /**
     * @param number
     *        the dNumber to set
     */
    public void setDNumber(String number) {

        dNumber = number;
    }


    /**
     * @return the dScale
     */
    public String getDScale() {

        return dScale;
    }


    /**
     * @param scale
     *        the dScale to set
     */
    public void setDScale(String scale) {

        dScale = scale;
    }


    /**
     * @return the dTitle
     */
    public String getDTitle() {

        return dTitle;
    }


    /**
     * @param title
     *        the dTitle to set
     */
    public void setDTitle(String title) {

        dTitle = title;
    }


    /**
     * @return the dType
     */
    public String getDType() {

        return dType;
    }


    /**
     * @param type
     *        the dType to set
     */
    public void setDType(String type) {

        dType = type;
    }


    /**
     * @return the dYear
     */
    public int getDYear() {

        return dYear;
    }


    /**
     * @param year
     *        the dYear to set
     */
    public void setDYear(int year) {

        dYear = year;
    }


    /**
     * @return the pName
     */
    public String getPName() {

        return pName;
    }


    /**
     * @param name
     *        the pName to set
     */
    public void setPName(String name) {

        pName = name;
    }
}
