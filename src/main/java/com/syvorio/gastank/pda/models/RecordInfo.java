/*
 * Holds one record of string, int, double and Date fields and builds it from a JSON object.
 * getRecordInfo copies a fixed subset of keys into a fresh instance through the setters, parsing
 * date strings with Convert.toDate. Every field it does not read stays at its Java default. Most
 * string getters turn null into an empty string, and getGpbm also upper-cases. getYwztDesc maps
 * the ywzt code to a label. Date, int and double getters return the stored value, so dates can be
 * null and numbers read as 0 when never set.
 */
package com.syvorio.gastank.pda.models;

import com.syvorio.gastank.pda.util.Convert;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordInfo {
    /**
     * 供瓶编码
     */
    private String gpbm;
    /**
     * 供瓶ID
     */
    private String gpid;
    /**
     * 芯片编码
     */
    private String xpbm;
    /**
     * 阀体编码
     */
    private String ftbm;
    /**
     * 条形码
     */
    private String barcode;
    /**
     * 生产厂家
     */
    private String sccj;
    /**
     * 生产日期
     */
    private Date scrq;
    /**
     * 检定时间
     */
    private Date jdsj;
    /**
     * 检定人
     */
    private String jdr;
    /**
     * 复判时间
     */
    private Date fpsj;
    /**
     * 复判人
     */
    private String fpr;
    /**
     * 气瓶规格型号
     */
    private String ggxh;
    /**
     * 配置压力
     */
    private double pz;
    /**
     * 充装介质
     */
    private String czjz;
    /**
     * 安检站编码
     */
    private String zdbm;
    /**
     * 上次检验日期
     */
    private Date sjrq;
    /**
     * getRecordInfo fills both from the scjysj and xcjysj keys using the one-argument
     * Convert.toDate, so each stays null when its key is absent.
     */
    private Date scjysj;
    private Date xcjysj;

    /**
     * getRecordInfo never reads this field. It changes only through setScrapDate.
     */
    private Date scrapDate;
    private int jdfs;
    private int synx;
    private int qjzq;
    private Date jyzcrq;
    /**
     * Held as a String, not a Date. getCyjdsj returns an empty string when it is null.
     */
    private String cyjdsj;
    private String cyxpbm;
    private int delflag;

    /**
     * getRecordInfo fills this from the lower-case key "officecode".
     */
    private String officecode;
    private int gpzt;
    private int gplx;
    private String qrcode;
    private String tenantcode;
    private String khbm;
    private Date czsj;
    private Date scczsj;
    /**
     * 修改时间
     */
    private Date daxgsj;
    /**
     * 业务状态
     */
    private int ywzt;
    private int czcs;
    private String remarks;

    private String unitNumber;

    private String unifiedCode;
    private String valveKey;

    private String checkCode;
    private String checkStation;

    private String propertyCode;

    /**
     * An int with no guard, so it reads as 0 until setFlag is called.
     */
    private int flag;

    /**
     * Null before setTankQrcode is first called. The getter covers that case, and the setter keeps
     * it from becoming null again.
     */
    private String tankQrcode;

    public String getPropertyCode() {
        return propertyCode;
    }

    public void setPropertyCode(String propertyCode) {
        this.propertyCode = propertyCode;
    }

    public String getCheckStation() {
        return checkStation;
    }

    public void setCheckStation(String checkStation) {
        this.checkStation = checkStation;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getUnifiedCode() {
        return unifiedCode;
    }

    public void setUnifiedCode(String unifiedCode) {
        this.unifiedCode = unifiedCode;
    }

    /**
     * Here and in the other string getters below, a null field reads as an empty string, while the
     * setters store null as given.
     */
    public String getValveKey() {
        return null == valveKey ? "" : valveKey;
    }

    public void setValveKey(String valveKey) {
        this.valveKey = valveKey;
    }

    public String getBarcode() {
        return null == barcode ? "" : barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }


    public Date getCzsj() {
        return czsj;
    }

    public void setCzsj(Date czsj) {
        this.czsj = czsj;
    }

    public String getFpr() {
        return null == this.fpr ? "" : this.fpr;
    }

    public void setFpr(String fpr) {
        this.fpr = fpr;
    }

    public Date getFpsj() {
        return this.fpsj;
    }

    public void setFpsj(Date fpsj) {
        this.fpsj = fpsj;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public String getGgxh() {
        return null == ggxh ? "" : ggxh;
    }

    public void setGgxh(String ggxh) {
        this.ggxh = ggxh;
    }

    /**
     * Upper-cases on every read while the setter keeps the stored case, so a stored "ab12c" reads
     * as "AB12C". A null field reads as an empty string.
     */
    public String getGpbm() {
        return null == gpbm ? "" : gpbm.toUpperCase();
    }

    public void setGpbm(String gpbm) {
        this.gpbm = gpbm;
    }

    public String getFtbm() {
        return null == ftbm ? "" : ftbm;
    }

    public void setFtbm(String ftbm) {
        this.ftbm = ftbm;
    }

    public String getQrcode() {
        return null == qrcode ? "" : qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getXpbm() {
        return null == xpbm ? "" : xpbm;
    }

    public void setXpbm(String xpbm) {
        this.xpbm = xpbm;
    }

    public String getGpid() {
        return null == gpid ? "" : gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public int getGplx() {
        return this.gplx;
    }

    public void setGplx(int gplx) {
        this.gplx = gplx;
    }

    public int getJdfs() {
        return jdfs;
    }

    public void setJdfs(int jdfs) {
        this.jdfs = jdfs;
    }

    public String getJdr() {
        return null == jdr ? "" : jdr;
    }

    public void setJdr(String jdr) {
        this.jdr = jdr;
    }

    public Date getJdsj() {
        return this.jdsj;
    }

    public void setJdsj(Date jdsj) {
        this.jdsj = jdsj;
    }

    public String getKhbm() {
        return null == khbm ? "" : khbm;
    }

    public void setKhbm(String khbm) {
        this.khbm = khbm;
    }

    public Date getScjysj() {
        return scjysj;
    }

    public void setScjysj(Date scjysj) {
        this.scjysj = scjysj;
    }

    public Date getXcjysj() {
        return xcjysj;
    }

    public void setXcjysj(Date xcjysj) {
        this.xcjysj = xcjysj;
    }

    public Date getScrapDate() {
        return scrapDate;
    }

    public void setScrapDate(Date scrapDate) {
        this.scrapDate = scrapDate;
    }

    public String getOfficecode() {
        return null == officecode ? "" : officecode;
    }

    public void setOfficecode(String officecode) {
        this.officecode = officecode;
    }

    public String getZdbm() {
        return null == zdbm ? "" : zdbm;
    }

    public void setZdbm(String zdbm) {
        this.zdbm = zdbm;
    }

    public String getCzjz() {
        return null == this.czjz ? "" : this.czjz;
    }

    public void setCzjz(String czjz) {
        this.czjz = czjz;
    }

    /**
     * Reads 0.0 when getRecordInfo found no "pz" key and setPz was never called.
     */
    public double getPz() {
        return this.pz;
    }

    public void setPz(double pz) {
        this.pz = pz;
    }

    public int getSynx() {
        return this.synx;
    }

    public void setSynx(int synx) {
        this.synx = synx;
    }

    public int getQjzq() {
        return this.qjzq;
    }

    public void setQjzq(int qjzq) {
        this.qjzq = qjzq;
    }

    public String getSccj() {
        return null == this.sccj ? "" : this.sccj;
    }

    public void setSccj(String sccj) {
        this.sccj = sccj;
    }

    public Date getScrq() {
        return this.scrq;
    }

    public void setScrq(Date scrq) {
        this.scrq = scrq;
    }

    public String getTenantcode() {
        return null == this.tenantcode ? "" : this.tenantcode;
    }

    public void setTenantcode(String tenantcode) {
        this.tenantcode = tenantcode;
    }

    public Date getDaxgsj() {
        return this.daxgsj;
    }

    public void setDaxgsj(Date daxgsj) {
        this.daxgsj = daxgsj;
    }

    public int getYwzt() {
        return ywzt;
    }

    /**
     * Maps ywzt codes 1 to 8 onto fixed labels. Any other value falls through the switch with no
     * default branch and leaves the empty string. That includes the 0 of a record whose JSON had
     * no "ywzt" key. For example, ywzt 3 returns 空瓶, and 0 or 9 return "".
     */
    public String getYwztDesc() {
        String value = "";
        switch (getYwzt()) {
            case 1: {
                value = "新钢瓶";
                break;
            }
            case 2: {
                value = "重瓶";
                break;
            }
            case 3: {
                value = "空瓶";
                break;
            }
            case 4: {
                value = "检测瓶";
                break;
            }
            case 5: {
                value = "报废瓶";
                break;
            }
            case 6: {
                value = "维修";
                break;
            }
            case 7: {
                value = "停用";
                break;
            }
            case 8: {
                value = "送检中";
                break;
            }
        }
        // Holds either a label from the switch or the empty string set before it.
        return value;
    }

    public void setYwzt(int ywzt) {
        this.ywzt = ywzt;
    }

    public int getGpzt() {
        return gpzt;
    }

    public void setGpzt(int gpzt) {
        this.gpzt = gpzt;
    }

    public int getCzcs() {
        return czcs;
    }

    public void setCzcs(int czcs) {
        this.czcs = czcs;
    }

    public Date getScczsj() {
        return scczsj;
    }

    public void setScczsj(Date scczsj) {
        this.scczsj = scczsj;
    }

    public int getDelflag() {
        return delflag;
    }

    public void setDelflag(int delflag) {
        this.delflag = delflag;
    }

    public String getRemarks() {
        return null == remarks ? "" : remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCyxpbm() {
        return null == cyxpbm ? "" : cyxpbm;
    }

    public void setCyxpbm(String cyxpbm) {
        this.cyxpbm = cyxpbm;
    }


    public String getCyjdsj() {
        return null == cyjdsj ? "" : cyjdsj;
    }

    public void setCyjdsj(String cyjdsj) {
        this.cyjdsj = cyjdsj;
    }

    public Date getSjrq() {
        return sjrq;
    }

    public void setSjrq(Date sjrq) {
        this.sjrq = sjrq;
    }

    public Date getJyzcrq() {
        return jyzcrq;
    }

    public void setJyzcrq(Date jyzcrq) {
        this.jyzcrq = jyzcrq;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getTankQrcode() {
        return null == tankQrcode ? "" : tankQrcode;
    }

    public void setTankQrcode(String tankQrcode) {
        // Stores an empty string in place of null, so the field can no longer be null once this
        // setter has run.
        this.tankQrcode = null == tankQrcode ? "" : tankQrcode;
    }

    /**
     * Creates a new instance and copies each key only when jsonObj has it, so absent keys leave
     * the field at null or 0. Keys are read in a fixed order inside one try block. A JSONException
     * from any getter stops the copying at that key and is printed, and the partly filled instance
     * is still returned. A null jsonObj raises NullPointerException, which this catch does not
     * handle.
     */
    public static RecordInfo getRecordInfo(JSONObject jsonObj) {
        RecordInfo recordInfo = new RecordInfo();
        try {
            //gpbm
            if (jsonObj.has("gpbm")) {
                // Goes through setGpbm, which keeps the original case. getGpbm upper-cases later
                // on read.
                recordInfo.setGpbm(jsonObj.getString("gpbm"));
            }
            //gpid
            if (jsonObj.has("gpid")) {
                recordInfo.setGpid(jsonObj.getString("gpid"));
            }
            //xpbm
            if (jsonObj.has("xpbm")) {
                recordInfo.setXpbm(jsonObj.getString("xpbm"));
            }
            //ftbm
            if (jsonObj.has("ftbm")) {
                recordInfo.setFtbm(jsonObj.getString("ftbm"));
            }
            //barcode
            if (jsonObj.has("barcode")) {
                recordInfo.setBarcode(jsonObj.getString("barcode"));
            }
            //sccj
            if (jsonObj.has("sccj")) {
                recordInfo.setSccj(jsonObj.getString("sccj"));
            }
            //scrq
            if (jsonObj.has("scrq")) {
                // scrq and jdsj are parsed with the explicit pattern yyyy-MM-dd. The other date
                // keys below use the one-argument Convert.toDate, whose accepted format is set
                // inside Convert.
                recordInfo.setScrq(Convert.toDate(jsonObj.getString("scrq"), "yyyy-MM-dd"));
            }
            //jdsj
            if (jsonObj.has("jdsj")) {
                recordInfo.setJdsj(Convert.toDate(jsonObj.getString("jdsj"), "yyyy-MM-dd"));
            }
            //jdr
            if (jsonObj.has("jdr")) {
                recordInfo.setJdr(jsonObj.getString("jdr"));
            }
            //fpsj
            if (jsonObj.has("fpsj")) {
                recordInfo.setFpsj(Convert.toDate(jsonObj.getString("fpsj")));
            }
            //fpr
            if (jsonObj.has("fpr")) {
                recordInfo.setFpr(jsonObj.getString("fpr"));
            }
            //ggxh
            if (jsonObj.has("ggxh")) {
                recordInfo.setGgxh(jsonObj.getString("ggxh"));
            }
            //pz
            if (jsonObj.has("pz")) {
                // getDouble throws JSONException when the value cannot be read as a number, which
                // ends the copying here and leaves the later keys unread.
                recordInfo.setPz(jsonObj.getDouble("pz"));
            }
            //czjz
            if (jsonObj.has("czjz")) {
                recordInfo.setCzjz(jsonObj.getString("czjz"));
            }
            //officecode
            if (jsonObj.has("officecode")) {
                recordInfo.setOfficecode(jsonObj.getString("officecode"));
            }
            //sjrq
            if (jsonObj.has("sjrq")) {
                recordInfo.setSjrq(Convert.toDate(jsonObj.getString("sjrq")));
            }
            //scjysj
            if (jsonObj.has("scjysj")) {
                recordInfo.setScjysj(Convert.toDate(jsonObj.getString("scjysj")));
            }
            //xcjysj
            if (jsonObj.has("xcjysj")) {
                recordInfo.setXcjysj(Convert.toDate(jsonObj.getString("xcjysj")));
            }
            //jyzcrq
            if (jsonObj.has("jyzcrq")) {
                recordInfo.setJyzcrq(Convert.toDate(jsonObj.getString("jyzcrq")));
            }
            //czsj
            if (jsonObj.has("czsj")) {
                recordInfo.setCzsj(Convert.toDate(jsonObj.getString("czsj")));
            }
            //ywzt
            if (jsonObj.has("ywzt")) {
                // getInt throws JSONException when the value cannot be read as an int. Because
                // this is the last key, every earlier field is already set when that happens.
                recordInfo.setYwzt(jsonObj.getInt("ywzt"));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // Returned after a JSONException as well, so the result alone does not show whether
        // parsing stopped early.
        return recordInfo;
    }
}
