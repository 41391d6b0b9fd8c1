package com.lanladex.ta.aa.dao.builder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Extracted out the common features of Fields and Methods so that the Annotated Query can treat each the same.
 * 
 */
class FieldMapping {
    /**
     * The global Converter store, that links class data converter intsances to specific config's through the getInstance(...) methods.
     */
    protected static final ConcurrentMap<Class<? extends DataConverter>, ConcurrentMap<String, DataConverter>> converters = new ConcurrentHashMap<Class<? extends DataConverter>, ConcurrentMap<String, DataConverter>>();

    /**
     * The The data converters in this package want non-null input for their
     * config. 
     */
    protected static final String noConfig = "<![CDATA[com.lanladex.ta.aa.dao.builder.DAOConverter.NONE]]>";

    /**
     * The Field that got paired up to an annotation, for data injection.
     */
    protected Field field;

    /**
     * The Data Converter that will be used for moving data into and out of the
     * field for query operations.
     */
    protected Class<? extends DataConverter> converter;

    /**
     * The configuration to be passed into the data converter upon
     * instantiation.
     */
    protected String converterConfig;

    /**
     * The list of methods that have been paired up for this field mapping.
     */
    protected ConcurrentSet<Method> methods = new ConcurrentHashSet<Method>();

    /**
     * The list of converters that will be used by the method-paired converters.
     */
    protected ConcurrentMap<Method, MethodConverterDTO> methodConverter = new ConcurrentHashMap<Method, MethodConverterDTO>();

    /**
     * Binds a converter class and config to one method. It applies the same null-config
     * normalization as the field-level binding.
     */
    protected static class MethodConverterDTO {
        /**
         * The Data Converter that will be used for moving data into and out of the
         * field for query operations.
         */
        protected Class<? extends DataConverter> converter;

        /**
         * The configuration to be passed into the data converter upon
         * instantiation.
         */
        protected String converterConfig;

        public MethodConverterDTO(Class<? extends DataConverter> converter, String converterConfig) {
            setConverter(converter);
            setConverterConfig(converterConfig);
        }

        public void setConverter(Class<? extends DataConverter> converter) {
            this.converter = converter;
        }

        public Class<? extends DataConverter> getConverter() {
            return converter;
        }

        public void setConverterConfig(String converterConfig) {
            // A null config, or one that equals the marker after trimming, is stored as noConfig
            // itself. The cache key then matches the marker exactly. Any other config is stored
            // untrimmed, so configs differing only in whitespace get separate cached instances.
            if ((converterConfig == null) || ((converterConfig != null) && ((converterConfig.toString().trim()).equals(noConfig)))) {
                converterConfig = noConfig;
            }
            this.converterConfig = converterConfig;
        }

        public String getConverterConfig() {
            return converterConfig;
        }
    }

    /**
     * @return the field
     */
    public Field getField() {
        return field;
    }

    /**
     * @param field
     *            the field to set
     */
    protected void setField(Field field) {
        this.field = field;
    }

    /**
     * @return the converter
     */
    public Class<? extends DataConverter> getConverter() {
        return converter;
    }

    /**
     * @param converter
     *            the converter to set
     */
    protected void setConverter(Class<? extends DataConverter> converter) {
        this.converter = converter;
    }

    /**
     * @return the converterConfig
     */
    public String getConverterConfig() {
        return converterConfig;
    }

    /**
     * @param converterConfig
     *            the converterConfig to set
     */
    protected void setConverterConfig(String converterConfig) {
        // This normalization matches MethodConverterDTO.setConverterConfig, so field-level and
        // method-level bindings with equal configs reach the same cached converter.
        if ((converterConfig == null)
                || ((converterConfig != null) && ((converterConfig.toString().trim()).equals(noConfig)))) {
            converterConfig = noConfig;
        }
        this.converterConfig = converterConfig;
    }

    /**
     * @return A new instance of a data converter based upon the set info of
     *         {@link #getConverter()} and {@link #getConverterConfig()}. This
     *         instance will be cached for other uses of the same configuration
     *         and converter class.
     */
    public DataConverter getConverterInstance() throws InstantiationException, IllegalAccessException,
    IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
        Class<? extends DataConverter> c = getConverter();
        return getConverterInstance(c);
    }

    /**
     * @param c
     *            The converted class to get or create an instance for
     * @return A new instance of a data converter based upon the requested classes information.
     */
    public DataConverter getConverterInstance(Class<? extends DataConverter> c) throws InstantiationException,
    IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException,
    SecurityException {
        if (c != null) {
            // The field-level config is used even when c is a different class from getConverter().
            return getConverterInstance(c, getConverterConfig());
        }
        return null;
    }

    /**
     * @param mcDTO The Method Converter DTO to get or create an instance for
     * @return A new instance of a data converter based upon the requested classes information.
     */
    public DataConverter getConverterInstance(MethodConverterDTO mcDTO) throws InstantiationException,
    IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException,
    SecurityException {
        if (mcDTO != null) {
            Class<? extends DataConverter> c = mcDTO.getConverter();
            String converterConfig = mcDTO.getConverterConfig();
            return getConverterInstance(c, converterConfig);
        }
        return null;
    }

    /**
     * @param c
     *            The requested class to make or retrieve the instance of
     * @param cfg
     *            The string config for the instance, passed into the classes
     *            constructor
     * @return The globally cached converter instance for the class and config,
     *         created and cached on first request, or null if <tt>c</tt> is null
     */
    public DataConverter getConverterInstance(Class<? extends DataConverter> c, String cfg)
            throws InstantiationException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException, SecurityException {
        // The cache has two levels, first by converter class and then by config string. Both
        // levels use putIfAbsent, so callers racing to create an entry all get the instance that
        // won. A losing instance is dropped after construction, which means a converter
        // constructor can run more than once for one key.
        if (c != null) {
            // A null config is rejected here rather than defaulted. The setters are what map null
            // to noConfig.
            if (cfg == null) {
                throw new IllegalArgumentException("The Config cannot be null");
            }
            ConcurrentMap<String, DataConverter> aMap = converters.get(c);
            if (aMap == null) {
                aMap = new ConcurrentHashMap<String, DataConverter>();
                ConcurrentMap<String, DataConverter> existingMap = converters.putIfAbsent(c, aMap);
                if (existingMap != null) {
                    aMap = existingMap;
                }
            }
            DataConverter conv = aMap.get(cfg);
            if (conv == null) {
                // The noConfig marker selects the no-arg constructor, and any other config goes to
                // a public (String) constructor. getConstructor throws NoSuchMethodException when
                // no such constructor exists, and that exception reaches the caller.
                if (noConfig.equals(cfg)) {
                    conv = (DataConverter) c.newInstance();
                } else {
                    Constructor<?> constructor = c.getConstructor(String.class);
                    if (constructor != null) {
                        conv = (DataConverter) constructor.newInstance(cfg);
                    } else {
                        conv = (DataConverter) c.newInstance();
                    }
                }
                DataConverter existingConv = aMap.putIfAbsent(cfg, conv);
                if (existingConv != null) {
                    conv = existingConv;
                }
            }
            return conv;
        }
        return null;
    }

    /**
     * @return the method
     */
    public Set<Method> getMethods() {
        // Returns the set held by this mapping rather than a copy, so changes made through it
        // apply to this mapping.
        return methods;
    }

    /**
     * @param method
     *            the method to set
     */
    protected void setMethods(ConcurrentSet<Method> method) {
        this.methods = method;
    }

    /**
     * Atomically adds a method to the set of methods.
     *
     * @param m the method to add if it has not already been added
     * @return true if the method has been added, false if it had already been added
     */
    protected boolean addMethod(Method m) {
        if (m != null) {
            // A null method is ignored and reported as not added.
            return methods.addIfAbsent(m);
        }
        return false;
    }

    /**
     * Atomically adds the set of methods to the existing methods
     *
     * @param ms The Set of methods to add
     */
    protected void addMethods(Set<Method> ms) {
        if (ms != null) {
            methods.addAll(ms);
        }
    }

    /**
     * Finds and removes a method from the existing methods.
     *
     * @param m The method to remove
     * @return <true> - If a equals match was found and removed from the set. <false> If no method existed in the list.
     */
    protected boolean removeMethod(Method m) {
        if (m != null) {
            return methods.remove(m);
        }
        return false;
    }

    /**
     * @param m
     *            The lookup key to find the converter for
     * @return The method converter that was associated with the requested key
     *         of <tt>m</tt> or null.
     */
    protected MethodConverterDTO getConverter(Method m) {
        if (m != null) {
            return methodConverter.get(m);
        }
        return null;
    }

    /**
     * @return The raw Method Converter's used by the getConverter(...) method in this instance
     */
    protected ConcurrentMap<Method, MethodConverterDTO> getMethodConverters() {
        return methodConverter;
    }

    /**
     * @param m
     *            The method to bind the converter instance to
     * @param converter
     *            The class to instantiate for the converter, if null this is
     *            ignored
     * @param cfg
     *            The configuration string, if null defaults to
     *            <tt>noConfig</tt>
     */
    protected void addConverter(Method m, Class<? extends DataConverter> converter, String cfg) {
        if ((m != null) && (converter != null)) {
            // putIfAbsent keeps the first binding for a method and ignores later ones.
            // addConverters, by contrast, overwrites.
            methodConverter.putIfAbsent(m, new MethodConverterDTO(converter, cfg));
        }
    }

    /**
     * Adds all converters from the passed in method list to this method list
     *
     * @param ms The method converters to add
     */
    protected void addConverters(ConcurrentMap<Method, MethodConverterDTO> ms) {
        // putAll replaces existing bindings for the same methods, and a null map throws
        // NullPointerException.
        methodConverter.putAll(ms);
    }

    /**
     * @param m
     *            The method the converter was bound to
     * @return The instance of the data converter that was bound to the method.
     *         This method can return null if no data converter was ever bound to
     *         the Method or if <tt>m</tt> is null
     */
    protected DataConverter getConverterInstance(Method m) throws InstantiationException, IllegalAccessException,
    IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
        return getConverterInstance(getConverter(m));
    }

    /**
     * Generates a set of trimmed aliases from an array, skipping null and empty entries.
     * @param aliasnames The input array to collect aliases from
     * @return the set of cleaned up aliases
     */
    public static Set<String> getAliases(String[] aliasnames) {
        // A null array gives an immutable empty set; otherwise the result is a mutable HashSet.
        // Entries that collide after trimming collapse into one. For example, {" a", "a ", "",
        // null} gives {"a"}.
        Set<String> aliases;
        if (aliasnames != null) {
            aliases = new HashSet<String>(aliasnames.length);
            for (String entry : aliasnames) {
                if (entry != null) {
                    entry = entry.trim();
                    if (!"".equals(entry)) {
                        aliases.add(entry);
                    }
                }
            }
        } else {
            aliases = Collections.emptySet();
        }
        return aliases;
    }
}
