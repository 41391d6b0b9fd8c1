package com.lanladex.ta.aa.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

/**
 * XMLBean
 * <p/>
 * Base class of beans that write themselves as XML: toXML() gives a root element named after the
 * bean's class and, in name order, one child element per public no-argument getter (getX or
 * isX gives element X) holding the value's text. A null value gives an empty element.
 */
public class XMLBean {
    public XMLBean() {
    }

    public String toXML() {
        Class c = getClass();
        String root = c.getName().substring(c.getName().lastIndexOf('.') + 1);
        Method[] methods = c.getMethods();
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?>\n<").append(root).append(">\n");
        for (Method m : methods) {
            String name = m.getName();
            int pre = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (pre == 0 || name.length() == pre || m.getParameterCount() != 0
                    || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class
                    || m.getReturnType() == void.class)
                continue;
            Object value;
            try {
                value = m.invoke(this);
            } catch (Exception e) {
                continue;
            }
            String tag = name.substring(pre);
            sb.append("  <").append(tag).append('>');
            if (value != null) sb.append(escape(value.toString()));
            sb.append("</").append(tag).append(">\n");
        }
        return sb.append("</").append(root).append(">\n").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
