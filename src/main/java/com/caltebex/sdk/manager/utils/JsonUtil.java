/*
 * Maps between JSON and plain objects by reflection over declared fields and their bean-style
 * setters and getters.
 */
package com.caltebex.sdk.manager.utils;

import com.caltebex.sdk.manager.core.SDKLogger;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class JsonUtil {
    
    // 将json对象转化为实体对象
    public static Object JsToObj(Class<?> clazz, String jsString) { 
        try {
            Object obj = clazz.newInstance();  
            Field[] fields = clazz.getDeclaredFields(); 
            JSONObject jsonObject = new JSONObject(jsString);  
           
            for(int i = 0; i < fields.length; i++) {  
                String name = fields[i].getName();    
                if (jsonObject.has(name)) {
                    String methodName = "set" + name.substring(0, 1).toUpperCase() + name.substring(1);    
                    Class<?> cls = fields[i].getType();  
                    // Class.toString gives "int" for a primitive and "class java.lang.String" for
                    // a class, so both kinds can be told apart by string comparison; fields of any
                    // other type are skipped.
                    String type = cls.toString();

                    if (type.equals("int")) {
                    	// Integer.TYPE
                        ReflexUtil.methodInvoke(clazz, obj, methodName, int.class, Integer.parseInt(jsonObject.get(name).toString()));
                    } else if (type.equals("double")) {
                    	// Double.TYPE
                        ReflexUtil.methodInvoke(clazz, obj, methodName, double.class, Double.parseDouble(jsonObject.get(name).toString()));
                    } else if (type.equals("long")) {
                    	// Long.TYPE
                        ReflexUtil.methodInvoke(clazz, obj, methodName, long.class, Long.parseLong(jsonObject.get(name).toString()));
                    } else if (type.equals("boolean")) {
                    	// Boolean.TYPE
                        ReflexUtil.methodInvoke(clazz, obj, methodName, boolean.class, Boolean.parseBoolean(jsonObject.get(name).toString()));
                    } else if (type.equals("class java.lang.String")) {
                        // A JSON null becomes a Java null, not the text "null".
                        ReflexUtil.methodInvoke(clazz, obj, methodName, cls, jsonObject.isNull(name) ? null : String.valueOf(jsonObject.get(name)));
                    } else if (type.equals("class org.json.JSONObject")) {
    	            	// cast throws ClassCastException when the JSON value is not an object,
    	            	// which ends the whole mapping with a null result.
    	            	ReflexUtil.methodInvoke(clazz, obj, methodName, cls, cls.cast(jsonObject.get(name)));
                	} else if (type.equals("class org.json.JSONArray")) {
                    	ReflexUtil.methodInvoke(clazz, obj, methodName, cls, cls.cast(jsonObject.get(name)));
                    }
                }
            }

            return obj;
        } catch (Exception e) {
            SDKLogger.e(clazz.getName() + " analysis fail");
            e.printStackTrace();
        }
        
        return null;
    } 
    
    // 将实体对象转化为json对象
    public static JSONObject ObjToJo(Object obj) {
        try {
            Class<?> clazz= obj.getClass();    
            // Only fields declared on the runtime class itself are read; inherited fields are not
            // included.
            Field[] fields = clazz.getDeclaredFields();    
            JSONObject jo = new JSONObject();  
           
            for(int i = 0; i < fields.length; i++) {  
                String name = fields[i].getName();    
                // The getter name is derived from the field name, e.g. field "payType" is read
                // through getPayType; boolean fields are read through get, not is.
                String methodName = "get" + name.substring(0,1).toUpperCase()+name.substring(1);    
                Class<?> cls = fields[i].getType();  
                String type = cls.toString();
                
                if (type.equals("int")) {
                	// Integer.TYPE
                    jo.put(name, Integer.parseInt(String.valueOf(ReflexUtil.methodInvoke(clazz, obj, methodName))));
                } else if (type.equals("double")) {
                	// Double.TYPE
                    jo.put(name, Double.parseDouble(String.valueOf(ReflexUtil.methodInvoke(clazz, obj, methodName))));
                } else if (type.equals("long")) {
                	// Long.TYPE
                    jo.put(name, Long.parseLong(String.valueOf(ReflexUtil.methodInvoke(clazz, obj, methodName))));
                } else if (type.equals("boolean")) {
                	// Boolean.TYPE
                    jo.put(name, Boolean.parseBoolean(String.valueOf(ReflexUtil.methodInvoke(clazz, obj, methodName))));
                } else if (type.equals("class java.lang.String") || type.equals("class org.json.JSONObject") || type.equals("class org.json.JSONArray")) {
                    jo.put(name, cls.cast(ReflexUtil.methodInvoke(clazz, obj, methodName)));
                }
            }

            return jo;
        } catch (Exception e) {
            SDKLogger.e(obj.getClass().getName() + " transform fail");
            e.printStackTrace();
        }
        
        // On any failure the caller gets an empty JSONObject, never null.
        return new JSONObject();
    } 
    
}
