/*
 * Maps between JSON and plain objects by reflection. beanFields collects every non-static,
 * non-final, non-synthetic field, starting with the class and moving up its superclasses. keyOf
 * turns each field name into a JSON key by dropping one leading m. parseObject and parseList build
 * instances from JSON through a no-arg constructor. toJsonObject and toJsonArray go the other way
 * and recurse through lists.
 */
package com.cybelor.easyparking.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON与实体类互转：JSON的键名为字段名去掉开头的"m"（mPid <-> "Pid"）
 */
public class BeanParser {

	/**
	 * 将JSON对象解析为实体；JSON中没有的键保留字段的默认值，json为null时返回null
	 */
	public static <T> T parseObject(Class<T> cls, JSONObject json) {
		// A null object gives null, so in parseList an array entry that is not an object becomes a
		// null element.
		if (null == json) {
			return null;
		}
		try {
			// A no-arg constructor is required; it may be private because of setAccessible. If
			// there is none, the NoSuchMethodException comes back as IllegalStateException.
			Constructor<T> constructor = cls.getDeclaredConstructor();
			constructor.setAccessible(true);
			T bean = constructor.newInstance();
			for (Field field : beanFields(cls)) {
				String key = keyOf(field);
				// isNull is true both for a missing key and for JSON null, so such fields keep
				// their default values.
				if (json.isNull(key)) {
					continue;
				}
				// Field types not listed below, such as char or a nested bean, are left unset.
				Class<?> type = field.getType();
				if (type == String.class) {
					field.set(bean, json.getString(key));
				} else if (type == int.class || type == Integer.class) {
					// getInt accepts numbers and numeric strings and truncates, so 7.9 gives 7; a
					// non-numeric value throws JSONException.
					field.set(bean, json.getInt(key));
				} else if (type == long.class || type == Long.class) {
					field.set(bean, json.getLong(key));
				} else if (type == double.class || type == Double.class) {
					field.set(bean, json.getDouble(key));
				} else if (type == float.class || type == Float.class) {
					// The value is read as a double and narrowed, so any precision beyond float is
					// lost.
					field.set(bean, (float) json.getDouble(key));
				} else if (type == boolean.class || type == Boolean.class) {
					field.set(bean, json.getBoolean(key));
				} else if (List.class.isAssignableFrom(type)) {
					// Every List field is filled as a list of strings whatever its declared
					// element type, so [1,2] becomes ["1","2"].
					field.set(bean, parseList(String.class, json.get(key)));
				}
			}
			return bean;
		} catch (JSONException e) {
			// A JSON mismatch becomes IllegalArgumentException with the class's simple name in
			// front; a reflection failure becomes IllegalStateException.
			throw new IllegalArgumentException(cls.getSimpleName() + ": " + e.getMessage(), e);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(cls.getSimpleName(), e);
		}
	}

	/**
	 * 解析body中key对应的数组；没有该数组时返回空列表
	 */
	public static <T> List<T> parseList(Class<T> cls, String key, Object body) {
		// A body that is not an object, including null, gives an empty list. A missing key returns
		// null from opt and also ends as an empty list.
		if (body instanceof JSONObject) {
			return parseList(cls, ((JSONObject) body).opt(key));
		}
		return new ArrayList<T>();
	}

	/**
	 * 解析JSON数组，元素为对象（实体）或字符串；不是数组时返回空列表
	 */
	public static <T> List<T> parseList(Class<T> cls, Object array) {
		List<T> list = new ArrayList<T>();
		if (array instanceof JSONArray) {
			JSONArray jsonArray = (JSONArray) array;
			for (int i = 0; i < jsonArray.length(); i++) {
				// For String each element goes through optString, so a number or an object becomes
				// its text form.
				if (cls == String.class) {
					list.add(cls.cast(jsonArray.optString(i)));
				} else {
					// optJSONObject gives null for an element that is not an object, so the list
					// gets a null entry there.
					list.add(parseObject(cls, jsonArray.optJSONObject(i)));
				}
			}
		}
		return list;
	}

	/**
	 * 将实体转为JSON对象，null字段不输出
	 */
	public static JSONObject toJsonObject(Object bean) {
		JSONObject json = new JSONObject();
		try {
			for (Field field : beanFields(bean.getClass())) {
				Object value = field.get(bean);
				if (value instanceof List) {
					// Only List values are converted here; every other value is passed to putOpt
					// unchanged.
					value = toJsonArray((List<?>) value);
				}
				// putOpt does nothing for a null value, so null fields are left out instead of
				// being written as JSON null.
				json.putOpt(keyOf(field), value);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return json;
	}

	/**
	 * 将列表转为JSON数组：字符串、数字、布尔值原样放入，其他元素按实体转换
	 */
	public static JSONArray toJsonArray(List<?> list) {
		JSONArray array = new JSONArray();
		for (Object item : list) {
			// Null, strings, numbers and booleans go in as they are; any other element is
			// converted as a bean through toJsonObject.
			if (null == item || item instanceof String || item instanceof Number
					|| item instanceof Boolean) {
				array.put(item);
			} else {
				array.put(toJsonObject(item));
			}
		}
		return array;
	}

	private static String keyOf(Field field) {
		String name = field.getName();
		// One leading m is removed whenever it is present, so mPid gives Pid, a field named mode
		// gives ode, and a name without m stays unchanged.
		return name.startsWith("m") ? name.substring(1) : name;
	}

	private static List<Field> beanFields(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		// The walk stops before Object and lists subclass fields first. If a subclass and a
		// superclass both declare a name, both map to one key, and in toJsonObject the superclass
		// value, written later, wins.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				// Static and final fields such as serialVersionUID are skipped. So are synthetic
				// fields, such as an inner class's reference to its outer instance.
				if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.isSynthetic()) {
					continue;
				}
				// This lets private fields be read and written by both the parse and the serialize
				// paths.
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}
}
