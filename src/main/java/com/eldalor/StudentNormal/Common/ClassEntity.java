/*
 * Holds one class as three strings with plain getters and setters. It implements Serializable, so
 * it can travel in Intent or Bundle extras.
 */
package com.eldalor.StudentNormal.Common;

import java.io.Serializable;

/**
 * 班级：编码、简称（如"5"）和全称，由年级的 ClassList 字符串解析而来
 */
public class ClassEntity implements Serializable {
    private String ClassCode;
    /**
     * The short name, which the class grid adapter shows with 班 appended.
     */
    private String ClassName;
    private String FullClassName;

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getFullClassName() {
        return FullClassName;
    }

    public void setFullClassName(String fullClassName) {
        FullClassName = fullClassName;
    }
}
