package com.eldalor.activity.studentsEvaluate.common;

/**
 * One student of a class as the pickers show it; a record stores its list as JSON in
 * StudentInfoDB.studentsList. isSelected is 1 when chosen, 0 otherwise; red marks a student
 * already evaluated lately.
 */
public class Students {

    private String code;
    private String name;
    private int isSelected;
    private boolean isRed;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isRed() {
        return isRed;
    }

    public void setRed(boolean red) {
        isRed = red;
    }
}
