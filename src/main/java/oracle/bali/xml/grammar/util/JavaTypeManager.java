package oracle.bali.xml.grammar.util;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bali.share.util.ClassLoaderUtils;
import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.PrefixName;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.metadata.XmlMetadataConstants;
import oracle.bali.xml.util.XmlNameUtils;

/**
 * JavaTypeManager is used to convert strings into java objects and convert java
 * objects to their string representation. It supports converters for anySimpleType
 * and primitive build in types.<p>
 * JavaTypeManager is a singleton and accessed via the
 * <code>getInstance()</code> call. The search to find a SimpleTypeConverter starts
 * with types directly registered. If the type is not found, then the search looks at
 * the build in base type and finally the primitive type is checked.
 *
 * <p>
 * The instance method <code>registerSimpleTypeConverter</code> is used to register new SimpleTypeConverters with
 * this JavaTypeManager.<p>
 *
 * @see SimpleTypeConverter
 */
public class JavaTypeManager
{
 /**
  * Use this method to retrieve the one and only instance of the JavaTypeManager.<p>
  *
  * @return The one and only instance of this JavaTypeManager.
  */
  public static JavaTypeManager getInstance()
  {
    if (_typeManager == null)
    {
      synchronized (JavaTypeManager.class)
      {
        if (_typeManager == null)
        {
          JavaTypeManager newTypeManager = new JavaTypeManager();

          //
          // add converters that we can always handle - just always add these internal ones
          //
          newTypeManager._registerInternalSimpleTypeConverter("http://www.w3.org/2001/XMLSchema", "string", new StringSimpleTypeConverter());
          newTypeManager.registerSimpleTypeValueProvider("http://www.w3.org/2001/XMLSchema", "string", new StringValueProvider());
          newTypeManager._registerInternalSimpleTypeConverter("http://www.w3.org/2001/XMLSchema", "boolean", new BooleanSimpleTypeConverter());
          newTypeManager.registerSimpleTypeValueProvider("http://www.w3.org/2001/XMLSchema", "boolean", new BooleanValueProvider());
          newTypeManager._registerInternalSimpleTypeConverter("http://www.w3.org/2001/XMLSchema", "decimal", new DecimalSimpleTypeConverter());
          newTypeManager.registerSimpleTypeValueProvider("http://www.w3.org/2001/XMLSchema", "decimal", new DecimalValueProvider());
          newTypeManager._registerInternalSimpleTypeConverter("http://www.w3.org/2001/XMLSchema", "float", new FloatSimpleTypeConverter());
          newTypeManager.registerSimpleTypeValueProvider("http://www.w3.org/2001/XMLSchema", "float", new FloatValueProvider());
          newTypeManager._registerInternalSimpleTypeConverter("http://www.w3.org/2001/XMLSchema", "double", new DoubleSimpleTypeConverter());
          newTypeManager.registerSimpleTypeValueProvider("http://www.w3.org/2001/XMLSchema", "double", new DoubleValueProvider());
          newTypeManager._registerInternalSimpleTypeConverter("http://www.w3.org/2001/XMLSchema", "integer", new IntegerSimpleTypeConverter());
          newTypeManager.registerSimpleTypeValueProvider("http://www.w3.org/2001/XMLSchema", "integer", new IntegerValueProvider());
          newTypeManager._registerInternalSimpleTypeConverter("http://www.w3.org/2001/XMLSchema", "long", new LongSimpleTypeConverter());
          newTypeManager.registerSimpleTypeValueProvider("http://www.w3.org/2001/XMLSchema", "long", new LongValueProvider());
          // unsignedInt shares the converter and provider used for int, so its values parse as
          // Integer.
          newTypeManager._registerInternalSimpleTypeConverter("http://www.w3.org/2001/XMLSchema", "unsignedInt", new IntSimpleTypeConverter());
          newTypeManager.registerSimpleTypeValueProvider("http://www.w3.org/2001/XMLSchema", "unsignedInt", new IntValueProvider());
          newTypeManager._registerInternalSimpleTypeConverter("http://www.w3.org/2001/XMLSchema", "int", new IntSimpleTypeConverter());
          newTypeManager.registerSimpleTypeValueProvider("http://www.w3.org/2001/XMLSchema", "int", new IntValueProvider());
          newTypeManager._registerInternalSimpleTypeConverter("http://www.w3.org/2001/XMLSchema", "short", new ShortSimpleTypeConverter());
          newTypeManager.registerSimpleTypeValueProvider("http://www.w3.org/2001/XMLSchema", "short", new ShortValueProvider());
          newTypeManager._registerInternalSimpleTypeConverter("http://www.w3.org/2001/XMLSchema", "byte", new ByteSimpleTypeConverter());
          newTypeManager.registerSimpleTypeValueProvider("http://www.w3.org/2001/XMLSchema", "byte", new ByteValueProvider());
          // anyURI and QName have no value provider, so getSimpleTypeValue returns null for them
          // unless their base or primitive type has one.
          newTypeManager._registerInternalSimpleTypeConverter("http://www.w3.org/2001/XMLSchema", "anyURI", new AnyUriSimpleTypeConverter());
          newTypeManager._registerInternalSimpleTypeConverter("http://www.w3.org/2001/XMLSchema", "QName", new QNameSimpleTypeConverter());

          //
          // register internal non-schema converters
          //
          newTypeManager._registerInternalSimpleTypeConverter(XmlMetadataConstants.TYPE_JAVACLASS, new JavaClassConverter());
          newTypeManager._registerInternalSimpleTypeConverter(XmlMetadataConstants.TYPE_JAVACLASSINSTANCE, new JavaClassInstanceConverter());
          newTypeManager._registerInternalSimpleTypeConverter(XmlMetadataConstants.TYPE_JAVACLASSORDIRECTOBJECT, new JavaClassOrDirectObjectConverter());

          // Publishing the manager only after every built-in converter and provider is registered
          // means a thread that sees a non-null instance never sees a half-filled one. The field
          // is volatile so this double-checked locking publishes safely.
          _typeManager = newTypeManager;
        }
      }
    }

    return _typeManager;
  }


 /**
  * Try to convert the given <code>value</code> string to a Java object. A lookup will find the best
  * SimpleTypeConverter matching the given type. The first match is returned. For lists each item is
  * tried to convert and a list is returned.<p>
  * If the given value string cannot be converted a GrammarException is thrown.
  *
  * @param value The value string.
  * @param simpleType This simpleType should match as defining the value string.
  * @return Java object representing the value.
  * @throws GrammarException If the given value cannot be converted to the given type.
  *
  * @see SimpleTypeManager#isValidValue(String, SimpleType)
  */
  public Object convertToJavaType(String value, SimpleType simpleType)
    throws GrammarException
  {
    Object javaObject = value;

    // simpleType is checked before value, so when both are null the simpleType message is the one
    // reported.
    if (simpleType == null)
    {
      throw new GrammarException("JavaTypeManager:convertToJavaType() simpleType parameter cannot be null");
    }
    if (value == null)
    {
      throw new GrammarException("JavaTypeManager:convertToJavaType() value parameter cannot be null");
    }

    // variety: 0 = atomic, 1 = list, 2 = union
    if (simpleType.getVariety() == 0)
    {
      // An atomic type with no matching converter returns the input string unchanged.
      SimpleTypeConverter converter = findBestMatch(simpleType, _typeConverterMap, true);
      if (converter != null)
      {
        javaObject = converter.convertToJavaType(value, simpleType);
      }
    }
    else if (simpleType.getVariety() == 1)
    {
      javaObject = _handleListVariety(value, simpleType);
    }
    else if (simpleType.getVariety() == 2)
    {
      //@TODO - need to deal with member types for union
      javaObject = value;
    }
    else
    {
      throw new GrammarException("JavaTypeManager:convertToJavaType() does not currently support union variety simpleTypes");
    }

    return javaObject;
  }

 /**
  * Return the Java class that is used to represent the given simpleType.<p>
  *
  * @param simpleType The simpleType.
  * @return The Java class that represents converted instances of this <code>simpleType</code>.
  * @throws GrammarException If this <code>simpleType</code> is null or of an unsupported variety.
  *
  * @see SimpleTypeManager#isValidValue(String, SimpleType)
  */
  public Class getJavaClass(SimpleType simpleType)
    throws GrammarException
  {
    if (simpleType == null)
    {
      throw new GrammarException("JavaTypeManager:getJavaClass() type parameter cannot be null");
    }

    // The result must match what convertToJavaType produces: List for lists, and String when no
    // converter is found or for unions.
    Class javaClass = String.class;
    // variety: 0 = atomic, 1 = list, 2 = union
    if (simpleType.getVariety() == 0)
    {
      SimpleTypeConverter converter = findBestMatch(simpleType, _typeConverterMap, true);
      if (converter != null)
      {
        javaClass = converter.getJavaClass(simpleType);
      }
    }
    else if (simpleType.getVariety() == 1)
    {
      javaClass = List.class;
    }
    else if (simpleType.getVariety() == 2)
    {
      //@todo - need to deal with union simple types
      javaClass = String.class;
    }
    else
    {
      throw new GrammarException("JavaTypeManager:convertToJavaType() does not currently support union variety simpleTypes");
    }

    return javaClass;
  }


 /**
  * Convert the given javaType to a string representation based on the given simpleType. Converters
  * dealing with lists etc will deal with delegating to the sub type handlers.<p>
  *
  * @param javaType The javaType that will be converted to a string representation based on the given
  *                 <code>simpleType</code>.
  * @param simpleType The SimpleType used to perform the conversion to a string. If no converter is
  *                   registered for this SimpleType, <code>javaType.toString()</code> is used.
  * @return The string representation of the <code>javaType</code> for the given <code>simpleType</code>.
  * @throws GrammarException If the <code>javaType</code> is not compatible with the <code>simpleType</code> for
  *                          conversion or the <code>simpleType</code> is of an unsupported variety.
  *
  * @see SimpleTypeConverter
  */
  public String convertToString(Object javaType, SimpleType simpleType)
    throws GrammarException
  {
    // A null javaType is reported as IllegalArgumentException, while a null simpleType is reported
    // as GrammarException.
    if (javaType == null)
    {
      throw new IllegalArgumentException("JavaTypeManager.covnertToString(): javaType parameter cannot be null");
    }
    if (simpleType == null)
    {
      throw new GrammarException("JavaTypeManager.covnertToString(): simpleType parameter cannot be null");
    }

    // The toString() default stands for unions and for atomic types with no converter.
    String s = javaType.toString();
    // variety: 0 = atomic, 1 = list, 2 = union (kept as toString())
    if (simpleType.getVariety() == 0)
    {
      SimpleTypeConverter converter = findBestMatch(simpleType, _typeConverterMap, true);
      if (converter != null)
      {
        s = converter.convertToString(javaType, simpleType);
      }
    }
    else if (simpleType.getVariety() == 1)
    {
      s = _handleListVarietyStringRepresentation(javaType, simpleType);
    }
    else if (simpleType.getVariety() != 2)
    {
      throw new GrammarException("JavaTypeManager.covnertToString(): unsupported SimpleType encountered.");
    }

    return s;
  }

 /**
  * @param type The simple type; this parameter may not be null.
  * @return Value string for the given simpleType or null if no matching SimpleTypeValueProvider
  *         can be found.
  *
  * @see oracle.bali.xml.grammar.util.SimpleTypeValueProvider
  */
  public String getSimpleTypeValue(SimpleType type)
  {
    if (type == null)
    {
      throw new IllegalArgumentException("JavaTypeManager:getSimpleTypeValue() type parameter cannot be null");
    }

    // Passing false limits the search to directly registered providers. The class-name
    // registrations hold converters only.
    SimpleTypeValueProvider provider = findBestMatch(type, _simpleTypeValueProvider, false);
    if (provider != null)
    {
      return provider.createNewValue(type);
    }
    return null;
  }


 /**
  * Register a new SimpleTypeConverter for the type identified by the given <code>namespace</code> and <code>simpleTypeName</code>.
  * A SimpleTypeConverter may be registered for any anySimpleType.
  *
  * @param namespace The namespace of the type.
  * @param simpleTypeName The name of the type.
  * @param converter The SimpleTypeConverter that can deal with instances of the type identified by the <code>namespace</code>
  *                  and <code>simpleTypeName</code> parameters.
  *
  * @see SimpleTypeConverter
  */
  public void registerSimpleTypeConverter(String namespace, String simpleTypeName, SimpleTypeConverter converter)
  {
    QualifiedName qName = QualifiedName.getQualifiedName(namespace, simpleTypeName);
    registerSimpleTypeConverter(qName, converter);
  }


 /**
  * Register a new SimpleTypeConverter for the type identified by the given <code>simpleTypeName</code>.
  * A SimpleTypeConverter may be registered for any anySimpleType.<p>
  *
  * @param simpleTypeName The qualified name of the type.
  * @param converter The SimpleTypeConverter that can deal with instances of the type identified by the
  *                  <code>simpleTypeName</code> parameter.
  *
  * @see SimpleTypeConverter
  */
  public void registerSimpleTypeConverter(QualifiedName simpleTypeName, SimpleTypeConverter converter)
  {
    if (simpleTypeName != null && converter != null)
    {
      // The same map holds the built-in converters, so registering under an XML Schema name
      // replaces the built-in converter for that name. A null name or converter is ignored
      // silently.
      _typeConverterMap.put(simpleTypeName, converter);
    }
  }

 /**
  * Register a new SimpleTypeConverter for the type identified by the given <code>namespace</code> and <code>simpleTypeName</code>.
  * A SimpleTypeConverter may be registered for any anySimpleType.
  *
  * @param namespace The namespace of the type.
  * @param simpleTypeName The name of the type.
  * @param converterClassName The class name of the SimpleTypeConverter that can deal with instances of the type identified 
  * by the <code>namespace</code> and <code>simpleTypeName</code> parameters.
  *
  * The converter class is loaded on lookup and the instance is cached; should
  * an exception occur during class load, the exception will be logged but an
  * exception will not be thrown.  The object:converter relationship is saved in a
  * WeakHashMap keyed by classloader as follows:
  * 
  * _classLoaderToExternalTypeConverterMap
  * 	classloader1:
  * 			entryA:
  * 					store weak references of the <qualified name>:<SimpleTypeConverter>
  * 			entryB:
  * 					store weak references of the <qualified name>:<SimpleTypeConverter>
  * 	classloader2:
  * 			entryC:
  * 					store weak references of the <qualified name>:<SimpleTypeConverter>
  * 			entryD:
  * 					store weak references of the <qualified name>:<SimpleTypeConverter>
  * 
  * A weak references of both the classloader and SimpleTypeConverter is stored
  * such that no JVM classloader memory leaks should occur when the classloader
  * is no longer used by a component process.
  *
  * @see SimpleTypeConverter
  */
  public void registerSimpleTypeConverter(String namespace, String simpleTypeName, String converterClassName)
  {
    QualifiedName qName = QualifiedName.getQualifiedName(namespace, simpleTypeName);
    registerSimpleTypeConverter(qName, converterClassName);
  }


 /**
  * Register a new SimpleTypeConverter for the type identified by the given <code>simpleTypeName</code>.
  * A SimpleTypeConverter may be registered for any anySimpleType.<p>
  *
  * @param simpleTypeName The qualified name of the type.
  * @param converterClassName The class name of the SimpleTypeConverter that can deal with instances of the type
  *                  identified by the <code>simpleTypeName</code> parameter.
  *
  * The converter class is loaded on lookup and the instance is cached; should
  * an exception occur during class load, the exception will be logged but an
  * exception will not be thrown.  The object:converter relationship is saved in a
  * WeakHashMap keyed by classloader as follows:
  * 
  * _classLoaderToExternalTypeConverterMap
  * 	classloader1:
  * 			entryA:
  * 					store weak references of the <qualified name>:<SimpleTypeConverter>
  * 			entryB:
  * 					store weak references of the <qualified name>:<SimpleTypeConverter>
  * 	classloader2:
  * 			entryC:
  * 					store weak references of the <qualified name>:<SimpleTypeConverter>
  * 			entryD:
  * 					store weak references of the <qualified name>:<SimpleTypeConverter>
  * 
  * A weak references of both the classloader and SimpleTypeConverter is stored
  * such that no JVM classloader memory leaks should occur when the classloader
  * is no longer used by a component process.
  *
  * @see SimpleTypeConverter
  */
  public void registerSimpleTypeConverter(QualifiedName simpleTypeName, String converterClassName)
  {
    if (simpleTypeName != null && converterClassName != null)
    {
      // Only the class name is stored here. The class is loaded on first lookup under the lookup
      // thread's context class loader, not the registering thread's loader.
      _externallyRegisteredTypeConverterMap.put(simpleTypeName, converterClassName);
    }
  }


  public final void registerSimpleTypeValueProvider(String namespace, String simpleTypeName, SimpleTypeValueProvider provider)
  {
    QualifiedName qName = QualifiedName.getQualifiedName(namespace, simpleTypeName);
    registerSimpleTypeValueProvider(qName, provider);
  }


  public void registerSimpleTypeValueProvider(QualifiedName simpleTypeName, SimpleTypeValueProvider provider)
  {
    // A null name is ignored. A null provider is not filtered, and ConcurrentHashMap rejects null
    // values with a NullPointerException.
    if (simpleTypeName != null)
    {
      _simpleTypeValueProvider.put(simpleTypeName, provider);
    }
  }


  private List _handleListVariety(String value, SimpleType simpleType)
    throws GrammarException
  {
    ArrayList list = new ArrayList(3);

    if (value != null)
    {
      //check for list and then loop through and deal with each one
      SimpleType listItemType = simpleType.getListItemType();

      SimpleTypeConverter itemConverter = _getConverterForListItem(listItemType);
      if (itemConverter != null)
      {
        // StringTokenizer splits on space, tab, newline, carriage return and form feed, and runs
        // of them count as one. For example "1 2  3" with an int item type gives [1, 2, 3]. An
        // empty or all-whitespace value gives an empty list. One item that fails conversion throws
        // and abandons the whole list.
        StringTokenizer tokenizer = new StringTokenizer(value);
        while (tokenizer.hasMoreTokens())
        {
          String item = tokenizer.nextToken();
          
          Object javaObject = item;
          javaObject = itemConverter.convertToJavaType(item, listItemType);
          list.add(javaObject);
        }
      }
      else
      {
        // With no item converter, the items stay as strings.
        StringTokenizer tokenizer = new StringTokenizer(value);
        while (tokenizer.hasMoreTokens())
        {
          list.add(tokenizer.nextToken());
        }
      }
    }

    return list;
  }

  private String _handleListVarietyStringRepresentation(Object javaType, SimpleType simpleType)
    throws GrammarException
  {
    StringBuilder sb = new StringBuilder(3);

    //check for list and then loop through and deal with each one
    SimpleType listItemType = simpleType.getListItemType();

    SimpleTypeConverter itemConverter = _getConverterForListItem(listItemType);
    if (itemConverter != null)
    {
      // A javaType that is not a List yields an empty string rather than an error.
      List l = _as(List.class, javaType);
      if (l != null)
      {
        for (Object o : l)
        {
          String s = itemConverter.convertToString(o, listItemType);
          // Items that convert to null are skipped, so they leave no double space.
          if (s != null)
          {
            sb.append(s);
            sb.append(" ");
          }
        }
      }
    }
    else
    {
      List l = _as(List.class, javaType);
      if (l != null)
      {
        for (Object o : l)
        {
          if (o != null)
          {
            sb.append(o.toString());
            sb.append(" ");
          }
        }
      }
    }

    // trim drops the separator after the last item, so [1, 2] becomes "1 2". It also removes
    // whitespace at the very start or end of the first or last item.
    return sb.toString().trim();
  }

  private SimpleTypeConverter _getConverterForListItem(SimpleType simpleType)
  {
    // A list with no item type gets no converter, so its items are kept as strings.
    if (simpleType != null)
    {
      return findBestMatch(simpleType, _typeConverterMap, true);
    }
    return null;
  }


  public <T> T findBestMatch(SimpleType simpleType, ConcurrentHashMap<QualifiedName, T> search, boolean findTypeConverter)
  {
    // The search runs from most to least specific: the type itself, then its built-in base type,
    // then its primitive type; the first hit wins. simpleType must not be null, because
    // getBuiltInBaseType is called on it when the exact match fails.
    T o = _getExactMatch(simpleType, search, findTypeConverter);
    if (o == null)
    {
      o = _getExactMatch(simpleType.getBuiltInBaseType(), search, findTypeConverter);
      if (o == null)
      {
        o = _getExactMatch(simpleType.getPrimitiveType(), search, findTypeConverter);
      }
    }
     return o;
  }

  private <T> T _getExactMatch(SimpleType simpleType, ConcurrentHashMap<QualifiedName, T> search, boolean findTypeConverter)
  {
    T o = null;
    if (simpleType != null)
    {
      String simpleName = simpleType.getName();
      if (simpleName != null && simpleName.length() > 0)
      {
        if (XmlNameUtils.isValidName(simpleName))
        {
          String typeNamespace = simpleType.getTargetNamespace();
          // A type named "string" or "boolean" is looked up under the XML Schema namespace
          // whatever its own target namespace is. A user type with either name therefore resolves
          // to the built-in entry.
          if ("string".equals(simpleName))
          {
//            @TODO - resolve target namespace on SimpleType.getBuiltInBaseSimpleType()
            typeNamespace = "http://www.w3.org/2001/XMLSchema";
          }
          if ("boolean".equals(simpleName))
          {
//            @TODO - resolve target namespace on SimpleType.getBuiltInBaseSimpleType()
            typeNamespace = "http://www.w3.org/2001/XMLSchema";
          }
          QualifiedName key = QualifiedName.getQualifiedName(typeNamespace, simpleName);

          //first check simple type directly
          o = search.get(key);

          //if none found and search is for SimpleTypeConverter - also try externally registered ones
          if (o == null && findTypeConverter)
          {
            // External converters are consulted only when the direct map misses, so a converter
            // registered as an object always wins over one registered by class name for the same
            // key. The cache is per context class loader, so the same key can resolve to different
            // converter instances under different loaders.
            o = (T)_checkForCachedExternallyRegisteredTypeConverter(key);

            if (o == null)
            {
              // check for converter registered by classname
              o = (T)_getExternallyRegisteredTypeConverter(key);

              // if we were able to initialize the converter, then register it
              if (o != null)
              {
                _registerExternalTypeConverter(key, (SimpleTypeConverter)o);
              }
            }
          }
        }
      }
    }
    return o;
  }

  /**
   * Load, instantiate and reflection failures are logged and null is returned, so the caller falls
   * through to the built-in base or primitive type instead of failing.
   */
  private SimpleTypeConverter _getExternallyRegisteredTypeConverter(QualifiedName key)
  {
    SimpleTypeConverter o = null;
    String className = _externallyRegisteredTypeConverterMap.get(key);
    if (className != null)
    {
      try
      {
        Class<SimpleTypeConverter> c = ClassLoaderUtils.loadClass(className);
        if (c != null)
        {
          o = c.newInstance();
        }
      }
      catch (ClassNotFoundException cnfe)
      {
        _LOGGER.log(Level.WARNING, "JavaTypeManager._getExternallyRegisteredTypeConverter - ClassNotFoundException: {0}", cnfe);
      }
      catch (IllegalAccessException iae)
      {
        _LOGGER.log(Level.WARNING, "JavaTypeManager._getExternallyRegisteredTypeConverter - IllegalAccessException: {0}", iae);
      }
      catch (InstantiationException ie)
      {
        _LOGGER.log(Level.WARNING, "JavaTypeManager._getExternallyRegisteredTypeConverter - InstantiationException: {0}", ie);
      }
    }
    return o;
  }

  private SimpleTypeConverter _checkForCachedExternallyRegisteredTypeConverter (QualifiedName key)
  {
    SimpleTypeConverter o = null;

    ClassLoader classLoader = ClassLoaderUtils.getContextClassLoader();
    ConcurrentHashMap<QualifiedName, WeakReference<SimpleTypeConverter>> typeConverterMap = null;

    // WeakHashMap is not thread-safe, so every read and write of it goes through this lock. The
    // inner ConcurrentHashMap can be used outside the lock.
    synchronized (_classLoaderMapLock)
    {
      typeConverterMap = _classLoaderToExternalTypeConverterMap.get(classLoader);
    }

    // try to find a cached converter
    if (typeConverterMap != null)
    {
      WeakReference<SimpleTypeConverter> weakReferenceSimpleTypeConverter =
        typeConverterMap.get(key);

      if (weakReferenceSimpleTypeConverter == null)
      {
        // no cached converter found
        return null;
      }

      // extract the weak reference
      o = weakReferenceSimpleTypeConverter.get();

      if (o == null)
      {
        // weak ref'ed reference went stale, no cached converter
        return null;
      }
    }

    return o;
  }

  private void _registerExternalTypeConverter(QualifiedName simpleTypeName, SimpleTypeConverter converter)
  {
    ClassLoader classLoader = ClassLoaderUtils.getContextClassLoader();
    ConcurrentHashMap<QualifiedName, WeakReference<SimpleTypeConverter>> typeConverterMap = null;

    // The lookup and insert share one lock so that two threads can never install separate inner
    // maps for the same loader, which would lose one thread's cached entry.
    synchronized (_classLoaderMapLock)
    {
      typeConverterMap = _classLoaderToExternalTypeConverterMap.get(classLoader);

      // if we don't have a map based on the classloader then create one
      if (typeConverterMap == null)
      {
        typeConverterMap =
          new ConcurrentHashMap<QualifiedName, WeakReference<SimpleTypeConverter>>();

        _classLoaderToExternalTypeConverterMap.put(classLoader, typeConverterMap);
      }
    }
    
    // A later put for the same name replaces the earlier cached converter. Only a weak reference
    // is kept, so the converter can be collected while nothing else holds it.
    typeConverterMap.put(simpleTypeName, new WeakReference(converter));
  }

  /**
   * Returns null for a null o or a mismatched type instead of throwing ClassCastException.
   */
  private static <T> T _as(Class<T> clazz, Object o) 
  {
    if ( clazz.isInstance( o ) )
    {
      return clazz.cast(o);
    }
    else
    {
      return null;
    }

  }

  /**
    * Register a new SimpleTypeConverter for the type identified by the given <code>namespace</code> and <code>simpleTypeName</code>.
    *
    * @param namespace The namespace of the type.
    * @param simpleTypeName The name of the type.
    * @param converter The SimpleTypeConverter that can deal with instances of the type identified by the <code>namespace</code>
    *                  and <code>simpleTypeName</code> parameters.
    *
    * @see SimpleTypeConverter
    */
   private void _registerInternalSimpleTypeConverter(String namespace, String simpleTypeName, SimpleTypeConverter converter)
   {
     QualifiedName qName = QualifiedName.getQualifiedName(namespace, simpleTypeName);
     _registerInternalSimpleTypeConverter(qName, converter);
   }


  /**
   * Register a new SimpleTypeConverter for the type identified by the given <code>simpleTypeName</code>.<p>
   *
   * @param simpleTypeName The qualified name of the type.
   * @param converter The SimpleTypeConverter that can deal with instances of the type identified by the
   *                  <code>simpleTypeName</code> parameter.
   *
   * @see SimpleTypeConverter
   */
  private void _registerInternalSimpleTypeConverter(QualifiedName simpleTypeName, SimpleTypeConverter converter)
  {
    if (simpleTypeName != null && converter != null)
    {
      _typeConverterMap.put(simpleTypeName, converter);
    }
  }


  private JavaTypeManager()
  {
    // The value provider map is created here, while the other maps are created at their
    // declarations.
    _simpleTypeValueProvider = new ConcurrentHashMap<QualifiedName, SimpleTypeValueProvider>();
  }


  /**
   * Volatile is required by the double-checked locking in getInstance; without it a reader could
   * see the reference before the constructor's writes.
   */
  private static volatile JavaTypeManager _typeManager = null;

  private final static Logger _LOGGER = Logger.getLogger(JavaTypeManager.class.getName());

  /**
   * This lock guards only _classLoaderToExternalTypeConverterMap; the ConcurrentHashMaps need no
   * extra locking.
   */
  private final Object _classLoaderMapLock = new Object();
  private final ConcurrentHashMap<QualifiedName, SimpleTypeConverter> _typeConverterMap = new ConcurrentHashMap<QualifiedName, SimpleTypeConverter>();
  private final ConcurrentHashMap<QualifiedName, String> _externallyRegisteredTypeConverterMap = new ConcurrentHashMap<QualifiedName, String>();
  private final ConcurrentHashMap<QualifiedName, SimpleTypeValueProvider> _simpleTypeValueProvider;
  /**
   * A class loader's entry disappears once the loader is no longer reachable. Converters are held
   * weakly so they do not keep their loader alive through this map.
   */
  private final WeakHashMap<ClassLoader, ConcurrentHashMap<QualifiedName, WeakReference<SimpleTypeConverter>>> _classLoaderToExternalTypeConverterMap = new WeakHashMap<ClassLoader, ConcurrentHashMap<QualifiedName, WeakReference<SimpleTypeConverter>>>();

  // converters

  private static class StringSimpleTypeConverter extends SimpleTypeConverter
  {
    public Object convertToJavaType(String value, SimpleType simpleType) throws GrammarException
    {
      return value;
    }

    public Class getJavaClass(SimpleType type)
    {
      return String.class;
    }
  }

  private static class BooleanSimpleTypeConverter extends SimpleTypeConverter
  {
    public Object convertToJavaType(String value, SimpleType simpleType) throws GrammarException
    {
      // Only these four exact, case-sensitive forms are accepted. "TRUE" and " true" throw.
      if ("true".equals(value) || "1".equals(value))
      {
        return Boolean.TRUE;
      }
      else if ("false".equals(value) || "0".equals(value))
      {
        return Boolean.FALSE;
      }
      else
      {
        throw new GrammarException("BooleanSimpleTypeConverter: " + value + " cannot be converted to this type");
      }
    }

    public Class getJavaClass(SimpleType type)
    {
      return Boolean.class;
    }
  }

  private static class DecimalSimpleTypeConverter extends SimpleTypeConverter
  {
    public Object convertToJavaType(String value, SimpleType simpleType) throws GrammarException
    {
      try
      {
        return new BigDecimal(value);
      }
      catch (Exception e)
      {
        throw new GrammarException("DecimalSimpleTypeConverter: " + value + " cannot be converted to this type");
      }
    }

    public Class getJavaClass(SimpleType type)
    {
      return BigDecimal.class;
    }
  }

  private static class FloatSimpleTypeConverter extends SimpleTypeConverter
  {
    public Object convertToJavaType(String value, SimpleType simpleType) throws GrammarException
    {
      try
      {
        // Parsing follows Float.valueOf rules, so forms such as "1.5f" and "Infinity" are
        // accepted. A null value is caught here too and reported as a GrammarException.
        return Float.valueOf(value);
      }
      catch (Exception e)
      {
        throw new GrammarException("FloatSimpleTypeConverter: " + value + " cannot be converted to this type");
      }
    }

    public Class getJavaClass(SimpleType type)
    {
      return Float.class;
    }
  }

  private static class DoubleSimpleTypeConverter extends SimpleTypeConverter
  {
    public Object convertToJavaType(String value, SimpleType simpleType) throws GrammarException
    {
      try
      {
        return Double.valueOf(value);
      }
      catch (Exception e)
      {
        throw new GrammarException("DoubleSimpleTypeConverter: " + value + " cannot be converted to this type");
      }
    }

    public Class getJavaClass(SimpleType type)
    {
      return Double.class;
    }
  }

  private static class IntegerSimpleTypeConverter extends SimpleTypeConverter
  {
    public Object convertToJavaType(String value, SimpleType simpleType) throws GrammarException
    {
      try
      {
        return new BigInteger(value);
      }
      catch (Exception e)
      {
        throw new GrammarException("IntegerSimpleTypeConverter: " + value + " cannot be converted to this type");
      }
    }

    public Class getJavaClass(SimpleType type)
    {
      return BigInteger.class;
    }
  }

  private static class LongSimpleTypeConverter extends SimpleTypeConverter
  {
    public Object convertToJavaType(String value, SimpleType simpleType) throws GrammarException
    {
      try
      {
        return Long.valueOf(value);
      }
      catch (Exception e)
      {
        throw new GrammarException("LongSimpleTypeConverter: " + value + " cannot be converted to this type");
      }
    }

    public Class getJavaClass(SimpleType type)
    {
      return Long.class;
    }
  }

  private static class IntSimpleTypeConverter extends SimpleTypeConverter
  {
    public Object convertToJavaType(String value, SimpleType simpleType) throws GrammarException
    {
      try
      {
        // Out-of-range input throws. For example "2147483648" fails here, as does "128" for byte
        // and "32768" for short.
        return Integer.valueOf(value);
      }
      catch (Exception e)
      {
        throw new GrammarException("IntSimpleTypeConverter: " + value + " cannot be converted to this type");
      }
    }

    public Class getJavaClass(SimpleType type)
    {
      return Integer.class;
    }
  }

  private static class ShortSimpleTypeConverter extends SimpleTypeConverter
  {
    public Object convertToJavaType(String value, SimpleType simpleType) throws GrammarException
    {
      try
      {
        return Short.valueOf(value);
      }
      catch (Exception e)
      {
        throw new GrammarException("ShortSimpleTypeConverter: " + value + " cannot be converted to this type");
      }
    }

    public Class getJavaClass(SimpleType type)
    {
      return Short.class;
    }
  }

  private static class ByteSimpleTypeConverter extends SimpleTypeConverter
  {
    public Object convertToJavaType(String value, SimpleType simpleType) throws GrammarException
    {
      try
      {
        return Byte.valueOf(value);
      }
      catch (Exception e)
      {
        throw new GrammarException("ByteSimpleTypeConverter: " + value + " cannot be converted to this type");
      }
    }

    public Class getJavaClass(SimpleType type)
    {
      return Byte.class;
    }
  }

  private static class AnyUriSimpleTypeConverter extends SimpleTypeConverter
  {
    public Object convertToJavaType(String value, SimpleType simpleType) throws GrammarException
    {
      try
      {
        return new URI(value);
      }
      catch (Exception e)
      {
        throw new GrammarException("AnyUriSimpleTypeConverter: " + value + " cannot be converted to this type");
      }
    }

    public Class getJavaClass(SimpleType type)
    {
      return URI.class;
    }
  }

  private static class QNameSimpleTypeConverter extends SimpleTypeConverter
  {
    public Object convertToJavaType(String value, SimpleType simpleType) throws GrammarException
    {
      try
      {
        String prefix = null;
        String localName = null;

        // The split is at the first colon. "xs:int" gives prefix "xs" and local name "int". "xs:"
        // gives prefix "xs" and a null local name. "int" gives a null prefix. Any exception from
        // PrefixName is wrapped in a GrammarException.
        int sepIndex = value.indexOf(':');
        if (sepIndex != -1)
        {
          prefix = value.substring(0, sepIndex);
          
          if (sepIndex+1 < value.length())
          {
            localName = value.substring(sepIndex+1);
          }
        }
        else
        {
          localName = value;
        }

        return PrefixName.getPrefixName(prefix, localName);
      }
      catch (Exception e)
      {
        throw new GrammarException("QNameSimpleTypeConverter: " + value + " cannot be converted to this type");
      }
    }

    public Class getJavaClass(SimpleType type)
    {
      return PrefixName.class;
    }

    public String convertToString(Object javaType, SimpleType simpleType)
    {
      if (javaType == null)
      {
        return null;
      }

      PrefixName pn = null;
      // Anything that is not a PrefixName falls back to the superclass conversion.
      pn = (PrefixName)_as(getJavaClass(simpleType), javaType);
      if (pn != null)
      {
        return pn.getPrefixName();
      }

      return super.convertToString(javaType, simpleType);
    }
  }


  // value providers

  private static class StringValueProvider implements SimpleTypeValueProvider
  {
    public String createNewValue(SimpleType type)
    {
      return "abc";
    }
  }

  private static class BooleanValueProvider implements SimpleTypeValueProvider
  {
    public String createNewValue(SimpleType type)
    {
      return "false";
    }
  }

  private static class DecimalValueProvider implements SimpleTypeValueProvider
  {
    private double _count = 0;

    DecimalValueProvider(){}

    public String createNewValue(SimpleType type)
    {
      // Each call advances the counter, so successive values differ: "123.1230", "123.1231", and
      // so on. The counter belongs to the single shared provider instance.
      return ("123.123" + (long)_count++);
    }
  }

  private static class FloatValueProvider implements SimpleTypeValueProvider
  {
    private float _count = 0;

    FloatValueProvider(){}

    public String createNewValue(SimpleType type)
    {
      // Successive values are "123.0", "123.1" and so on.
      return ("123." + (long)_count++);
    }
  }

  private static class DoubleValueProvider implements SimpleTypeValueProvider
  {
    private double _count = 0;

    DoubleValueProvider(){}

    public String createNewValue(SimpleType type)
    {
      return ("123.12" + (long)_count++);
    }
  }

  private static class IntegerValueProvider implements SimpleTypeValueProvider
  {
    private long _count = 0;

    IntegerValueProvider(){}

    public String createNewValue(SimpleType type)
    {
      // Successive values are "1230", "1231" and so on.
      return ("123" + _count++);
    }
  }

  private static class IntValueProvider implements SimpleTypeValueProvider
  {
    private int _count = 0;

    IntValueProvider(){}

    public String createNewValue(SimpleType type)
    {
      // Successive values are "120", "121" and so on.
      return ("12" + _count++);
    }
  }

  private static class LongValueProvider implements SimpleTypeValueProvider
  {
    private long _count = 0;

    LongValueProvider(){}

    public String createNewValue(SimpleType type)
    {
      // Successive values are "123450", "123451" and so on.
      return ("12345" + _count++);
    }
  }

  private static class ShortValueProvider implements SimpleTypeValueProvider
  {
    private short _count = 0;

    ShortValueProvider(){}

    public String createNewValue(SimpleType type)
    {
      return String.valueOf(_count++);
    }
  }

  private static class ByteValueProvider implements SimpleTypeValueProvider
  {
    private byte _count = 0;

    ByteValueProvider(){}

    public String createNewValue(SimpleType type)
    {
      return Integer.toHexString(_count++);
    }
  }


  /*
   * data type converters
   *
   */
  private static class JavaClassConverter extends SimpleTypeConverter
  {
    public Object convertToJavaType(String value, SimpleType simpleType) throws GrammarException
    {
      // check for primitive types first
      Class primitiveClass = (Class)_sPrimitiveTypes.get(value);
      // Primitive names are checked first so that "int" resolves to int.class and is not loaded as
      // a class.
      if (primitiveClass != null)
        return primitiveClass;

      // no primitive type, so load class
      if (Character.isUpperCase(value.charAt(0)))
      {
        // assume java.lang class
        value = "java.lang." + value;
      }
      // Any name ending in "[]", including "int[]", returns String[].class without loading
      // anything.
      if (value.endsWith("[]"))
      {
        return String[].class;
      }
      try
      {
        return ClassLoaderUtils.loadClass(value);
      }
      catch (Exception e)
      {
        throw new GrammarException("error converting to Java class", e);
      }
    }
    public Class getJavaClass(SimpleType type)
    {
      return Class.class;
    }
    /**
     * The map is filled once in the static block and only read afterwards.
     */
    private static HashMap _sPrimitiveTypes = new HashMap();
    static
    {
      _sPrimitiveTypes.put("char", char.class);
      _sPrimitiveTypes.put("byte", byte.class);
      _sPrimitiveTypes.put("short", short.class);
      _sPrimitiveTypes.put("int", int.class);
      _sPrimitiveTypes.put("long", long.class);
      _sPrimitiveTypes.put("float", float.class);
      _sPrimitiveTypes.put("double", double.class);
      _sPrimitiveTypes.put("boolean", boolean.class);
    }
  }

  private static class JavaClassInstanceConverter extends SimpleTypeConverter
  {
    public Object convertToJavaType(String value, SimpleType simpleType) throws GrammarException
    {
      try
      {
        Class c = ClassLoaderUtils.loadClass(value);
        // This needs an accessible no-argument constructor, and each conversion creates a new
        // instance.
        return c.newInstance();
      }
      catch (Exception e)
      {
        throw new GrammarException("error converting to Java class", e);
      }
    }
    public Class getJavaClass(SimpleType type)
    {
      return Object.class;
    }
  }

  private static class JavaClassOrDirectObjectConverter extends SimpleTypeConverter
  {
    public Object convertToJavaType(String value, SimpleType simpleType) throws GrammarException
    {
      try
      {
        // The Class object itself is returned, not an instance of it.
        return ClassLoaderUtils.loadClass(value);
      }
      catch (Exception e)
      {
        throw new GrammarException("error converting to Java class", e);
      }
    }
    public Class getJavaClass(SimpleType type)
    {
      return Object.class;
    }
  }

}
