/*
 * Callback taking one of four status codes, 1 to 4, declared here.
 */
package com.eldalor.StudentNormal.Interface;

public interface ChangeRadioButtonStatusListener {
    int excellent = 1;
    int pass = 2;
    int noPass = 3;
    int clear = 4;
    void changeStatus(int status);
}
