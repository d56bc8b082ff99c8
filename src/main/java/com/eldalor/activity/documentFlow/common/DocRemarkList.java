/*
 * Carries remark records as plain data: an outer holder with one list, and a nested entry type
 * whose seven fields are all strings, including HandledDate, which is kept as text and never
 * parsed here. Setters store values without checks, so an unset field reads as null.
 */
package com.eldalor.activity.documentFlow.common;

import java.util.List;

public class DocRemarkList{

	/**
	 * Null until setRemarkList is called; the getter returns the same list reference, so changes
	 * made through it are seen by every holder.
	 */
	private List<RemarkListEntity> RemarkList;

	public void setRemarkList(List<RemarkListEntity> RemarkList){
		this.RemarkList = RemarkList;
	}
	public List<RemarkListEntity> getRemarkList(){
		return RemarkList;
	}

	public static class RemarkListEntity {

		private String ID;
		private String Type;
		private String Comment;
		private String Attachment;
		private String HandledID;
		private String HandledName;
		private String HandledDate;

		public void setID(String ID) {
			this.ID = ID;
		}

		public void setType(String Type) {
			this.Type = Type;
		}

		public void setComment(String Comment) {
			this.Comment = Comment;
		}

		public void setAttachment(String Attachment) {
			this.Attachment = Attachment;
		}

		public void setHandledID(String HandledID) {
			this.HandledID = HandledID;
		}

		public void setHandledName(String HandledName) {
			this.HandledName = HandledName;
		}

		public void setHandledDate(String HandledDate) {
			this.HandledDate = HandledDate;
		}

		public String getID() {
			return ID;
		}

		public String getType() {
			return Type;
		}

		public String getComment() {
			return Comment;
		}

		public String getAttachment() {
			return Attachment;
		}

		public String getHandledID() {
			return HandledID;
		}

		public String getHandledName() {
			return HandledName;
		}

		public String getHandledDate() {
			return HandledDate;
		}
	}

}
