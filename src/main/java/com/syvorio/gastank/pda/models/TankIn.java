/*
 * Plain mutable holder for one cylinder record: many private fields, each with a getter and a
 * setter, plus two code lists and a selection flag. No method calls another, so there is no
 * required call order and no state shared beyond the instance's own fields. Four text getters
 * (propertyCode, unitNumber, ftbm, checkStation) turn null into an empty string, and the setters
 * for unitNumber and checkStation also store empty for null. Every other accessor passes its value
 * through unchanged. Boxed numeric fields and Date fields stay null until they are set.
 */
package com.syvorio.gastank.pda.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 钢瓶类
 */
public class TankIn {
    /**
     * Held as one String; the class neither splits nor validates it.
     */
    private String images;
    private String valveKey;
    private String tenantCode;
    /**
     *实体权限
     */
    private List<String> officecodeList= new ArrayList<>();
    /**
     * Starts as an empty ArrayList, like the list above it, so a fresh instance can be appended to
     * without a null check. Its getter returns null only after a setter call that passes null.
     */
    private List<String> zdbmCodeList= new ArrayList<>();
    private String propertyCode;
    private String unitNumber;
    /**
     * Boxed, so it reads null until assigned; unboxing it into a long while it is null throws
     * NullPointerException.
     */
    private Long id;
    private String xpbm;
    private String oldxpbm;
    private String ftbm;
    private String sjxr;
    private String remarks;
    private String readableMedium;

    /**
     * Together with jdsjEnd this forms a pair of bounds. Neither setter compares them, so any
     * ordering between start and end is left to whoever fills them in.
     */
    private Date jdsjStart;
    private Date jdsjEnd;

    /**
     * Never returns null, but the setter below stores null unchanged, so the field itself can
     * still hold null even though callers of this getter never see it.
     */
    public String getPropertyCode() {
        return propertyCode == null ? "" : propertyCode;
    }

    public void setPropertyCode(String propertyCode) {
        this.propertyCode = propertyCode;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getValveKey() {
        return valveKey;
    }

    public void setValveKey(String valveKey) {
        this.valveKey = valveKey;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public Date getJdsjStart() {
        return jdsjStart;
    }

    public void setJdsjStart(Date jdsjStart) {
        this.jdsjStart = jdsjStart;
    }

    public Date getJdsjEnd() {
        return jdsjEnd;
    }

    public void setJdsjEnd(Date jdsjEnd) {
        this.jdsjEnd = jdsjEnd;
    }

    public String getUnitNumber() {
        return unitNumber == null ? "" : unitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        // With null normalized here as well as in the getter, the field holds null only before the
        // first set; after any call it holds a string, possibly empty.
        this.unitNumber = unitNumber == null?"":unitNumber;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * instance.
     */
    public List<String> getOfficecodeList() {
        return officecodeList;
    }

    /**
     * Keeps the caller's reference, so later changes to that list show through here. Passing null
     * replaces the initial empty list with null.
     */
    public void setOfficecodeList(List<String> officecodeList) {
        this.officecodeList = officecodeList;
    }

    public List<String> getZdbmCodeList() {
        return zdbmCodeList;
    }

    public void setZdbmCodeList(List<String> zdbmCodeList) {
        this.zdbmCodeList = zdbmCodeList;
    }

    public String getSjxr() {
        return sjxr;
    }

    public void setSjxr(String sjxr) {
        this.sjxr = sjxr;
    }

    public String getReadableMedium() {
        return readableMedium;
    }

    public void setReadableMedium(String readableMedium) {
        this.readableMedium = readableMedium;
    }

    /**
     * 关联编码
     */
    private String gpbm;

    public String getGpbm() {
        return gpbm;
    }

    public void setGpbm(String gpbm) {
        this.gpbm = gpbm;
    }

    public String getXpbm() {
        return xpbm;
    }

    public void setXpbm(String xpbm) {
        this.xpbm = xpbm;
    }

    public String getOldxpbm() {
        return oldxpbm;
    }

    public void setOldxpbm(String oldxpbm) {
        this.oldxpbm = oldxpbm;
    }

    public String getFtbm() {
        // Same null-to-empty masking as getPropertyCode, while setFtbm stores null as given.
        return ftbm == null ?"":ftbm;
    }

    public void setFtbm(String ftbm) {
        this.ftbm = ftbm;
    }

    private String barcode;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Plain java.util.Date, stored and returned as the same mutable object; calling setTime on it
     * after setJdsj alters this record as well.
     */
    private Date jdsj;

    public Date getJdsj() {
        return jdsj;
    }

    public void setJdsj(Date jdsj) {
        this.jdsj = jdsj;
    }

    private Date czsj;

    public Date getCzsj() {
        return czsj;
    }

    public void setCzsj(Date czsj) {
        this.czsj = czsj;
    }

    private String fpr;

    public String getFpr() {
        return fpr;
    }

    public void setFpr(String fpr) {
        this.fpr = fpr;
    }

    private Date fpsj;

    public Date getFpsj() {
        return fpsj;
    }

    public void setFpsj(Date fpsj) {
        this.fpsj = fpsj;
    }

    private String ggxh;

    public String getGgxh() {
        return ggxh;
    }

    public void setGgxh(String ggxh) {
        this.ggxh = ggxh;
    }

    private String gpid;

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    /**
     * Integer code fields such as this one, jdfs, ywzt, gpzt and czcs are boxed and start null.
     * Comparing two of them with == compares references, so equals or unboxing is needed.
     */
    private Integer gplx;

    public Integer getGplx() {
        return gplx;
    }

    public void setGplx(Integer gplx) {
        this.gplx = gplx;
    }

    private Integer jdfs;

    public Integer getJdfs() {
        return jdfs;
    }

    public void setJdfs(Integer jdfs) {
        this.jdfs = jdfs;
    }

    private String jdr;

    public String getJdr() {
        return jdr;
    }

    public void setJdr(String jdr) {
        this.jdr = jdr;
    }

    private String khbm;

    /**
     * 客户编码
     */
    public String getKhbm() {
        return khbm;
    }

    public void setKhbm(String khbm) {
        this.khbm = khbm;
    }

    private Date scjysj;

    public Date getScjysj() {
        return scjysj;
    }

    public void setScjysj(Date scjysj) {
        this.scjysj = scjysj;
    }


    private String checkStation;

    public String getCheckStation() {
        return checkStation == null ? "" : checkStation;
    }

    public void setCheckStation(String checkStation) {
        // Mirrors setUnitNumber: null becomes empty on the way in, and the getter above covers the
        // never-set case.
        this.checkStation = checkStation == null ? "" : checkStation;
    }

    private Date xcjysj;

    public Date getXcjysj() {
        return xcjysj;
    }

    public void setXcjysj(Date xcjysj) {
        this.xcjysj = xcjysj;
    }

    /**
     * 充装单位
     */
    private String officecode;

    public String getOfficecode() {
        return officecode;
    }

    public void setOfficecode(String officecode) {
        this.officecode = officecode;
    }

    private String czjz;

    public String getCzjz() {
        return czjz;
    }

    public void setCzjz(String czjz) {
        this.czjz = czjz;
    }

    /**
     * Boxed Double, null until set. Arithmetic on it must check for null first, because unboxing
     * null throws NullPointerException.
     */
    private Double pz;

    public Double getPz() {
        return pz;
    }

    public void setPz(Double pz) {
        this.pz = pz;
    }

    /**
     * synx and qjzq are Integers with no range check here; zero, negative and null values are all
     * accepted.
     */
    private Integer synx;

    public Integer getSynx() {
        return synx;
    }

    public void setSynx(Integer synx) {
        this.synx = synx;
    }

    private Integer qjzq;

    public Integer getQjzq() {
        return qjzq;
    }

    public void setQjzq(Integer qjzq) {
        this.qjzq = qjzq;
    }

    private String sccj;

    public String getSccj() {
        return sccj;
    }

    public void setSccj(String sccj) {
        this.sccj = sccj;
    }

    private Date scrq;

    public Date getScrq() {
        return scrq;
    }

    public void setScrq(Date scrq) {
        this.scrq = scrq;
    }

    private Date daxgsj;

    public Date getDaxgsj() {
        return daxgsj;
    }

    public void setDaxgsj(Date daxgsj) {
        this.daxgsj = daxgsj;
    }

    private Integer ywzt;

    public Integer getYwzt() {
        return ywzt;
    }

    public void setYwzt(Integer ywzt) {
        this.ywzt = ywzt;
    }

    private String zdbm;

    public String getZdbm() {
        return zdbm;
    }

    public void setZdbm(String zdbm) {
        this.zdbm = zdbm;
    }

    private Integer gpzt;

    public Integer getGpzt() {
        return gpzt;
    }

    public void setGpzt(Integer gpzt) {
        this.gpzt = gpzt;
    }

    private Integer czcs;

    public Integer getCzcs() {
        return czcs;
    }

    public void setCzcs(Integer czcs) {
        this.czcs = czcs;
    }

    private Date scczsj;

    public Date getScczsj() {
        return scczsj;
    }

    public void setScczsj(Date scczsj) {
        this.scczsj = scczsj;
    }

    private String cyxpbm;

    public String getCyxpbm() {
        return cyxpbm;
    }

    public void setCyxpbm(String cyxpbm) {
        this.cyxpbm = cyxpbm;
    }

    /**
     * Held as a String, unlike jdsj and the other Date fields, so no date parsing or formatting
     * happens in this class.
     */
    private String cyjdsj;

    public String getCyjdsj() {
        return cyjdsj;
    }

    public void setCyjdsj(String cyjdsj) {
        this.cyjdsj = cyjdsj;
    }

    /**
     * Boxed like the other integer codes; nothing here restricts which values it may take.
     */
    private Integer delflag;

    public Integer getDelflag() {
        return delflag;
    }

    public void setDelflag(Integer delflag) {
        this.delflag = delflag;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * 钢瓶业务名称
     */
    private String bottleBusinessName;

    public String getBottleBusinessName() {
        return bottleBusinessName;
    }

    public void setBottleBusinessName(String bottleBusinessName) {
        this.bottleBusinessName = bottleBusinessName;
    }

    /**
     * 充装介质名称
     */
    private String fillingMesonName;

    public String getFillingMesonName() {
        return fillingMesonName;
    }

    public void setFillingMesonName(String fillingMesonName) {
        this.fillingMesonName = fillingMesonName;
    }

    /**
     * 设计日期
     */
    private Date sjrq;

    public Date getSjrq() {
        return sjrq;
    }

    public void setSjrq(Date sjrq) {
        this.sjrq = sjrq;
    }

    /**
     * 产品首次检验日期
     */
    private Date jyzcrq;

    public Date getJyzcrq() {
        return jyzcrq;
    }

    public void setJyzcrq(Date jyzcrq) {
        this.jyzcrq = jyzcrq;
    }

    /**
     * 瓶阀类型
     */
    private String typeName;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }


    /**
     * 钢瓶外径
     */
    private Integer outsideDiameter;
    /**
     * 容积
     */
    private Double waterCapacity;

    /**
     * 设备高度
     */
    private Integer bottleHeight;

    /**
     * 皮重
     */
    private Double bottleWeight;
    /**
     * 工作压力
     */
    private Double servicePressure;

    /**
     * 公称壁厚
     */
    private Double wallThickness;

    /**
     * 瓶体材料
     */
    private String bottleMaterial;

    /**
     * 漆色描述
     */
    private String paintColour;

    /**
     * Outside diameter and bottle height are Integer while the other measures below are Double, so
     * only whole numbers can be stored for those two.
     */
    public Integer getOutsideDiameter() {
        return outsideDiameter;
    }

    public void setOutsideDiameter(Integer outsideDiameter) {
        this.outsideDiameter = outsideDiameter;
    }

    public Double getWaterCapacity() {
        return waterCapacity;
    }

    public void setWaterCapacity(Double waterCapacity) {
        this.waterCapacity = waterCapacity;
    }

    public Integer getBottleHeight() {
        return bottleHeight;
    }

    public void setBottleHeight(Integer bottleHeight) {
        this.bottleHeight = bottleHeight;
    }

    public Double getBottleWeight() {
        return bottleWeight;
    }

    public void setBottleWeight(Double bottleWeight) {
        this.bottleWeight = bottleWeight;
    }

    public Double getServicePressure() {
        return servicePressure;
    }

    public void setServicePressure(Double servicePressure) {
        this.servicePressure = servicePressure;
    }

    public Double getWallThickness() {
        return wallThickness;
    }

    public void setWallThickness(Double wallThickness) {
        this.wallThickness = wallThickness;
    }

    public String getBottleMaterial() {
        return bottleMaterial;
    }

    public void setBottleMaterial(String bottleMaterial) {
        this.bottleMaterial = bottleMaterial;
    }

    public String getPaintColour() {
        return paintColour;
    }

    public void setPaintColour(String paintColour) {
        this.paintColour = paintColour;
    }

    private String auditStatus;

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    private Date scrapDate;

    public Date getScrapDate() {
        return scrapDate;
    }

    public void setScrapDate(Date scrapDate) {
        this.scrapDate = scrapDate;
    }

    /**
     * 芯片类型
     */
    private String chipTraceTypeName;
    public String getChipTraceTypeName() {
        return chipTraceTypeName;
    }

    public void setChipTraceTypeName(String chipTraceTypeName) {
        this.chipTraceTypeName = chipTraceTypeName;
    }
    //扫码弹窗是否被选中
    private boolean isSelected = false;

    /**
     * With this getter name and setSelected, JavaBeans introspection sees a boolean property
     * called selected, while the field itself is named isSelected. It defaults to false.
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Plain assignment; nothing else in the class reads or changes the flag.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
