/*
 * Stand-in for xUtils 2's @OnClick (com.lidroid.xutils.view.annotation.event), which no
 * registry serves. Written from the app's callers; it holds only value(), the ids of the views
 * whose clicks ViewUtils.inject sends to the annotated (View) method.
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    int[] value();
}
