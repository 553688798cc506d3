/*
 * Gives the Gson Type of List<String>, the shape of the permission list that SplashListener
 * stores.
 */
package com.belbedex.app.activity;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PermissionListType extends TypeToken<List<String>> {
    public final Type type = getType();
}
