/*
 * Reads boolean flags from the private "bodyshapeeditor" preferences file. It reassigns the static
 * prefs handle on every call and returns defValue when the key is absent.
 */
package com.bralato.perfect.me.body.shape.editor;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static String prefsName="bodyshapeeditor";
    public static SharedPreferences prefs;

    public static boolean getBooleanPref(Context context,String key,boolean defValue){
        prefs=context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        return prefs.getBoolean(key,defValue);

    }
}
