/*
 * Stand-in for xUtils 2's ViewUtils (com.lidroid.xutils), which no registry serves.
 * Written from the app's callers; it holds only inject(Activity) and inject(Object, View).
 * By reflection it sets each @ViewInject field (private ones too) to the view with that id, and
 * makes each view named by an @OnClick method call that method (private ones too) with the
 * clicked view. Fields and methods of the handler's superclasses count as well, up to the
 * framework classes. A missing view leaves the field null (and gets no listener); a view of the
 * wrong type is logged and left out.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    private static final String TAG = "ViewUtils";

    private ViewUtils() {
    }

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(Object handler, View view) {
        for (Class<?> c = handler.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View found = view.findViewById(inject.value());
                if (found == null) {
                    continue;
                }
                if (!field.getType().isInstance(found)) {
                    Log.e(TAG, c.getName() + "." + field.getName() + ": view "
                            + found.getClass().getName() + " is not a " + field.getType().getName());
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, found);
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "cannot set " + field, e);
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : onClick.value()) {
                    View target = view.findViewById(id);
                    if (target != null) {
                        target.setOnClickListener(new Invoker(handler, method));
                    }
                }
            }
        }
    }

    private static boolean isFramework(Class<?> c) {
        String n = c.getName();
        return n.startsWith("android.") || n.startsWith("java.") || n.startsWith("javax.")
                || n.startsWith("androidx.");
    }

    private static final class Invoker implements View.OnClickListener {
        private final Object handler;
        private final Method method;

        Invoker(Object handler, Method method) {
            this.handler = handler;
            this.method = method;
        }

        @Override
        public void onClick(View v) {
            try {
                if (method.getParameterTypes().length == 0) {
                    method.invoke(handler);
                } else {
                    method.invoke(handler, v);
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
