/*
 * Serializable approver: a display name, the user code sent to the server and a drawable id for
 * the list avatar.
 */
package com.eldalor.activity.documentFlow.common;

import java.io.Serializable;

/**
 * 审批人：姓名和用户代码（GetStaffCodeNameList返回的"姓名-代码"），
 * localImage为列表中显示的本地头像
 */
public class Staff implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String id;
    /**
     * A drawable resource id. It stays 0, meaning no resource, until setLocalImage sets it.
     */
    private int localImage;

    public Staff() {
    }

    public Staff(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /** 用户代码，提交给服务器 */
    public String getId() {
        return id;
    }

    public void setLocalImage(int localImage) {
        this.localImage = localImage;
    }
}
