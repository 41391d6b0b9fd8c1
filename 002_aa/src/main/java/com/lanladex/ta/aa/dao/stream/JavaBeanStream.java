package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.EntryNVStream;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.basic.BasicSelector;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This class represents data that can dispense itself upon request in the
 * NVStream format.
 * 
 */
public class JavaBeanStream implements NVStream, Inputs {
	/**
	 * Core data of this class
	 */
	protected Object javaBean;

	/**
	 * Core data of this class
	 */
	protected Selector selector;

	/**
	 * Core data of this class
	 */
	protected Object target;

	/**
	 * Empty argument list used when invoking getter methods without arguments
	 */
	protected static final Object[] noArgs = new Object[0];

	/**
	 * String translator for this object
	 */
	protected ColumnMap columnMap;

	/**
	 * Constructor
	 * 
	 * @param javaBean
	 *            bean that carries the data
	 */
	public JavaBeanStream(Object javaBean) {
		// A null bean is replaced by a plain Object. Lookups then fail with
		// PropertyNotFoundException and properties() is empty, because getClass is skipped and
		// Object has no other getters.
		if (javaBean == null) {
			javaBean = new Object();
		}

		setJavaBean(javaBean);
	}

	/**
	 * Constructor
	 * 
	 * @param selectorName
	 *            name that businesses can use to identify this object
	 * @param javaBean
	 *            bean that carries the data
	 */
	public JavaBeanStream(String selectorName, Object javaBean) {
		this(javaBean);
		setSelectorName(selectorName);
	}

	/**
	 * Constructor
	 * 
	 * @param selectorName
	 *            name that businesses can use to identify this object
	 * @param javaBean
	 *            bean that carries the data
	 * @param target
	 *            name that adapters can use to identify this object
	 */
	public JavaBeanStream(String selectorName, Object javaBean, Object target) {
		// The constructors chain, so the bean is set first, then the selector, then the target,
		// then the column map.
		this(selectorName, javaBean);
		setTarget(target);
	}

	/**
	 * Constructor
	 * 
	 * @param selectorName
	 *            name that businesses can use to identify this object
	 * @param javaBean
	 *            bean that carries the data
	 * @param target
	 *            name that adapters can use to identify this object
	 * @param columnMap
	 *            translator for this object
	 */
	public JavaBeanStream(String selectorName, Object javaBean, Object target, ColumnMap columnMap) {
		this(selectorName, javaBean, target);
		setInputColumnMap(columnMap);
	}

	/**
	 * @return the bean that carries the data
	 */
	public Object getJavaBean() {
		return javaBean;
	}

	/**
	 * @param javaBean
	 *            the bean that carries the data
	 */
	public void setJavaBean(Object javaBean) {
		this.javaBean = javaBean;
	}

	/**
	 * @return itself: the NVStream carrier
	 */
	public NVStream getNVStream() throws QueryException {
		return this;
	}

	/**
	 * Create a basic selector from a selector name. If you wish your objects
	 * can respond to specific subsets of data, create a selector and use
	 * setSelector(). This method is useful for simpler cases
	 * 
	 * @param selectorName
	 *            name that businesses can use to identify this object
	 */
	public void setSelectorName(String selectorName) {
		setSelector(new BasicSelector(selectorName));
	}

	/**
	 * This is the basic getter-setter form of the dependency injection pattern.
	 * 
	 * @param selector
	 *            name that businesses can use to identify this object
	 */
	public void setSelector(Selector selector) {
		this.selector = selector;
	}

	/**
	 * @return name that businesses can use to identify this object
	 */
	public Selector getSelector() throws QueryException {
		return selector;
	}

	/**
	 * @return name that adapters can use to identify this object
	 */
	public Object getTarget() throws QueryException {
		return target;
	}

	/**
	 * @param target
	 *            name that adapters can use to identify this object
	 */
	public void setTarget(Object target) {
		this.target = target;
	}

	/**
	 * Place a name-object pair in the qualifier option list, see the Selector
	 * object for details about qualifier options
	 * 
	 * @param optionName
	 *            name that hints at the meaning of the option
	 * @param value
	 *            meaning of the option
	 */
	public Object addQualifier(String optionName, Object value) throws QueryException {
		// This returns whatever the qualifier list returns for the put. It returns null when there
		// is no selector or no qualifier list, so a null result does not tell these cases apart.
		Selector selector = getSelector();
		if (selector != null) {
			EntryNVStream qualifiers = selector.getQualifiers();
			if (qualifiers != null) {
				return qualifiers.putAllowNull(optionName, value);
			}
		}
		return null;
	}

	/**
	 * Return true if the name passed in is included in this object. If it is
	 * not included, return false
	 * 
	 * @param name
	 *            name of value
	 * @return true if the name is present, otherwise false
	 */
	public boolean containsName(String name) throws QueryException {
		// The getter is only located, never invoked, so the bean's getter code does not run here.
		try {
			/*
			 * The argument classes are derived from the argument section of
			 * the name, if any; each argument is treated as a String
			 */
			String mappedName = getMappedName(name);
			findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			return true;
		} catch (PropertyNotFoundException pnfe) {
			return false;
		} catch (Exception e) {
			throw new QueryException(e.getMessage(), e);
		}
	}

	//
	// Inputs methods
	//
	/**
	 * @return ColumnMap if a translator is present, null otherwise
	 */
	public ColumnMap getInputColumnMap() {
		return columnMap;
	}

	/**
	 * Translators are used to shield the system from volatile naming
	 * conventions. If a translator is passed in, all name references to this
	 * object must first translate the name correctly
	 * 
	 * @param columnMap
	 *            translator
	 */
	public void setInputColumnMap(ColumnMap columnMap) {
		this.columnMap = columnMap;
	}

	/**
	 * Map the name passed in to the name that exists in the system. The name
	 * passed in ISN'T necessarily the name that exists in the system.
	 * 
	 * @param inputName
	 *            name used outside of this object
	 * @return pass-through name for internal use
	 */
	protected String getMappedName(String inputName) throws PropertyNotFoundException {
		// With no ColumnMap the name passes through unchanged. A PropertyNotFoundException from
		// the map reaches the caller, and properties() relies on that to filter names.
		ColumnMap map = getInputColumnMap();
		if (map != null) {
			return map.mapName(inputName);
		}
		return inputName;
	}

	/**
	 * Return an iterator to all of the proper names of information in this
	 * object
	 * 
	 * @return iterator that contains the property names
	 */
	public Iterator<String> iterator() {
		// QueryException is checked, and this method declares no checked exceptions, so the
		// failure is rethrown unchecked.
		try {
			return properties();
		} catch (QueryException qe) {
			throw new RuntimeException(qe.getMessage(), qe);
		}
	}

	//
	// JavaBeanStream methods
	//
	/**
	 * Return an iterator to all of the proper names of information in this
	 * object
	 * 
	 * @return iterator that contains the property names
	 * @throws QueryException
	 */
	public Iterator<String> properties() throws QueryException {
		return properties(false);
	}

	/**
	 * Return an iterator to all of the proper names of information in this
	 * object
	 * 
	 * @return iterator that contains the property names
	 * @throws QueryException
	 */
	public Iterator<String> properties(boolean unmapped) throws QueryException {
		// Collecting into a HashSet gives no defined order. It also collapses duplicates, so
		// getX() and isX() yield one "x".
		Set<String> props = new HashSet<String>();

		Object bean = getJavaBean();
		if (bean != null) {
			Class<?> cls = bean.getClass();

			// getMethods returns public methods only, inherited ones included. Both "get" and "is"
			// methods with no parameters become properties, whatever their return type. Getters
			// that take arguments are skipped even though the lookup can reach them.
			for (Method method : cls.getMethods()) {
				String methodName = method.getName();

				// Skip out if Class.getClass() is encountered...
				if (methodName.equals("getClass")) {
					continue;
				}

				/*
				 * If it starts with get followed by at least one character
				 * then treat it like a getter method
				 */
				if (!methodName.startsWith("get") || methodName.length() <= 3) {
					/*
					 * If it starts with is followed by at least one character
					 * then treat it like a boolean getter, otherwise skip it
					 */
					if (!methodName.startsWith("is") || methodName.length() <= 2) {
						continue;
					}
					Class<?>[] params = method.getParameterTypes();
					if (params.length == 0) { // skip out if it takes a
												// parameter
						String propName;
						if (methodName.length() > 3) {
							methodName.substring(2);
							// For an "is" name: "isActive" becomes "active". When the second
							// letter is upper case the name keeps its case, so "isOK" stays "OK".
							String firstLetter = methodName.substring(2, 3).toLowerCase();
							String secondLetter = methodName.substring(3, 4);
							if (secondLetter.equals(secondLetter.toLowerCase())) {
								propName = firstLetter + methodName.substring(3);
							} else {
								propName = methodName.substring(2);
							}
						} else {
							// This handles a three-letter "is" name, so "isX" becomes "x".
							String fullName = methodName.substring(2);
							String firstLetter = methodName.substring(2, 3).toLowerCase();

							String restOfName;
							if (fullName.length() > 1) {
								restOfName = methodName.substring(3);
							} else {
								restOfName = "";
							}

							propName = firstLetter + restOfName;
						}

						// When mapping is requested, a name the ColumnMap rejects is left out. The
						// set still holds the bean-side name, not the mapped one.
						try {
							if (!unmapped) {
								getMappedName(propName);
							}
							props.add(propName);
						} catch (PropertyNotFoundException pnfe) {
							// Do not add names that are not mapped
						}
					}
				} else {
					Class<?>[] params = method.getParameterTypes();
					if (params.length == 0) { // skip out if it takes a
												// parameter
						String propName;
						if (methodName.length() > 4) {
							methodName.substring(3);
							// For a "get" name: "getFirstName" becomes "firstName". When the
							// second letter is upper case the capitals are kept, so "getURL"
							// becomes "URL" and not "uRL".
							String firstLetter = methodName.substring(3, 4).toLowerCase();
							String secondLetter = methodName.substring(4, 5);
							if (secondLetter.equals(secondLetter.toLowerCase())) {
								propName = firstLetter + methodName.substring(4);
							} else {
								propName = methodName.substring(3);
							}
						} else {
							// This handles a four-letter "get" name, so "getX" becomes "x".
							String fullName = methodName.substring(3);
							String firstLetter = methodName.substring(3, 4).toLowerCase();

							String restOfName;
							if (fullName.length() > 1) {
								restOfName = methodName.substring(4);
							} else {
								restOfName = "";
							}

							propName = firstLetter + restOfName;
						}

						try {
							if (!unmapped) {
								getMappedName(propName);
							}
							props.add(propName);
						} catch (PropertyNotFoundException pnfe) {
							// Do not add names that are not mapped
						}
					}
				}
			}
		}

		return props.iterator();
	}

	//
	// Getter methods
	//
	/**
	 * Return the array data stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return Array value
	 */
	public Array getArray(String name) throws PropertyNotFoundException {
		Array returnValue = null;
		try {
			// The mapped name, argument section included, drives both the method lookup and the
			// argument values. A ColumnMap must therefore keep any "(...)" part it receives.
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			if (Array.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				returnValue = (Array) m.invoke(javaBean, args);
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + Array.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * From the given name, extract the method argument values written
	 * within parentheses and return an Object array containing those values
	 * 
	 * @param name from which to decide the chunk to determine the optional method argument values
	 * 
	 * @return Object array containing the optional method argument values
	 */
	protected Object[] getMethodArgs(String name) {
		if (name != null) {
			name = name.trim(); // remove outlying spaces
			// extracts values from name that are within parenthesis
			if (name.endsWith(")") && name.contains("(")) {
				// The text between the last '(' and the closing ')' is split on commas.
				// StringTokenizer skips empty tokens, so "f(a,,b)" gives ["a", "b"] and "f()"
				// gives no arguments. Spaces inside a token are kept, so "f( a )" passes " a ".
				String argsString = name.substring(name.lastIndexOf('(') + 1, name.length() - 1);
				StringTokenizer st = new StringTokenizer(argsString, ",");
				int count = st.countTokens();
				List<String> args = new ArrayList<String>(count);
				while(st.hasMoreTokens()) {
					args.add(st.nextToken());
				}
				return args.toArray();
			}
		}
		// Return an empty array of the right type instead of null
		return noArgs;
	}

	
	/**
	 * From the given name, determine the classes of the method arguments
	 * written within parentheses and return a Class array containing them
	 * 
	 * @param name from which to decide the chunk to determine the optional method argument classes
	 * 
	 * @return Class array containing the optional method argument classes
	 */
	protected Class<?>[] getMethodClassArgs(String name) {
		if (name != null) {
			name = name.trim(); // remove outlying spaces
			// extracts values from name that are within parenthesis
			if (name.endsWith(")") && name.contains("(")) {
				// This must tokenize exactly as getMethodArgs does. The Class array here and the
				// value array there have to be the same length for the looked-up method to accept
				// the invoke call.
				String argsString = name.substring(name.lastIndexOf('(') + 1, name.length() - 1);
				StringTokenizer st = new StringTokenizer(argsString, ",");
				int count = st.countTokens();
				List<Class<?>> args = new ArrayList<Class<?>>(count);
				while(st.hasMoreTokens()) {
					/*
					 * Since getMethodArgs returns the argument values as Strings,
					 * every explicitly passed in argument is treated as a String
					 * so that the method signature can be matched.
					 * The lookup needs an array of Class while Method.invoke
					 * takes an array of objects, so the values are dropped here
					 * and all arguments are declared as String
					 */
					st.nextToken();
					// adds String.class to the args array
					args.add(String.class);
				}
				// Every argument is declared as String, so only getters whose parameters are all
				// String can be addressed with the "name(args)" form.
				return (Class<?>[]) args.toArray(new Class[0]);
			}
		}
		
		// Return an empty array and let findGetterMethod do the rest
		return new Class<?>[0];
	}
	
	/**
	 * Return the list data stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return List value
	 */
	public List<?> getList(String name) throws PropertyNotFoundException {
		List<?> returnValue = null;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			if (List.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				returnValue = (List<?>) m.invoke(javaBean, args);
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + List.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the map data stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return Map value
	 */
	public Map<?, ?> getMap(String name) throws PropertyNotFoundException {
		Map<?, ?> returnValue = null;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			if (Map.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				returnValue = (Map<?, ?>) m.invoke(javaBean, args);
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + Map.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the set data stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return Set value
	 */
	public Set<?> getSet(String name) throws PropertyNotFoundException {
		Set<?> returnValue = null;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			if (Set.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				returnValue = (Set<?>) m.invoke(javaBean, args);
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + Set.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the nested NVStream value stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return NVStream value
	 */
	public NVStream getNVStream(String name) throws PropertyNotFoundException {
		NVStream returnValue = null;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			if (NVStream.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				returnValue = (NVStream) m.invoke(javaBean, args);
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + NVStream.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return an InputStream that contains the data value stored in this input
	 * device
	 * 
	 * @param name
	 *            name of value
	 * @return InputStream contains the raw bytes of data
	 */
	public InputStream getAsciiStream(String name) throws PropertyNotFoundException {
		InputStream returnValue = null;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			if (InputStream.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				returnValue = (InputStream) m.invoke(javaBean, args);
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + InputStream.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the big decimal data stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return BigDecimal value
	 */
	public BigDecimal getBigDecimal(String name) throws PropertyNotFoundException {
		BigDecimal returnValue = null;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			// Only a Number value reaches this conversion, and it goes through its toString. A
			// Double 1.5 gives BigDecimal 1.5, not the binary expansion of the double. NaN or
			// Infinity fails to parse and is reported as PropertyNotFoundException.
			if (BigDecimal.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				returnValue = (BigDecimal) m.invoke(javaBean, args);
			} else if (isNumber(cls)) {
				Object[] args = getMethodArgs(mappedName);
				Object value = m.invoke(javaBean, args);
				// On this path a null value gives a null result. The primitive accessors report
				// the same null as an error.
				if (value != null) {
					Number number = getNumericValue(name, value);
					returnValue = new BigDecimal(number.toString());
				} else {
					returnValue = null;
				}
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + BigDecimal.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return an InputStream that contains the data value stored in this input
	 * device
	 * 
	 * @param name
	 *            name of value
	 * @return InputStream contains the raw bytes of data
	 */
	public InputStream getBinaryStream(String name) throws PropertyNotFoundException {
		InputStream returnValue = null;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			if (InputStream.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				returnValue = (InputStream) m.invoke(javaBean, args);
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + InputStream.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the blob value stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return Blob value
	 */
	public Blob getBlob(String name) throws PropertyNotFoundException {
		Blob returnValue = null;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			if (Blob.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				returnValue = (Blob) m.invoke(javaBean, args);
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + Blob.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the boolean data stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return boolean value
	 */
	public boolean getBoolean(String name) throws PropertyNotFoundException {
		boolean returnValue = false;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			// Both boolean and Boolean are accepted. A null Boolean raises an exception rather
			// than returning false.
			if (boolean.class.isAssignableFrom(cls) || Boolean.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				Boolean bval = (Boolean) m.invoke(javaBean, args);
				if (bval != null) {
					returnValue = bval.booleanValue();
				} else {
					throw new PropertyNotFoundException("Property: " + name + " found but was null", name);
				}
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + boolean.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the byte data stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return byte value
	 */
	public byte getByte(String name) throws PropertyNotFoundException {
		byte returnValue = 0;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			// isAssignableFrom on a primitive class matches only that exact primitive. A Byte
			// return type therefore takes the isNumber branch below.
			if (byte.class.isAssignableFrom(cls)) {

				Object[] args = getMethodArgs(mappedName);
				Byte bval = (Byte) m.invoke(javaBean, args);
				if (bval != null) {
					returnValue = bval.byteValue();
				} else {
					throw new PropertyNotFoundException("Property: " + name + " found but was null", name);
				}
			} else if (isNumber(cls)) {
				Object[] args = getMethodArgs(mappedName);
				Object value = m.invoke(javaBean, args);
				Number number = getNumericValue(name, value);
				returnValue = number.byteValue();
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + byte.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the array of byte data stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return byte [] value
	 */
	public byte[] getBytes(String name) throws PropertyNotFoundException {
		byte[] returnValue = null;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			if (byte[].class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				returnValue = (byte[]) m.invoke(javaBean, args);
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + byte[].class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the character data stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return Character value
	 */
	public char getChar(String name) throws PropertyNotFoundException {
		char returnValue = 0;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			// A null Character raises an exception rather than returning the zero char.
			if (char.class.isAssignableFrom(cls) || Character.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				Character cval = (Character) m.invoke(javaBean, args);
				if (cval != null) {
					returnValue = cval.charValue();
				} else {
					throw new PropertyNotFoundException("Property: " + name + " found but was null", name);
				}
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + char.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return a Reader that contains the data value stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return Reader contains the raw bytes of data
	 */
	public Reader getCharacterStream(String name) throws PropertyNotFoundException {
		Reader returnValue = null;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			if (Reader.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				returnValue = (Reader) m.invoke(javaBean, args);
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + Reader.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the clob value stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return Clob value
	 */
	public Clob getClob(String name) throws PropertyNotFoundException {
		Clob returnValue = null;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			if (Clob.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				returnValue = (Clob) m.invoke(javaBean, args);
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + Clob.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the java.sql.Date data stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return java.sql.Date value
	 */
	public Date getDate(String name) throws PropertyNotFoundException {
		Date returnValue = null;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			// Only java.sql.Date and its subclasses match. A getter declared as java.util.Date or
			// Timestamp is rejected.
			if (Date.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				returnValue = (Date) m.invoke(javaBean, args);
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + Date.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the double data stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return double value
	 */
	public double getDouble(String name) throws PropertyNotFoundException {
		double returnValue = 0;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			if (double.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				Double dval = (Double) m.invoke(javaBean, args);
				if (dval != null) {
					returnValue = dval.doubleValue();
				} else {
					throw new PropertyNotFoundException("Property: " + name + " found but was null", name);
				}
			} else if (isNumber(cls)) {
				Object[] args = getMethodArgs(mappedName);
				Object value = m.invoke(javaBean, args);
				Number number = getNumericValue(name, value);
				returnValue = number.doubleValue();
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + double.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the float data stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return float value
	 */
	public float getFloat(String name) throws PropertyNotFoundException {
		float returnValue = 0;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			if (float.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				Float fval = (Float) m.invoke(javaBean, args);
				if (fval != null) {
					returnValue = fval.floatValue();
				} else {
					throw new PropertyNotFoundException("Property: " + name + " found but was null", name);
				}
			} else if (isNumber(cls)) {
				Object[] args = getMethodArgs(mappedName);
				Object value = m.invoke(javaBean, args);
				Number number = getNumericValue(name, value);
				returnValue = number.floatValue();
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + float.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the integer data stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return int value
	 */
	public int getInt(String name) throws PropertyNotFoundException {
		int returnValue = 0;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			if (int.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				Integer ival = (Integer) m.invoke(javaBean, args);
				if (ival != null) {
					returnValue = ival.intValue();
				} else {
					throw new PropertyNotFoundException("Property: " + name + " found but was null", name);
				}
			} else if (isNumber(cls)) {
				Object[] args = getMethodArgs(mappedName);
				Object value = m.invoke(javaBean, args);
				Number number = getNumericValue(name, value);
				returnValue = number.intValue();
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + int.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the long data stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return long value
	 */
	public long getLong(String name) throws PropertyNotFoundException {
		long returnValue = 0;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			if (long.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				Long lval = (Long) m.invoke(javaBean, args);
				if (lval != null) {
					returnValue = lval.longValue();
				} else {
					throw new PropertyNotFoundException("Property: " + name + " found but was null", name);
				}
			} else if (isNumber(cls)) {
				Object[] args = getMethodArgs(mappedName);
				Object value = m.invoke(javaBean, args);
				Number number = getNumericValue(name, value);
				// A float or double is truncated toward zero, so 2.9 gives 2. A BigDecimal beyond
				// the long range keeps only its low-order 64 bits.
				returnValue = number.longValue();
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + long.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the java object data stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return java.lang.Object value
	 */
	public Object getObject(String name) throws PropertyNotFoundException {
		Object returnValue = null;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			// Primitive return values come back boxed. A null return is passed through unchanged.
			Object[] args = getMethodArgs(mappedName);
			returnValue = m.invoke(javaBean, args);

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the short data stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return short value
	 */
	public short getShort(String name) throws PropertyNotFoundException {
		short returnValue = 0;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			if (short.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				Short sval = (Short) m.invoke(javaBean, args);
				if (sval != null) {
					returnValue = sval.shortValue();
				} else {
					throw new PropertyNotFoundException("Property: " + name + " found but was null", name);
				}
			} else if (isNumber(cls)) {
				Object[] args = getMethodArgs(mappedName);
				Object value = m.invoke(javaBean, args);
				Number number = getNumericValue(name, value);
				// Values outside the short range wrap. An int 70000 gives short 4464.
				returnValue = number.shortValue();
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + short.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the string data stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return String value
	 */
	public String getString(String name) throws PropertyNotFoundException {
		String returnValue = null;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));

			// Any return type is accepted and converted with String.valueOf, so an int 5 gives
			// "5".
			Object[] args = getMethodArgs(mappedName);
			Object value = m.invoke(javaBean, args);
			if (value == null) {
				// cannot infer that this is NOT an error
				returnValue = null;
			} else {
				returnValue = String.valueOf(value);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the java.sql.Time data stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return java.sql.Time value
	 */
	public Time getTime(String name) throws PropertyNotFoundException {
		Time returnValue = null;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			if (Time.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				returnValue = (Time) m.invoke(javaBean, args);
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + Time.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the java.sql.Timestamp data stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return java.sql.Timestamp value
	 */
	public Timestamp getTimestamp(String name) throws PropertyNotFoundException {
		Timestamp returnValue = null;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			if (Timestamp.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				returnValue = (Timestamp) m.invoke(javaBean, args);
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + Timestamp.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return the java.net.URL data stored in this input device
	 * 
	 * @param name
	 *            name of value
	 * @return java.net.URL value
	 */
	public URL getURL(String name) throws PropertyNotFoundException {
		URL returnValue = null;
		try {
			String mappedName = getMappedName(name);
			Method m = findGetterMethod(mappedName, getMethodClassArgs(mappedName));
			Class<?> cls = m.getReturnType();
			if (URL.class.isAssignableFrom(cls)) {
				Object[] args = getMethodArgs(mappedName);
				returnValue = (URL) m.invoke(javaBean, args);
			} else {
				throw new PropertyNotFoundException("Property: " + name + " found but not of type " + URL.class.getName(), name);
			}

			return returnValue;
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (Exception pnfe) {
			throw new PropertyNotFoundException(pnfe.getMessage(), name, pnfe);
		}
	}

	/**
	 * Return true if the getter method for a name returned a null value,
	 * otherwise return false
	 * 
	 * @param name
	 *            name of value
	 * @return true if the getter on this input device returned a null
	 *         value
	 */
	public boolean wasNull(String name) throws PropertyNotFoundException {
		// The getter runs again here, so any side effect it has repeats. An unknown name throws
		// instead of returning true.
		Object returnValue = getObject(name);
		return (returnValue == null);
	}

	/**
	 * Given a property name, find the corresponding getter method.
	 * 
	 * @param name
	 *            name of property
	 * @return Method which matches the property name
	 */
	protected Method findGetterMethod(String name, Class<?>[] arguments) throws PropertyNotFoundException {
		// Surrounding spaces are trimmed first, so "  name " resolves like "name". Null, empty and
		// all-blank names are rejected before the bean is consulted.
		if (name != null) {
			name = name.trim();
			if (name.equals("")) {
				throw new PropertyNotFoundException("Empty property name", name);
			}
		} else {
			throw new PropertyNotFoundException("Null property name", name);
		}

		Object bean = getJavaBean();
		if (bean != null) {
			try {
				String methodName = null;
				/*
				 * Ensure examination of method name removes the argument section
				 * Alternately the method name may end with () and so it is 
				 * necessary to verify both the endsWith and the contains
				 */
				if (name.endsWith(")") && name.contains("(")) {
					// lastIndexOf picks the final '(' so the argument section is dropped before
					// the method name is built. "price(US)" becomes "price", and "price()" becomes
					// "price" with no arguments.
					name = name.substring(0, name.lastIndexOf('('));
				}
				
				// A name that already starts with "get" is used as the method name unchanged, so
				// "getName" and "name" both resolve to getName(). A property whose own name begins
				// with "get" (for example "getter") is looked up as getter(), not getGetter().
				if (name.startsWith("get")) {
					methodName = name;
				} else {
					String firstLetter = name.substring(0, 1);

					String restOfName = "";
					if (name.length() > 1) {
						restOfName = name.substring(1);
					}

					methodName = "get" + firstLetter.toUpperCase() + restOfName;
				}

				Method method = null;
				try {
					// Only public methods can be found here, inherited ones included. The
					// parameter list must match exactly, so "price(a)" resolves only to a getPrice
					// that takes one String. A getter that takes other parameter types is never
					// reached.
					method = bean.getClass().getMethod(methodName, arguments);
				} catch (NoSuchMethodException nsme) {
					method = null;
				}

				if (method != null) {
					return method;
				} else {
					// This fallback runs only after the get-form lookup has failed. "active"
					// becomes isActive(), and a name already starting with "is" is used as is.
					// Each attempt uses the same argument classes.
					if (name.startsWith("is")) {
						methodName = name;
					} else {
						String firstLetter = name.substring(0, 1);

						String restOfName = "";
						if (name.length() > 1) {
							restOfName = name.substring(1);
						}

						methodName = "is" + firstLetter.toUpperCase() + restOfName;
					}

					try {
						return bean.getClass().getMethod(methodName, arguments);
					} catch (NoSuchMethodException nsme) {
						throw new PropertyNotFoundException("No Method Found", name, nsme);
					}
				}
			} catch (Exception e) {
				// This also catches the PropertyNotFoundException thrown just above, so the caller
				// always sees a PropertyNotFoundException carrying the name without its argument
				// section.
				throw new PropertyNotFoundException(e.getMessage(), name, e);
			}
		} else {
			// The constructor replaces a null bean with a plain Object, so this branch is reached
			// only after setJavaBean(null).
			throw new PropertyNotFoundException("JavaBean is null", name);
		}
	}

	protected boolean isNumber(Class<?> cls) {
		boolean numeric = false;
		// Primitive classes are not subclasses of Number, so each numeric primitive is listed
		// separately. char and boolean do not count as numeric.
		if (Number.class.isAssignableFrom(cls)) {
			numeric = true;
		} else if (byte.class.isAssignableFrom(cls)) {
			numeric = true;
		} else if (short.class.isAssignableFrom(cls)) {
			numeric = true;
		} else if (int.class.isAssignableFrom(cls)) {
			numeric = true;
		} else if (long.class.isAssignableFrom(cls)) {
			numeric = true;
		} else if (float.class.isAssignableFrom(cls)) {
			numeric = true;
		} else if (double.class.isAssignableFrom(cls)) {
			numeric = true;
		}

		return numeric;
	}

	protected Number getNumericValue(String name, Object value) throws PropertyNotFoundException {
		// A null value is not an instance of Number, so it is rejected here with the text "null"
		// in the message.
		if (value instanceof Number) {
			return (Number) value;
		} else {
			throw new PropertyNotFoundException("Property: " + name + " found but it is not a number: " + String.valueOf(value), name);
		}
	}

	public void toString(StringBuilder buf, int level, boolean details) throws QueryException {
		// Add line to buf
		printSpaces(buf, level);
		buf.append(getClass().getName());
		if (getSelector() != null) {
			buf.append(", selector: ");
			buf.append(getSelector().getSelectorName());
		} else {
			buf.append(", selector: null");
		}
		buf.append("\n");

		// Increment level
		level = level + 2;

		// Add individual property lines to buf
		Iterator<String> itr = properties();
		while (itr.hasNext()) {
			String property = itr.next();

			// Log property information
			printSpaces(buf, level);
			buf.append("property: " + property);

			// Next line, log value if details is true
			if (details) {
				Object value = getObject(property);
				buf.append(" ,value: " + String.valueOf(value));
			}
			buf.append("\n");
		}
	}

	private void printSpaces(StringBuilder buf, int count) {
		// A zero or negative count appends nothing.
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				buf.append(" ");
			}
		}
	}
}
