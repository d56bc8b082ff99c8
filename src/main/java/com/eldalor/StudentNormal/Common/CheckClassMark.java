/*
 * Holds one class check mark as a LitePal row: a type, a level and a class code, plus the item and
 * comment codes, comment texts, template code, evaluation day, image names and paths, and submit
 * and delete markers. Extending DataSupport lets LitePal persist the non-static fields as columns,
 * while the static constants stay out of the table. Each setter stores its value as given, so
 * nothing here keeps type, level, deleteStatus or submitStatus within the constant sets.
 */
package com.eldalor.StudentNormal.Common;

import org.litepal.crud.DataSupport;

public class CheckClassMark extends DataSupport {

    /**
     * Option codes run from 5 through 9 with OPTION_NO last, and none of them equals a TYPE_ value
     * (1, 2 or 121).
     */
    public static final int OPTION_A = 5;
    public static final int OPTION_B = 6;
    public static final int OPTION_C = 7;
    public static final int OPTION_D = 8;
    public static final int OPTION_NO = 9;

    public static final int TYPE_CHECKED = 1;
    public static final int TYPE_NO_CHECKED = 2;


    public static final int TYPE_NO_CLICK = 121;
    /**
     * The submit flags are strings, matching the String type of submitStatus, so compare them with
     * equals rather than ==.
     */
    public static final String SUBMIT_Y = "1";
    public static final String SUBMIT_N = "0";

    public static final int DELETE_N = 1716;//未删除
    public static final int DELETE_Y = 1715;//已删除


    /**
     * LitePal treats a field named id as the primary key and fills it in when the row is saved.
     */
    private int id;
    private int type;
    private int level;
    private String submitTime;
    private String clsName;
    private String classCode;
    /**
     * A new object starts at 0, which is neither DELETE_N (1716) nor DELETE_Y (1715), so a query
     * on either value misses the mark until one of them is set.
     */
    private int deleteStatus;//删除状态标记
    private String commentText;//评语
    private String customCommentText;

    private String modelId;//模板Code

    private String evaluateDay;//提交数据的日期
    private String code;//扣分项（子项）的code
    private String evaluateCode;//评语的code
    private String functionCode;
    private String imgSrc;//上传的图片的本地地址
    private String imgName;
    private String gradeCode;
    /**
     * Stays null until set, which equals neither SUBMIT_Y nor SUBMIT_N.
     */
    private String submitStatus;

    private String imgRename;

    /**
     * Sets only type, level and classCode; every other field keeps its default, null for strings
     * and 0 for ints, deleteStatus included.
     */
    public CheckClassMark(int type, int level, String classCode) {
        this.type = type;
        this.level = level;
        this.classCode = classCode;
    }

    public String getImgRename() {
        return imgRename;
    }

    public void setImgRename(String imgRename) {
        this.imgRename = imgRename;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getEvaluateCode() {
        return evaluateCode;
    }

    public void setEvaluateCode(String evaluateCode) {
        this.evaluateCode = evaluateCode;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getClsName() {
        return clsName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getEvaluateDay() {
        return evaluateDay;
    }

    public void setEvaluateDay(String evaluateDay) {
        this.evaluateDay = evaluateDay;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(String submitStatus) {
        this.submitStatus = submitStatus;
    }

    /**
     * LitePal builds query results by reflection through a no-argument constructor, so this one
     * must stay alongside the three-argument constructor.
     */
    public CheckClassMark() {

    }

    public String getCustomCommentText() {
        return customCommentText;
    }

    public void setCustomCommentText(String customCommentText) {
        this.customCommentText = customCommentText;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }
}
