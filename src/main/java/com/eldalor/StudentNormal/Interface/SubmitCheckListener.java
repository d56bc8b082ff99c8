/*
 * Callback that hands one code string to a submit handler.
 */
package com.eldalor.StudentNormal.Interface;

public interface SubmitCheckListener {
    void submit(String code);
}
