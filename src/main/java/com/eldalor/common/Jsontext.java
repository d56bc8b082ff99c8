/*
 * Holds class-related text fields: class code and name, BZR code and name, a recommendation, an
 * introduction, ZuoYouMing, an image URL and a ticket count. Every field is a String with a getter
 * and setter that pass values through unchanged, so no field is checked or converted.
 */
package com.eldalor.common;

public class Jsontext{

	private String ClassCode;
	private String ClassName;
	private String BZRCode;
	private String BZRName;
	private String Recommended;
	private String Introduction;
	private String ZuoYouMing;
	private String ImageUrl;
	/**
	 * The ticket count is stored as text, so callers that need a number must parse it themselves.
	 */
	private String TicketCount;
	
	public String getClassCode() {
		return ClassCode;
	}
	/**
	 * The setter parameters have the same names as the fields, so this. is needed to assign the
	 * field rather than the parameter.
	 */
	public void setClassCode(String ClassCode) {
		this.ClassCode = ClassCode;
	}
	public String getClassName() {
		return ClassName;
	}
	public void setClassName(String ClassName) {
		this.ClassName = ClassName;
	}
	public String getBZRCode() {
		return BZRCode;
	}
	public void setBZRCode(String BZRCode) {
		this.BZRCode = BZRCode;
	}
	public String getBZRName() {
		return BZRName;
	}
	public void setBZRName(String BZRName) {
		this.BZRName = BZRName;
	}
	public String getRecommended() {
		return Recommended;
	}
	public void setRecommended(String Recommended) {
		this.Recommended = Recommended;
	}
	public String getIntroduction() {
		return Introduction;
	}
	public void setIntroduction(String Introduction) {
		this.Introduction = Introduction;
	}
	public String getZuoYouMing() {
		return ZuoYouMing;
	}
	public void setZuoYouMing(String ZuoYouMing) {
		this.ZuoYouMing = ZuoYouMing;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String ImageUrl) {
		this.ImageUrl = ImageUrl;
	}
	public String getTicketCount() {
		return TicketCount;
	}
	public void setTicketCount(String TicketCount) {
		this.TicketCount = TicketCount;
	}
	
	
}
