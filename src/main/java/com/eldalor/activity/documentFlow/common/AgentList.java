/*
 * Carries agency entries as plain data: an outer holder with one list, and a nested entry type
 * holding an agency code, an agency name and a staff-name value kept as a single string. No checks
 * or conversions are made, so every field stays null until its setter is called.
 */
package com.eldalor.activity.documentFlow.common;

import java.util.List;

public class AgentList{

	/**
	 * Null until setAgencyList is called; the getter returns the same list reference, so changes
	 * made through it are seen by every holder.
	 */
	private List<AgencyListEntity> AgencyList;

	public void setAgencyList(List<AgencyListEntity> AgencyList){
		this.AgencyList = AgencyList;
	}
	public List<AgencyListEntity> getAgencyList(){
		return AgencyList;
	}

	public static class AgencyListEntity {

		private String AgencyCode;
		private String AgencyName;
		private String StaffNameList;

		public void setAgencyCode(String AgencyCode) {
			this.AgencyCode = AgencyCode;
		}

		public void setAgencyName(String AgencyName) {
			this.AgencyName = AgencyName;
		}

		public void setStaffNameList(String StaffNameList) {
			this.StaffNameList = StaffNameList;
		}

		public String getAgencyCode() {
			return AgencyCode;
		}

		public String getAgencyName() {
			return AgencyName;
		}

		public String getStaffNameList() {
			return StaffNameList;
		}
	}

}
