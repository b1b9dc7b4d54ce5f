/*
 * Debug helpers print a JSON string with its length, or each declared field of an object with
 * class name, field count and hash code, through a nested logger writing to standard output.
 */
package org.json;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** <code>JsonWPTestUtil.java</code> 家常用工具包, 一般用与测试
 */
public final class JsonWPTestUtil {

	private static final Log log = new Log();
	
	public static void printJson(String json) {
		log.debug(json + "<length>" + json.length() + "</length>");
	}
	
	/** 打印类型封装 */
	public static void printBean(Object obj) {
		//得到全部属性
		Field[] fields = obj.getClass().getDeclaredFields();
		for (Field field : fields) {
			try {
				// Skips the compiler-made outer-instance reference that inner classes carry.
				if (field.getName().equals("this$0")) {
					continue;
				}
				// Any field whose modifiers are not exactly PUBLIC, including public static ones,
				// is opened before reading.
				if (field.getModifiers() != Modifier.PUBLIC) {
					field.setAccessible(true); //授权
				}
				log.debug(field.getName() + " = " + field.get(obj) + "<bean_name>"
				+ obj.getClass().getSimpleName() + "</bean_name><fields>" + fields.length //只能数属性在一个类内
				+ "</fields>" + "<obj_hashcode>" +  obj.hashCode() + "</obj_hashcode>");
			} catch (IllegalArgumentException | IllegalAccessException e) {
				// A failed read logs an error and the loop moves on to the next field.
				log.debug("ERROR! " + obj.getClass().getSimpleName() + " is bad!");
			}
		}
	}
	
	/** 是记录器 */
	private static final class Log {
		
		private static String tag = "Json_Test_Log: ";
		
		void debug(String msg) {
			System.out.println(tag + msg);
		}
	}
}
