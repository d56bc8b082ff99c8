package com.eldalor.common;

/**
 * 老师的编号和姓名（与学生列表同样的字段）
 */
public class TeacherList extends StudentsList {
}
