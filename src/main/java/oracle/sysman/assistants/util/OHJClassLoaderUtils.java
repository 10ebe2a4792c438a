/*
 * Loads the ICE browser class through a private URLClassLoader over one of two jars under
 * ORACLE_HOME/jlib. The loader re-defines ICE-prefixed classes from bytecode read through its
 * parent, so their own class references resolve through it and its jar. Other names use normal
 * parent-first delegation.
 */
package oracle.sysman.assistants.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import oracle.bali.share.util.ClassLoaderUtils;
import oracle.help.Help;
import oracle.help.library.helpset.HelpSet;

/**
 * This class provides utilities for loading ICE classes from the ICE Browser
 * jar file(s) under ORACLE_HOME/jlib.
 */
public class OHJClassLoaderUtils
{
  private static final String _ICE_BROWSER_PREFIX =
    "oracle.help.htmlBrowser.ICE";    // NOI18N
  private static final String _ICE_BROWSER_NAME =
    _ICE_BROWSER_PREFIX + "Browser";  // NOI18N
  private static final String _ICE_BROWSER_PATH_PREFIX =
    "oracle/help/htmlBrowser/ICE";    // NOI18N
    
  /**
   * Uses oracle_ice.jar when it exists, otherwise oracle_ice5.jar without checking it. The parent,
   * the context loader or else this class's loader, must supply the ICE-prefixed class bytes as
   * resources.
   */
  public static Class loadIceBrowserClass() throws Exception
  {
    URL jarUrl=null;
  
    if (new File(ICE_JAR).exists())
    {
       jarUrl = new File(ICE_JAR).toURL();
    }
    else
    {
       jarUrl = new File(ICE5_JAR).toURL();
    }      
    ClassLoader parent = ClassLoaderUtils.getContextClassLoader();
    if (parent==null)
    {
      parent = OHJClassLoaderUtils.class.getClassLoader();
    }
    ClassLoader loader = new Loader(jarUrl, parent);
    Class c = loader.loadClass(_ICE_BROWSER_NAME);
    return c;
  }

  public static void main(String args[]) throws Throwable
  {
    Class browser =  loadIceBrowserClass();

    Help help = new Help(browser);
    help.addBook(new HelpSet(new URL("file:///c:/src/ohw/ohw2-config/ohguide/ohguide.hs")));
    help.showNavigatorWindow();
  }

  private static class Loader extends URLClassLoader
  {
    public Loader(URL jarUrl, ClassLoader parent)
    {
      super(new URL[]{jarUrl}, parent);
    }

    /**
     * Overrides the delegation entry point so ICE-prefixed and "ice." names are handled before the
     * parent is asked.
     */
    protected Class loadClass(String name,
                              boolean resolve)
                   throws ClassNotFoundException
    {
      try
      {
        if (name.startsWith(_ICE_BROWSER_PREFIX))
        {
          String suffix = ""; // NOI18N
          // Maps the class name to a resource path: oracle.help.htmlBrowser.ICEBrowser gives
          // suffix Browser and resource oracle/help/htmlBrowser/ICEBrowser.class.
          if (name.length()>_ICE_BROWSER_PREFIX.length())
          {
            suffix = suffix + name.substring(_ICE_BROWSER_PREFIX.length());
          }
          InputStream in =
            getParent().getResourceAsStream(_ICE_BROWSER_PATH_PREFIX + suffix +
                                            ".class");
          if (in!=null)
          {
            in = new BufferedInputStream(in);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int curValue;
            while((curValue = in.read())>-1)
            {
              baos.write(curValue);
            }
            byte[] array = baos.toByteArray();
            // Defining the bytes here, not returning the parent's class, makes this loader the
            // defining loader, so classes the browser refers to resolve here.
            Class c = defineClass(name,
                                  array, 0,
                                  array.length);
            if (resolve) resolveClass(c);
            return c;
          }
        }
        else if (name.startsWith("ice."))
        {
          Class found =
            findClass(name);
          if (found!=null)
          {
            if (resolve)
            {
              resolveClass(found);
            }
            return found;
          }
        }
      }
      catch (IOException ioe)
      {
        // a ClassLoader must not throw here; fall back to the default lookup
      }
      return super.loadClass(name, resolve);
    }

  }

  private OHJClassLoaderUtils()
  {
  }
  
  
  /**
   * Both paths are fixed at class initialization from the ORACLE_HOME property; if it is unset the
   * path starts with the text null.
   */
  private static final String ICE_JAR = System.getProperty("ORACLE_HOME") +
       File.separator + "jlib" + File.separator + "oracle_ice.jar";
	   
  private static final String ICE5_JAR = System.getProperty("ORACLE_HOME") +
       File.separator + "jlib" + File.separator + "oracle_ice5.jar";       
}
