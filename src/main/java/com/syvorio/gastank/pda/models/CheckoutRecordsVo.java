/*
 * Serializable value object for an inspection checkout record. It holds party codes and names,
 * checked, qualified and rejected counts, a status, the dates sjsj and jysj, and a start/end pair
 * for each of those dates. Setters for the first seven text fields trim surrounding whitespace and
 * keep null; reportNumber, examiner and ratify are stored untrimmed. The three counts are
 * independent Integer fields, so nothing here keeps checkNumber equal to qualifiedNumber plus
 * rejectNumber.
 */
package com.syvorio.gastank.pda.models;

import java.io.Serializable;
import java.util.Date;

public class CheckoutRecordsVo implements Serializable {

	/**
	 * A fixed serialVersionUID lets serialized instances still be read after compatible field
	 * changes. Changing this value makes data serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -1703844884895708201L;

	private Integer id;

    private String tenantcode;

    private String checkCode;

    private String checkCorpCode;

    private String checkName;

    private String sendOfficecode;

    private String branchOfficecode;

    private String checkoutNumber;

    /**
     * Counts are boxed Integer, so null means unset. Unboxing a null count in arithmetic throws
     * NullPointerException.
     */
    private Integer checkNumber;

    private Integer qualifiedNumber;

    private Integer rejectNumber;

    private Integer checkStatus;

    private Date sjsj;
	
	private Date jysj;

    /**
     * Start/end bounds for sjsj and jysj, kept separate from the single-date fields. Nothing in
     * the class checks that a start comes before its end.
     */
    private Date sjsjEnd;
    private Date sjsjStart;
    private Date jysjStart;
    private Date jysjEnd;
    
    private String reportNumber;
    private String  examiner;//检验者
    private String ratify;//审批者

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTenantcode() {
        return tenantcode;
    }

    public void setTenantcode(String tenantcode) {
        // Trimming stores " T1 " and "T1" the same way. A null argument is kept as null instead of
        // throwing on trim.
        this.tenantcode = tenantcode == null ? null : tenantcode.trim();
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode == null ? null : checkCode.trim();
    }

    public String getCheckCorpCode() {
        return checkCorpCode;
    }

    public void setCheckCorpCode(String checkCorpCode) {
        this.checkCorpCode = checkCorpCode == null ? null : checkCorpCode.trim();
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName == null ? null : checkName.trim();
    }

    public String getSendOfficecode() {
        return sendOfficecode;
    }

    public void setSendOfficecode(String sendOfficecode) {
        this.sendOfficecode = sendOfficecode == null ? null : sendOfficecode.trim();
    }

    public String getBranchOfficecode() {
        return branchOfficecode;
    }

    public void setBranchOfficecode(String branchOfficecode) {
        this.branchOfficecode = branchOfficecode == null ? null : branchOfficecode.trim();
    }

    public String getCheckoutNumber() {
        return checkoutNumber;
    }

    public void setCheckoutNumber(String checkoutNumber) {
        this.checkoutNumber = checkoutNumber == null ? null : checkoutNumber.trim();
    }

    public Integer getCheckNumber() {
        return checkNumber;
    }

    public void setCheckNumber(Integer checkNumber) {
        this.checkNumber = checkNumber;
    }

    public Integer getQualifiedNumber() {
        return qualifiedNumber;
    }

    public void setQualifiedNumber(Integer qualifiedNumber) {
        this.qualifiedNumber = qualifiedNumber;
    }

    public Integer getRejectNumber() {
        return rejectNumber;
    }

    public void setRejectNumber(Integer rejectNumber) {
        this.rejectNumber = rejectNumber;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public Date getSjsj() {
        return sjsj;
    }

    public void setSjsj(Date sjsj) {
        this.sjsj = sjsj;
    }

	public Date getJysj() {
		return jysj;
	}

	public void setJysj(Date jysj) {
		this.jysj = jysj;
	}

	public Date getSjsjStart() {
		return sjsjStart;
	}

	public void setSjsjStart(Date sjsjStart) {
		this.sjsjStart = sjsjStart;
	}

	public Date getSjsjEnd() {
		return sjsjEnd;
	}

	public void setSjsjEnd(Date sjsjEnd) {
		this.sjsjEnd = sjsjEnd;
	}

	public Date getJysjStart() {
		return jysjStart;
	}

	public void setJysjStart(Date jysjStart) {
		this.jysjStart = jysjStart;
	}

	public Date getJysjEnd() {
		return jysjEnd;
	}

	public void setJysjEnd(Date jysjEnd) {
		this.jysjEnd = jysjEnd;
	}

	public String getReportNumber() {
		return reportNumber;
	}

	/**
	 * Unlike the setters for the first seven text fields, this one stores its value untrimmed, so
	 * surrounding spaces stay.
	 */
	public void setReportNumber(String reportNumber) {
		this.reportNumber = reportNumber;
	}

	public String getExaminer() {
		return examiner;
	}

	public void setExaminer(String examiner) {
		this.examiner = examiner;
	}

	public String getRatify() {
		return ratify;
	}

	public void setRatify(String ratify) {
		this.ratify = ratify;
	}
}
