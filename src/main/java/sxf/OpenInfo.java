/*
 * Holds the settings for opening an SXF file as a mutable object with no behaviour of its own.
 * Each field is read and written only through its own getter and setter pair. No value is checked,
 * and no default is set beyond Java's zero and null, so callers must fill in every field they need
 * before passing the object on.
 */
package sxf;

/**
 * <pre>
 * ＳＸＦファイルのオープン情報を表現するオブジェクト
 * </pre>
 *
 */
public class OpenInfo {

    /** 読み込みモード */
    public static final int OPEN_FLG_READ = 0;
    /** 書き込みモード */
    public static final int OPEN_FLG_WRITE = 1;

    /** ＳＸＦレベル２ファイル */
    public static final int OPEN_LEVEL_2 = 2;

    /** ＭＯＤＥ=2 */
    public static final int OPEN_MODE_AP202 = 2;

    /**
     * Stays null until setFileName is called.
     */
    private String fileName;

    /** 読み込み：０，書き込み：１ */
    private int rwFlag;

    /**
     * The two tolerances are stored separately, and nothing here relates one to the other.
     */
    private double tolerance;
    private double tolerance2;
    private double devide;
    /**
     * Any int is accepted; OPEN_LEVEL_2 and OPEN_MODE_AP202 both equal 2, but neither is enforced
     * here.
     */
    private int level;
    private int mode;
    private String organization;
    private String transName;
    private String author;
    private String version;
    private String sxf_version;

    /**
     * Leaves rwFlag at 0, which equals OPEN_FLG_READ, so an object never given a flag reports read
     * mode.
     */
    public OpenInfo() {
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public double getDevide() {
        return devide;
    }

    public void setDevide(double devide) {
        this.devide = devide;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public int getRwFlag() {
        return rwFlag;
    }

    /**
     * Values other than OPEN_FLG_READ or OPEN_FLG_WRITE are stored unchanged.
     */
    public void setRwFlag(int rwFlag) {
        this.rwFlag = rwFlag;
    }

    public double getTolerance() {
        return tolerance;
    }

    public void setTolerance(double tolerance) {
        this.tolerance = tolerance;
    }

    public double getTolerance2() {
        return tolerance2;
    }

    public void setTolerance2(double tolerance2) {
        this.tolerance2 = tolerance2;
    }

    public String getTransName() {
        return transName;
    }

    public void setTransName(String transName) {
        this.transName = transName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSXFVersion() {
        return sxf_version;
    }

    /**
     * Writes sxf_version, a field separate from the one set by setVersion.
     */
    public void setSXFVersion(String sxf_version) {
        this.sxf_version = sxf_version;
    }
}
