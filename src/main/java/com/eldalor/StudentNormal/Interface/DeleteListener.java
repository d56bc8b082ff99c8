/*
 * Callback telling a view which of four delete-mode actions applies, with a code.
 */
package com.eldalor.StudentNormal.Interface;

public interface DeleteListener {
    int SELECT_ALL = 0x73;
    int SELECT_CANCEL = 0x74;
    int SELECT_DELETE = 0x75;
    int SELECT_DELETE_SHOW = 0x76;

    void showDeleteView(int type,String code);
}
