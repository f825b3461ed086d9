/*
 * Starts a screen or runs an action picked by a class name relative to the app's package, or opens
 * a given Intent. Both paths hand a NavigationRequest to ActivityNavigator and call prepare right
 * before navigate.
 */
package com.lorrodex.videos;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ActivityLauncher {
    public static void launchByName(Activity activity, String launchableName, String tag) {
        // The name is joined to the package name with a dot, so package "a.b" and name "Foo" give
        // "a.b.Foo".
        String className = activity.getPackageName() + "." + launchableName;
        try {
            Class<?> clazz = Class.forName(className);
            if (Activity.class.isAssignableFrom(clazz)) {
                Intent intent = new Intent(activity, clazz);
                // CLEAR_TOP brings a running instance of the target activity to the front and
                // closes the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                ActivityNavigator.prepare();
                ActivityNavigator.navigate(activity, new NavigationRequest(activity, intent));
            } else {
                // Not an activity: instantiate it and call every declared "runIntent" method
                Object instance = clazz.newInstance();
                Method[] methods = clazz.getDeclaredMethods();
                for (Method method : methods) {
                    if (method.getName().equals("runIntent")) {
                        try {
                            // Each runIntent gets the activity as its only argument. An exception
                            // thrown inside one is caught here, so the rest still run.
                            method.invoke(instance, activity);
                        } catch (InvocationTargetException e) {
                        }
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            // An unknown class fails without any visible effect.
        } catch (InstantiationException | IllegalAccessException e) {
        }
    }

    public static void launch(Activity fromActivity, Intent intent) {
        ActivityNavigator.prepare();
        ActivityNavigator.navigate(fromActivity, new NavigationRequest(fromActivity, intent));
    }
}
