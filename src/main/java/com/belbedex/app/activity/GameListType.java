/*
 * Holds the generic type List<WMDSGameList> in type, which Gson needs because erasure hides it
 * from a plain class literal.
 */
package com.belbedex.app.activity;

import com.belbedex.app.model.WMDSGameList;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GameListType extends TypeToken<List<WMDSGameList>> {
    public final Type type = getType();
}
