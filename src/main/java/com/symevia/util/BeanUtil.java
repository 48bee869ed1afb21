/*
 * Turns an object's public no-argument getters into a string map by reflection, and Date values
 * are formatted through DateUtil. A getter that throws is logged and skipped, so the rest are
 * still mapped.
 */
package com.symevia.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 实体转为请求参数：每个getXxx()取值，键为Xxx，空值不放，日期为yyyy-MM-dd HH:mm:ss
 */
public class BeanUtil {

	public static Map<String, String> beanToMap(Object bean) {
		Map<String, String> map = new HashMap<String, String>();
		for (Method method : bean.getClass().getMethods()) {
			String name = method.getName();
			// Skips a bare "get", statics, getters with arguments, and getClass through the Object
			// check. Getters prefixed "is" are not matched.
			if (!name.startsWith("get") || name.length() == 3 || method.getParameterTypes().length != 0
					|| Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class) {
				continue;
			}
			try {
				Object value = method.invoke(bean);
				if (value instanceof Date) {
					map.put(name.substring(3), DateUtil.formatNormal((Date) value));
				} else if (value != null) {
					// Keys keep the getter's capitalisation, so getFName gives the key FName.
					// getMethods includes inherited public getters, and it returns them in no set
					// order.
					map.put(name.substring(3), String.valueOf(value));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return map;
	}
}
