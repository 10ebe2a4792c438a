package oracle.bali.xml.metadata;

import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.grammar.schema.SchemaGrammarProvider;
import oracle.bali.xml.metadata.grammar.GrammarMetadataProvider;

/**
 * Contains information about available Staged XML Metadata schemas.
 */
public class MetadataSchemaRegistry
{
  /**
   * Returns the singleton instance.
   */
  public static MetadataSchemaRegistry getInstance()
  {
    return _sInstance;
  }

  /**
   * Returns a metadata provider that could get metadata for the 
   * document type defined by every schema in the registry.
   * 
   * @return the shared MetadataProvider instance, created on first use
   */
  public MetadataProvider getMetadataProvider()
  {
    if (_mp == null)
    {
      GrammarProvider grammarProvider = getMetadataGrammars();
      GrammarResolver resolver = new GrammarResolver(grammarProvider);
      _mp = new GrammarMetadataProvider(resolver);
    }
    return _mp;
  }

  /**
   * Returns a grammar provider that could get grammars for the 
   * document type defined by every schema in the registry.
   * 
   * @return the shared GrammarProvider instance, created on first use
   */
  public GrammarProvider getMetadataGrammars()
  {
    if (_gp == null)
    {
      synchronized (_gpLock)
      {
        if (_gp == null)
        {
          _gp = new SchemaGrammarProvider();
          if (_schemas != null)
          {
            Iterator<Object> schemasIter = _schemas.iterator();
            while (schemasIter.hasNext())
            {
              URL schemaURL = (URL)schemasIter.next();
              _addSchemaToGrammarProvider(schemaURL);
            }
          }
        }
      }
    }
    return _gp;
  }

  /**
   * Returns a grammar resolver that could get grammars for the 
   * document type defined by every schema in the registry.
   * 
   * @return the shared GrammarResolver instance, created on first use
   */
  public GrammarResolver getMetadataGrammarResolver()
  {
    if (_gr == null)
    {
      _gr = new GrammarResolver(getMetadataGrammars());
    }
    return _gr;
  }

  /**
   * Adds the schema at <code>url</code> to that registry.
   * @param url the URL of the schema
   * @param extension not used by this method; the schema is registered
   *                  exactly as by {@link #registerSchema(URL)}.
   */
  public void registerSchema(URL url,
                             String extension)
  {
    registerSchema(url);
  }
  
  /**
   * Registers <code>url</code> with this registry.  This schema
   * document is consumed by the grammar provider produced by
   * {@link #getMetadataGrammars()}.
   * @param url the URL of a Staged XML metadata schema document.
   */
  public void registerSchema(URL url)
  {
    if (url != null)
    {
      if (_schemas == null)
      {
        _schemas = new LinkedHashSet<Object>();
      }
      _schemas.add(url);
      if (_gp != null)
      {
        _addSchemaToGrammarProvider(url);
      }
    }
    else
    {
      _LOGGER.log(Level.WARNING,
                  "Null schema location passed to " + //NOI18N
                  "MetadataSchemaRegistry.registerSchema()." + //NOI18N
                  "  Please file a bug against the calling code.");
    }
  }

  private void _addSchemaToGrammarProvider(URL schemaURL)
  {
    try
    {
      synchronized (_gpLock)
      {
        _gp.addSchema(schemaURL);
      }
    }
    catch (GrammarException e)
    {
      LogRecord rec = new LogRecord(Level.WARNING,
                                    "Exception loading schema {0}");
      rec.setParameters(new Object[] {schemaURL});
      rec.setThrown(e);
      _LOGGER.log(rec);
    }
  }
  
  private MetadataSchemaRegistry()
  {
    registerSchema(getClass().getResource("XmlMetadata.xsd"));
  }

  private MetadataProvider _mp;
  private volatile SchemaGrammarProvider _gp;
  private GrammarResolver _gr;
  private Set<Object> _schemas;
  private Object _gpLock = new Object(); //Pick an object to synchronize
                                         //on because the getMetadataGrammars()
                                         //method is not itself synchronized
  
  private static final MetadataSchemaRegistry _sInstance = 
    new MetadataSchemaRegistry();
  private static final Logger _LOGGER = 
    Logger.getLogger("oracle.bali.xml.metadata");
}
