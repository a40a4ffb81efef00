/*
 * Carries a fuller public record of one cylinder: codes, manufacture data, related units, physical
 * and test figures, link strings, and up to three nested certificate records. Nothing is computed;
 * each field is a plain get/set pair. Only bottlecode is turned from null into an empty string, so
 * every other getter returns null until its setter has run. Numeric fields use boxed Integer and
 * Double, so an absent value stays null instead of becoming zero. Reading them into primitives
 * without a null check throws NullPointerException.
 */
package com.syvorio.gastank.pda.activity.publicity;

public class CylinderPublicInfo2 {

    /**
     * Stored and returned as given, null included, unlike bottlecode just below.
     */
    private String unifiedcode; //统一编码
    /**
     * The only field in this class whose getter and setter replace null with an empty string.
     */
    private String bottlecode;
    /**
     * fixcode and its URL and barcode forms are three independent strings; setting one neither
     * fills nor checks the others.
     */
    private String fixcode;
    private String fixcodeUrl;
    private String fixcodeBarcode;
    /**
     * valveCode and valveQrcode are likewise kept apart, and no link between them is enforced.
     */
    private String valveCode;
    private String valveQrcode;
    /**
     * Shares its name with BatchDictCertDTO.batchNumber, but the two are separate fields and
     * nothing here keeps them equal.
     */
    private String batchNumber;

    /**
     * Kept as text; this class does no date parsing or formatting, so it holds exactly the string
     * the setter received.
     */
    private String madeTime;

    /**
     * The four tankUnit fields are set one by one; a partly filled record leaves the rest null.
     */
    private String tankUnitName;

    private String tankUnitTelephone;

    private String tankUnitAddress;

    private String tankUnitLicenseNumber;

    /**
     * gasUnitName, gasUnitShortName and gasUnitLabelCode are likewise independent strings with no
     * cross-checks.
     */
    private String gasUnitName;

    private String gasUnitShortName;

    private String gasUnitLabelCode;

    /**
     * The tankValveUnit name and license number follow the same pattern: two separate strings,
     * each null until set.
     */
    private String tankValveUnitName;

    private String tankValveUnitLicenseNumber;

    /**
     * An Integer code paired with tankTypeName below; neither is derived from the other, so both
     * must be set for them to agree.
     */
    private Integer tankType;

    private String tankTypeName;

    /**
     * The same field name appears in both certificate DTOs; no value is copied between them here.
     */
    private String tankSpeci;

    private String fillMedium;

    /**
     * A Double, while tankWeight below is a String, so numeric use needs a null check here but a
     * parse step there.
     */
    private Double maxFillVolume;

    /**
     * Text rather than a number; any arithmetic on it needs the caller to parse it first.
     */
    private String tankWeight;

    /**
     * tankVolume, tankThickness, waterPressure and airtightPressure are boxed Doubles: null means
     * the value was not provided, and auto-unboxing a null one throws NullPointerException.
     */
    private Double tankVolume;

    private String tankMaterial;

    private Double tankThickness;

    private Double waterPressure;

    private Double airtightPressure;

    /**
     * Plain text, not a boolean, so any yes/no reading of it is left to the caller.
     */
    private String hotHandle;

    /**
     * A boxed Integer; this class enforces no unit or range on it.
     */
    private Integer serviceLife;

    private String tankExecuteCriterion;

    /**
     * The four gasUnit link fields are stored as given; nothing here checks them or builds them
     * from other fields.
     */
    private String gasUnitSydjzUrl;

    private String gasUnitFillTraceUrl;

    private String gasUnitDeliveryTraceUrl;

    private String gasUnitCheckTraceUrl;

    /**
     * Three nested records, each null until set; callers must null-check before reading their
     * fields.
     */
    private BatchDictCertDTO batchDictCert;

    /**
     * XssyzsCylinderDictCertDTO and QpgybzCylinderDictCertDTO declare the same fields but are
     * distinct types, so an instance of one cannot be stored in the other's field.
     */
    private XssyzsCylinderDictCertDTO xssyzsCylinderDictCert;

    private QpgybzCylinderDictCertDTO qpgybzCylinderDictCert;

    /**
     * Returns null when unset, unlike getBottlecode.
     */
    public String getUnifiedcode() {
        return unifiedcode;
    }

    public void setUnifiedcode(String unifiedcode) {
        this.unifiedcode = unifiedcode;
    }

    /**
     * Never returns null: the setter already stores an empty string for null, and this check also
     * covers the field's initial null before any setter call.
     */
    public String getBottlecode() {
        return null == bottlecode ? "" : bottlecode;
    }

    /**
     * After setBottlecode(null), getBottlecode returns an empty string, not null.
     */
    public void setBottlecode(String bottlecode) {
        this.bottlecode = null == bottlecode ? "" : bottlecode;
    }

    public String getFixcode() {
        return fixcode;
    }

    public void setFixcode(String fixcode) {
        this.fixcode = fixcode;
    }

    public String getFixcodeUrl() {
        return fixcodeUrl;
    }

    public void setFixcodeUrl(String fixcodeUrl) {
        this.fixcodeUrl = fixcodeUrl;
    }

    public String getFixcodeBarcode() {
        return fixcodeBarcode;
    }

    public void setFixcodeBarcode(String fixcodeBarcode) {
        this.fixcodeBarcode = fixcodeBarcode;
    }

    public String getValveCode() {
        return valveCode;
    }

    public void setValveCode(String valveCode) {
        this.valveCode = valveCode;
    }

    public String getValveQrcode() {
        return valveQrcode;
    }

    public void setValveQrcode(String valveQrcode) {
        this.valveQrcode = valveQrcode;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getMadeTime() {
        return madeTime;
    }

    public void setMadeTime(String madeTime) {
        this.madeTime = madeTime;
    }

    public String getTankUnitName() {
        return tankUnitName;
    }

    public void setTankUnitName(String tankUnitName) {
        this.tankUnitName = tankUnitName;
    }

    public String getTankUnitTelephone() {
        return tankUnitTelephone;
    }

    public void setTankUnitTelephone(String tankUnitTelephone) {
        this.tankUnitTelephone = tankUnitTelephone;
    }

    public String getTankUnitAddress() {
        return tankUnitAddress;
    }

    public void setTankUnitAddress(String tankUnitAddress) {
        this.tankUnitAddress = tankUnitAddress;
    }

    public String getTankUnitLicenseNumber() {
        return tankUnitLicenseNumber;
    }

    public void setTankUnitLicenseNumber(String tankUnitLicenseNumber) {
        this.tankUnitLicenseNumber = tankUnitLicenseNumber;
    }

    public String getGasUnitName() {
        return gasUnitName;
    }

    public void setGasUnitName(String gasUnitName) {
        this.gasUnitName = gasUnitName;
    }

    public String getGasUnitShortName() {
        return gasUnitShortName;
    }

    public void setGasUnitShortName(String gasUnitShortName) {
        this.gasUnitShortName = gasUnitShortName;
    }

    public String getGasUnitLabelCode() {
        return gasUnitLabelCode;
    }

    public void setGasUnitLabelCode(String gasUnitLabelCode) {
        this.gasUnitLabelCode = gasUnitLabelCode;
    }

    public String getTankValveUnitName() {
        return tankValveUnitName;
    }

    public void setTankValveUnitName(String tankValveUnitName) {
        this.tankValveUnitName = tankValveUnitName;
    }

    public String getTankValveUnitLicenseNumber() {
        return tankValveUnitLicenseNumber;
    }

    public void setTankValveUnitLicenseNumber(String tankValveUnitLicenseNumber) {
        this.tankValveUnitLicenseNumber = tankValveUnitLicenseNumber;
    }

    /**
     * Returns the boxed value; assigning it to an int while it is unset throws
     * NullPointerException.
     */
    public Integer getTankType() {
        return tankType;
    }

    public void setTankType(Integer tankType) {
        this.tankType = tankType;
    }

    public String getTankTypeName() {
        return tankTypeName;
    }

    public void setTankTypeName(String tankTypeName) {
        this.tankTypeName = tankTypeName;
    }

    public String getTankSpeci() {
        return tankSpeci;
    }

    public void setTankSpeci(String tankSpeci) {
        this.tankSpeci = tankSpeci;
    }

    public String getFillMedium() {
        return fillMedium;
    }

    public void setFillMedium(String fillMedium) {
        this.fillMedium = fillMedium;
    }

    /**
     * The same unboxing rule applies to this and to every other Double getter in the class.
     */
    public Double getMaxFillVolume() {
        return maxFillVolume;
    }

    public void setMaxFillVolume(Double maxFillVolume) {
        this.maxFillVolume = maxFillVolume;
    }

    /**
     * Returns the weight as the text that was set, with no conversion.
     */
    public String getTankWeight() {
        return tankWeight;
    }

    public void setTankWeight(String tankWeight) {
        this.tankWeight = tankWeight;
    }

    public Double getTankVolume() {
        return tankVolume;
    }

    public void setTankVolume(Double tankVolume) {
        this.tankVolume = tankVolume;
    }

    public String getTankMaterial() {
        return tankMaterial;
    }

    public void setTankMaterial(String tankMaterial) {
        this.tankMaterial = tankMaterial;
    }

    public Double getTankThickness() {
        return tankThickness;
    }

    public void setTankThickness(Double tankThickness) {
        this.tankThickness = tankThickness;
    }

    public Double getWaterPressure() {
        return waterPressure;
    }

    public void setWaterPressure(Double waterPressure) {
        this.waterPressure = waterPressure;
    }

    public Double getAirtightPressure() {
        return airtightPressure;
    }

    public void setAirtightPressure(Double airtightPressure) {
        this.airtightPressure = airtightPressure;
    }

    public String getHotHandle() {
        return hotHandle;
    }

    public void setHotHandle(String hotHandle) {
        this.hotHandle = hotHandle;
    }

    /**
     * Null when unset; check before comparing it with a primitive int.
     */
    public Integer getServiceLife() {
        return serviceLife;
    }

    public void setServiceLife(Integer serviceLife) {
        this.serviceLife = serviceLife;
    }

    public String getTankExecuteCriterion() {
        return tankExecuteCriterion;
    }

    public void setTankExecuteCriterion(String tankExecuteCriterion) {
        this.tankExecuteCriterion = tankExecuteCriterion;
    }

    public String getGasUnitSydjzUrl() {
        return gasUnitSydjzUrl;
    }

    public void setGasUnitSydjzUrl(String gasUnitSydjzUrl) {
        this.gasUnitSydjzUrl = gasUnitSydjzUrl;
    }

    public String getGasUnitFillTraceUrl() {
        return gasUnitFillTraceUrl;
    }

    public void setGasUnitFillTraceUrl(String gasUnitFillTraceUrl) {
        this.gasUnitFillTraceUrl = gasUnitFillTraceUrl;
    }

    public String getGasUnitDeliveryTraceUrl() {
        return gasUnitDeliveryTraceUrl;
    }

    public void setGasUnitDeliveryTraceUrl(String gasUnitDeliveryTraceUrl) {
        this.gasUnitDeliveryTraceUrl = gasUnitDeliveryTraceUrl;
    }

    public String getGasUnitCheckTraceUrl() {
        return gasUnitCheckTraceUrl;
    }

    public void setGasUnitCheckTraceUrl(String gasUnitCheckTraceUrl) {
        this.gasUnitCheckTraceUrl = gasUnitCheckTraceUrl;
    }

    /**
     * Returns the stored reference itself, so changes made to the returned DTO show through this
     * object.
     */
    public BatchDictCertDTO getBatchDictCert() {
        return batchDictCert;
    }

    /**
     * Keeps the reference passed in without copying it; null clears the nested record.
     */
    public void setBatchDictCert(BatchDictCertDTO batchDictCert) {
        this.batchDictCert = batchDictCert;
    }

    public XssyzsCylinderDictCertDTO getXssyzsCylinderDictCert() {
        return xssyzsCylinderDictCert;
    }

    public void setXssyzsCylinderDictCert(XssyzsCylinderDictCertDTO xssyzsCylinderDictCert) {
        this.xssyzsCylinderDictCert = xssyzsCylinderDictCert;
    }

    public QpgybzCylinderDictCertDTO getQpgybzCylinderDictCert() {
        return qpgybzCylinderDictCert;
    }

    public void setQpgybzCylinderDictCert(QpgybzCylinderDictCertDTO qpgybzCylinderDictCert) {
        this.qpgybzCylinderDictCert = qpgybzCylinderDictCert;
    }

    /**
     * Holds one batch-level certificate record: creation and modification time and user, two
     * Integer ids, a batch number, and several link and time strings. All fields are plain get/set
     * pairs with no null-to-empty handling, so every getter returns null until set.
     */
    public static class BatchDictCertDTO {
        /**
         * Times are strings, not dates; no format is checked when they are set.
         */
        private String createTime;

        private String createUser;

        private String modifyTime;

        private String modifyUser;

        /**
         * tankUnitId and id are boxed Integers and stay null when absent.
         */
        private Integer tankUnitId;

        private Integer id;

        private String batchNumber;

        /**
         * A String stored as given; nothing in this class reads it to skip or check a unifiedcode.
         */
        private String ignoreUnifiedcode;

        /**
         * jdjyCertUrls and jyzlCertUrls are each a single String; any splitting into separate
         * links is left to callers.
         */
        private String jdjyCertUrls;

        private String jyzlCertUrls;

        /**
         * Each hgz link field is paired with a time string, except hgzJyyqzUrl, which has no time
         * field.
         */
        private String hgzJyzrrUrl;

        private String hgzJyzrrTime;

        private String hgzJyzyzUrl;

        private String hgzJyzyzTime;

        private String hgzJyyqzUrl;

        /**
         * Like every accessor in this nested class, this returns the raw field, null included.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getModifyUser() {
            return modifyUser;
        }

        public void setModifyUser(String modifyUser) {
            this.modifyUser = modifyUser;
        }

        public Integer getTankUnitId() {
            return tankUnitId;
        }

        public void setTankUnitId(Integer tankUnitId) {
            this.tankUnitId = tankUnitId;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getBatchNumber() {
            return batchNumber;
        }

        public void setBatchNumber(String batchNumber) {
            this.batchNumber = batchNumber;
        }

        public String getIgnoreUnifiedcode() {
            return ignoreUnifiedcode;
        }

        public void setIgnoreUnifiedcode(String ignoreUnifiedcode) {
            this.ignoreUnifiedcode = ignoreUnifiedcode;
        }

        public String getJdjyCertUrls() {
            return jdjyCertUrls;
        }

        public void setJdjyCertUrls(String jdjyCertUrls) {
            this.jdjyCertUrls = jdjyCertUrls;
        }

        public String getJyzlCertUrls() {
            return jyzlCertUrls;
        }

        public void setJyzlCertUrls(String jyzlCertUrls) {
            this.jyzlCertUrls = jyzlCertUrls;
        }

        public String getHgzJyzrrUrl() {
            return hgzJyzrrUrl;
        }

        public void setHgzJyzrrUrl(String hgzJyzrrUrl) {
            this.hgzJyzrrUrl = hgzJyzrrUrl;
        }

        public String getHgzJyzrrTime() {
            return hgzJyzrrTime;
        }

        public void setHgzJyzrrTime(String hgzJyzrrTime) {
            this.hgzJyzrrTime = hgzJyzrrTime;
        }

        public String getHgzJyzyzUrl() {
            return hgzJyzyzUrl;
        }

        public void setHgzJyzyzUrl(String hgzJyzyzUrl) {
            this.hgzJyzyzUrl = hgzJyzyzUrl;
        }

        public String getHgzJyzyzTime() {
            return hgzJyzyzTime;
        }

        public void setHgzJyzyzTime(String hgzJyzyzTime) {
            this.hgzJyzyzTime = hgzJyzyzTime;
        }

        public String getHgzJyyqzUrl() {
            return hgzJyyqzUrl;
        }

        public void setHgzJyyqzUrl(String hgzJyyqzUrl) {
            this.hgzJyyqzUrl = hgzJyyqzUrl;
        }
    }

    /**
     * Holds one certificate record: creation and modification fields, ids, certType,
     * cylinderDictId, the year and month of making as separate Integers, a link string, and a tank
     * type code, name and spec. Its field set matches QpgybzCylinderDictCertDTO exactly, but the
     * two types are not related.
     */
    public static class XssyzsCylinderDictCertDTO {
        private String createTime;

        private String createUser;

        private String modifyTime;

        private String modifyUser;

        private Integer tankUnitId;

        private Integer id;

        /**
         * certType is an Integer code; this class gives its values no meaning and does not check
         * them.
         */
        private Integer certType;

        private Integer cylinderDictId;

        /**
         * Year and month are separate boxed Integers with no range check, so a month outside 1 to
         * 12 is stored unchanged.
         */
        private Integer madeYear;

        private Integer madeMonth;

        /**
         * A single String; any splitting into separate links is left to callers.
         */
        private String certUrls;

        /**
         * tankType and tankTypeName are set separately, as in the outer class, and are not kept
         * consistent by this code.
         */
        private Integer tankType;

        private String tankTypeName;

        private String tankSpeci;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getModifyUser() {
            return modifyUser;
        }

        public void setModifyUser(String modifyUser) {
            this.modifyUser = modifyUser;
        }

        public Integer getTankUnitId() {
            return tankUnitId;
        }

        public void setTankUnitId(Integer tankUnitId) {
            this.tankUnitId = tankUnitId;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * Returns the boxed code, or null when unset.
         */
        public Integer getCertType() {
            return certType;
        }

        public void setCertType(Integer certType) {
            this.certType = certType;
        }

        public Integer getCylinderDictId() {
            return cylinderDictId;
        }

        public void setCylinderDictId(Integer cylinderDictId) {
            this.cylinderDictId = cylinderDictId;
        }

        /**
         * Returns null when unset; check both year and month before combining them into a date.
         */
        public Integer getMadeYear() {
            return madeYear;
        }

        public void setMadeYear(Integer madeYear) {
            this.madeYear = madeYear;
        }

        public Integer getMadeMonth() {
            return madeMonth;
        }

        public void setMadeMonth(Integer madeMonth) {
            this.madeMonth = madeMonth;
        }

        public String getCertUrls() {
            return certUrls;
        }

        public void setCertUrls(String certUrls) {
            this.certUrls = certUrls;
        }

        /**
         * Returns null when unset; this value is independent of the outer class's tankType.
         */
        public Integer getTankType() {
            return tankType;
        }

        public void setTankType(Integer tankType) {
            this.tankType = tankType;
        }

        public String getTankTypeName() {
            return tankTypeName;
        }

        public void setTankTypeName(String tankTypeName) {
            this.tankTypeName = tankTypeName;
        }

        public String getTankSpeci() {
            return tankSpeci;
        }

        public void setTankSpeci(String tankSpeci) {
            this.tankSpeci = tankSpeci;
        }
    }

    /**
     * Has the same fields and accessors as XssyzsCylinderDictCertDTO. A change to one class's
     * fields is not mirrored in the other, and the outer class keeps one instance of each in
     * separate fields.
     */
    public static class QpgybzCylinderDictCertDTO {
        private String createTime;

        private String createUser;

        private String modifyTime;

        private String modifyUser;

        private Integer tankUnitId;

        private Integer id;

        /**
         * An Integer code with no meaning attached in this class, as in the sibling type.
         */
        private Integer certType;

        private Integer cylinderDictId;

        /**
         * Uses the same year and month split as the sibling class, with no range check.
         */
        private Integer madeYear;

        private Integer madeMonth;

        /**
         * A single String holding this certificate's links as set.
         */
        private String certUrls;

        private Integer tankType;

        private String tankTypeName;

        private String tankSpeci;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getModifyUser() {
            return modifyUser;
        }

        public void setModifyUser(String modifyUser) {
            this.modifyUser = modifyUser;
        }

        public Integer getTankUnitId() {
            return tankUnitId;
        }

        public void setTankUnitId(Integer tankUnitId) {
            this.tankUnitId = tankUnitId;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * Returns null when unset.
         */
        public Integer getCertType() {
            return certType;
        }

        public void setCertType(Integer certType) {
            this.certType = certType;
        }

        public Integer getCylinderDictId() {
            return cylinderDictId;
        }

        public void setCylinderDictId(Integer cylinderDictId) {
            this.cylinderDictId = cylinderDictId;
        }

        /**
         * Returns null when unset; combine it with getMadeMonth only after checking both.
         */
        public Integer getMadeYear() {
            return madeYear;
        }

        public void setMadeYear(Integer madeYear) {
            this.madeYear = madeYear;
        }

        public Integer getMadeMonth() {
            return madeMonth;
        }

        public void setMadeMonth(Integer madeMonth) {
            this.madeMonth = madeMonth;
        }

        public String getCertUrls() {
            return certUrls;
        }

        public void setCertUrls(String certUrls) {
            this.certUrls = certUrls;
        }

        /**
         * Returns the boxed code, or null; nothing keeps it equal to the outer tankType.
         */
        public Integer getTankType() {
            return tankType;
        }

        public void setTankType(Integer tankType) {
            this.tankType = tankType;
        }

        public String getTankTypeName() {
            return tankTypeName;
        }

        public void setTankTypeName(String tankTypeName) {
            this.tankTypeName = tankTypeName;
        }

        /**
         * Returns the spec text as set, or null.
         */
        public String getTankSpeci() {
            return tankSpeci;
        }

        public void setTankSpeci(String tankSpeci) {
            this.tankSpeci = tankSpeci;
        }
    }
}
