/*
 * Reads and writes single values in a named private SharedPreferences file, choosing the typed
 * getter or setter from the value's runtime class. Both methods accept only String, Integer,
 * Boolean, Float and Long.
 */
package com.tencent.privaza.framework.common.device;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtils {
    /**
     * 获取保存的数据
     * @param context App context
     * @param name shared-preference文件名
     * @param key key值
     * @param defaultValue 默认值
     * @return key对应的值
     */
    public static Object get(Context context, String name, String key, Object defaultValue){
        // defaultValue为默认值，如果当前获取不到数据就返回它
        String valueType = defaultValue.getClass().getSimpleName();
        // defaultValue must be non-null, because its class picks the getter. Any other type, such
        // as Double, returns null without reading.
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if ("String".equals(valueType)) {
            return sp.getString(key, (String) defaultValue);
        } else if ("Integer".equals(valueType)) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if ("Boolean".equals(valueType)) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if ("Float".equals(valueType)) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if ("Long".equals(valueType)) {
            return sp.getLong(key, (Long) defaultValue);
        }

        return null;
    }

    /**
     * 将value保存起来
     * @param context App context
     * @param name shared-preference文件名
     * @param key key值
     * @param value 要保存的值
     */
    public static void put(Context context, String name, String key, Object value) {
        // value must be non-null. An unsupported type writes nothing, but apply is still called.
        String valueType = value.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        if ("String".equals(valueType)) {
            edit.putString(key, (String) value);
        } else if ("Integer".equals(valueType)) {
            edit.putInt(key, (Integer) value);
        } else if ("Boolean".equals(valueType)) {
            edit.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(valueType)) {
            edit.putFloat(key, (Float) value);
        } else if ("Long".equals(valueType)) {
            edit.putLong(key, (Long) value);
        }
        //提交当前数据
        edit.apply();
    }
}
