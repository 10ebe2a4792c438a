/*
 * Represents one database or ASM instance read from configuration XML and opens SQL and RMAN
 * sessions against it on demand. During parsing, startChild hands credential blocks to the primary
 * Credentials until it holds a user name, then to the dbsnmp Credentials, which collect their
 * fields from element text. getSQLEngine and getRMANEngine each build their engine from the
 * OraHome, connect with the primary credentials, attach a listener that tolerates listed errors,
 * and spool to a per-SID log folder. The engines are cached and reused until done() closes and
 * clears them.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.io.File;
import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.Log;
import oracle.sysman.assistants.rconfig.util.SecurityUtil;
import oracle.sysman.assistants.util.rmanEngine.RMANEngine;
import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.ErrorListener;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepSQLInterface;

import org.xml.sax.Attributes;

public class Instance implements ConfigElement {
    
    /**
     * _creds supplies user, password and role for every engine connection; _dbsnmpCreds is only
     * filled from a later credentials block and is only read by getPassword(String).
     */
    private Credentials _creds          = null;
    private Credentials _dbsnmpCreds    = null;
    /**
     * Set by the first successful getRMANEngine call and reset to null by done().
     */
    private RMANEngine  _rmanEngine     = null;
    
    /**
     * Cached SQL engine with the same lifecycle as _rmanEngine; getSQLEngine returns it unchanged
     * while it is non-null.
     */
    protected StepSQLInterface _engine      = null;
    protected String    _sid                = null; 
    protected OraHome   _orahome            = null;
    protected String    _type               = null;
   
    public final static String DBTYPE  ="DBInstance";
    public final static String ASMTYPE ="ASMInstance";
    
    /**
     * Used when the instance is built by the parser: name, home and type stay null until setters
     * run, and the engine getters need _orahome set.
     */
    public Instance() {
        _creds = new Credentials();
        _dbsnmpCreds = new Credentials();
    }
    
    public Instance(String name, OraHome orahome, String type) {
        this(name, orahome,  type, null);
    }
    
    /**
     * A null creds argument is replaced with an empty Credentials so later getUser() calls on
     * _creds always have an object to call.
     */
    public Instance(String name, OraHome orahome, String type, Credentials creds) {
        _sid = name;
        _orahome = orahome;
        _type = type;
        if(creds == null)
        	_creds = new Credentials();
        else
        	_creds = creds;
        _dbsnmpCreds = new Credentials();

    }
    
    
    /**
     * Routing depends on parse order: while the primary user is null or empty, child data goes to
     * _creds; once a User value has been stored, further blocks go to _dbsnmpCreds.
     */
    public ConfigElement startChild(String uri, String localName,
                                    String qName, Attributes attributes, 
                                    String chData) {
    	if(_creds.getUser() != null && _creds.getUser().length() > 0)
    	{
    		Trace.out("devuser: Checking User NULL. If so retuen _dbsnmp creds");
    		return _dbsnmpCreds;
    	}
        return _creds;
    }
    
    public void endChild(String uri, String localName, String name, String chData) {
    }
    
    public void setName(String sid) {
        _sid=sid;
    }
    
    public String getName() {
        return _sid;
    }

    public void setOraHome(OraHome orahome){
        _orahome = orahome;
    }    
    
    public OraHome getOraHome(){
        return _orahome;
    }    

    public Credentials getCredentials() {
        return _creds;
    }

    /**
     * The primary credentials are checked first, so if both blocks carry the same user name the
     * primary password wins. A null or unmatched userName returns null, and decrypting an
     * encrypted password may throw.
     */
    public String getPassword(String userName) throws InvalidConfigurationException {

    	if(_creds.getUser() != null && _creds.getUser().equals(userName)) {
    		return _creds.getPassword();
    	} else if(_dbsnmpCreds.getUser() != null && _dbsnmpCreds.getUser().equals(userName)) {
    		return _dbsnmpCreds.getPassword();
    	} else {
    		return null;
    	}
    }
    
    /**
     * One credentials block from the XML; the parser calls startChild and then endChild for each
     * child element.
     */
    class Credentials implements ConfigElement {
        private String _user        = null;
        private String _password    = null;
        private String _encryptedpassword = null;
        private String _role        = null;
        /**
         * Set in startChild for a Password element and read in the matching endChild to decide
         * where the text is stored.
         */
        private boolean _bEncrypted = false;        
        private String _passKeyFile = null;
        private String _algorithm   = null;
        private String _provider    = null;
        
        /**
         * Returning this for known element names makes the parser send their end events back here;
         * unknown elements return null.
         */
        public ConfigElement startChild( String uri, String localName,
                                         String qName, Attributes attributes, 
                                         String chData) {
            
            if(localName.equals("User") ||
               localName.equals("Role") ||
               localName.equals("PasswordKeyFile") ||
               localName.equals("Algorithm") || localName.equals("Provider") ) {
                // no attributes
            } else if(localName.equals("Password")) {
                // look for encryption...
                String encrypted = attributes.getValue(0);
                // The first attribute, whatever its name, is taken as the encryption flag; without
                // one it defaults to false.
                if(encrypted == null) {
                    encrypted = "false";
                }
                // Only the text true in any letter case yields true after trimming, so " TRUE "
                // means encrypted and "yes" means plain text.
                _bEncrypted = new Boolean(encrypted.trim()).booleanValue();
            } else {
                // unknown child element
                return null;
            }
            
            return this;
        }
        
        /**
         * Each recognised element stores its character data in the matching field; other names are
         * ignored.
         */
        public void endChild(String uri, String localName, String name, String chData) {
            
            // sets the values of the password and user name
            if(localName.equals("User")) {
                //user - no attributes, just characters
                _user = chData;
                Trace.out(3, "UserName="+_user);
            } else if (localName.equals("Password")) { 
                // password - just characters - may be encrypted
                Trace.out("Password Encrypted="+_bEncrypted);
                // Relies on startChild having run for this Password element first, since that sets
                // _bEncrypted.
                if(_bEncrypted) {
                    _encryptedpassword = chData;
                } else {
                    _password = chData;
                }
            } else if(localName.equals("PasswordKeyFile")) {
                _passKeyFile = chData;
            } else if(localName.equals("Algorithm")) {
                _algorithm = chData;
            } else if(localName.equals("Provider")) {
                _provider = chData;
            } else if(localName.equals("Role")) { 
                _role = chData;
                Trace.out(3, "Role="+_role);
            } 
        }
        
        /**
         * Decrypts at most once: the plain text is cached in _password, so later calls return it
         * directly. An unencrypted block with no Password element returns null, and any decryption
         * failure becomes InvalidConfigurationException.
         */
        public String getPassword() throws InvalidConfigurationException {
            // decrypts the value if neccesary
            
            try {
                if(_password == null && _bEncrypted) {
                    Trace.out("Decrypting encrypted password");
                    _password = SecurityUtil.decryptText(_encryptedpassword, _passKeyFile,_algorithm,_provider);
                }
                return _password;
            } catch (Exception e) {
                throw new InvalidConfigurationException(e.getMessage());
            }
        }
        
        public String getUser() {
            return _user;
        }
        
        public String getRole() {
            return _role;
        }
    }

    /**
     * Any failure while creating, connecting or setting up the spool is wrapped in
     * RMANFatalErrorException.
     */
    RMANEngine getRMANEngine() throws RMANFatalErrorException {
        
        if(_rmanEngine != null) {
            return _rmanEngine;
        }
        
        try {
            _rmanEngine = _orahome.getRMANEngine(_sid);
            // Reading the password here may decrypt it, and a decryption failure is caught below.
            _rmanEngine.connect(_creds.getUser(), _creds.getPassword(), _creds.getRole());
            
            StepErrorHandler errHandler = new StepErrorHandler();
            errHandler.setErrorListener(new RConfigErrorListener());
            _rmanEngine.setSQLErrorHandler(errHandler);
            
            // For a logging folder L and SID orcl the spool file is L/orcl/rmanLog, in the same
            // folder as the SQL engine's sqlLog.
            String rmanSpoolFolder = Log.getLoggingFolder(_orahome.getHome()) + File.separator +_sid;
            Log.createFolder(rmanSpoolFolder);
            String rmanSpoolFile = rmanSpoolFolder + File.separator + "rmanLog";
            Log.createFile(rmanSpoolFile);

            Trace.out("RMANEngine spooling to="+rmanSpoolFile);

            _rmanEngine.setSpool(rmanSpoolFile);
            
        } 
        catch(InterruptedException ie) {
            throw new RMANFatalErrorException("Cannot get RMANEngine", ie);
        } catch(IOException ex) {
            throw new RMANFatalErrorException("Cannot get RMANEngine", ex);
        } catch(Exception ex) {
            throw new RMANFatalErrorException("Cannot get RMANEngine", ex);
        }
        return _rmanEngine;
    }

    /**
     * Passes the primary credentials to the three-argument overload; a password decryption error
     * becomes SQLFatalErrorException.
     */
    StepSQLInterface getSQLEngine() throws SQLFatalErrorException {
        try {
            return getSQLEngine(_creds.getUser(), _creds.getPassword(), _creds.getRole());
        } catch (InvalidConfigurationException exception) {
            throw new SQLFatalErrorException("Cannot get SQLEngine", exception);
        }
    }

    /**
     * Once an engine exists, later calls return it whatever user, password and role are passed.
     */
    StepSQLInterface getSQLEngine(String user, String password, String role) throws SQLFatalErrorException{
        
        if(_engine != null) {
            return _engine;
        }
        
        try {
            _engine = _orahome.getSQLEngine(_sid, false);
            _engine.connect(user, password, role);
            StepErrorHandler errHandler = new StepErrorHandler();
            errHandler.setErrorListener(new RConfigErrorListener());
            _engine.setSQLErrorHandler(errHandler);
            // Echo is turned on before spooling starts, so statements are written to the spool
            // together with their output.
            _engine.setEchoOn();
            String sqlSpoolFolder = Log.getLoggingFolder(_orahome.getHome()) + File.separator +_sid;
            Log.createFolder(sqlSpoolFolder);
            String sqlSpoolFile = sqlSpoolFolder + File.separator + "sqlLog";
            Log.createFile(sqlSpoolFile);

            Trace.out("SQLEngine spooling to="+sqlSpoolFile);

            _engine.setSpool(sqlSpoolFile);
            
        } catch(InterruptedException ie) {
            throw new SQLFatalErrorException("Cannot get SQLEngine", ie);
        } catch(IOException ex) {
            throw new SQLFatalErrorException("Cannot get SQLEngine", ex);
        } catch(Exception ex) {
            throw new SQLFatalErrorException("Cannot get SQLEngine", ex);
        }
        return _engine;
    }
    
    /**
     * Each engine is closed on its own: an IOException from one is only traced and does not stop
     * the other. Both fields are then cleared so the next getter call builds a fresh engine.
     */
    void done() {
        try {
            if(_engine != null) {
                _engine.done();
            }
        } catch(IOException e) {
            Trace.out(e);
        }
        try {
            if(_rmanEngine != null) {
                _rmanEngine.done();
            }
        } catch(IOException e) {
            Trace.out(e);
        }
        _engine = null;
        _rmanEngine = null;
    }
    
    /**
     * Error listener shared by the SQL and RMAN engines; apart from handleNonIgnorableError it
     * only writes trace output.
     */
    private class RConfigErrorListener implements ErrorListener {
        
        public void gotError() {
            Trace.out(3, "Got error");
        }
        
        public void handleFatalError(String[] error) {
            Trace.out(3, "Fatal error ");
            Trace.out(3, "Fatal ERROR:" + error[0]);
        }
        
        /**
         * Lines are checked in order and the first line matching an ignore rule returns true, even
         * if other lines hold errors that are not listed. An empty array or no match returns
         * false.
         */
        public boolean handleNonIgnorableError(String[] err) {
            Trace.out(3, "Number of ERRORS:" + err.length);
            
            for(int i = 0; i < err.length; ++i) {
                Trace.out("ERROR=" + err[i]);
                if(err[i].indexOf("ORA-01507") != -1) {
                    Trace.out("Ignoring shutdown error : database not mounted");
                    return true;
                } else if(err[i].indexOf("ORA-01109") != -1) {
                    Trace.out("Ignoring shutdown error : database not open");
                    return true;
                } else if(err[i].indexOf("ORA-06900") != -1 || err[i].indexOf("ORA-06901") != -1 || err[i].indexOf("ORA-00600") != -1) {
                    Trace.out("Ignoring rman connect warnings");
                    return true;
                } else if(err[i].indexOf("ORA-32010") != -1) {
                    Trace.out("Ignoring error during reset. This error simply indicates the entry is not present in spfile");
                    return true;
		} else if(err[i].indexOf("ORA-15110") != -1 || err[i].indexOf("ORA-15100") != -1) {
                    Trace.out("Ignoring error during startup/shutdown when dg not present.");
                    return true;
		} else if(err[i].indexOf("ORA-32004") != -1) {
                   Trace.out("Ignoring error during startup/shutdown when obsolete and/or deprecated parameter(s) specified.");
                    return true;
                } else if(err[i].indexOf("RMAN-08591") != -1) {
                    Trace.out("Ignoring RMAN Warning - WARNING: Invalid archived log deletion policy.");
                    return true;
                } else if(err[i].indexOf("RMAN-") != -1) {   
                    if (err[i].indexOf("WARNING:") != -1) {
                        Trace.out("Ignoring RMAN Warning - " + err[i]);
                        return true;
                    }
                        
                } 
                
                
            }
            
            return false; // there are ERRORS that must be handled
        }
        
        public void showProgressSubStep(boolean skippedStatus) {
            Trace.out(3, "ProgressSubStep in ErrorListener");
        }
    }

    

    /**
     * Runs on the engine passed in, not the cached one. Every failure is only traced, so the
     * caller continues with autobackup unchanged.
     */
    public void setControlAutoBackupOff(RMANEngine rmanEngine) {
        try {
            Trace.out("CONFIGURE CONTROLFILE AUTOBACKUP OFF ");
            rmanEngine.executeRman("set nocfau");
        } catch (RMANFatalErrorException re) {
            Trace.out("Error while configuring the CONFIGURE CONTROLFILE AUTOBACKUP OFF " + re.getMessage());
        } catch (InterruptedException ie) {
            Trace.out("Error while configuring the CONFIGURE CONTROLFILE AUTOBACKUP OFF " + ie.getMessage());
        } catch (Exception e) {
            Trace.out("Error while configuring the CONFIGURE CONTROLFILE AUTOBACKUP OFF " + e.getMessage());
        }
    }
}
