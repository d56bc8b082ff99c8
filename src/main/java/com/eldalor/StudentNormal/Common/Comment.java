/*
 * Pairs a code with a name; both are set only in the constructor, and there are no setters.
 */
package com.eldalor.StudentNormal.Common;

/**
 * 评语（指标）：编码和名称
 */
public class Comment {
    private String code;
    private String name;

    public Comment(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
