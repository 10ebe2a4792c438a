/*
 * Models a security class stored as XML: a securityClass root with a target namespace and a name,
 * inherits-from parents, defaultAcl links, and privilege and aggregatePrivilege children. The DOM
 * document is the record itself. initXSSecurityClass parses it into cached lists, and each setter
 * replaces one cached list and rewrites the matching elements in place. fetchDocument reads the
 * XML from the XDB.XS$securityclass table. createNewDocument and createDocument store it as a
 * repository resource, and update writes the whole document back, matched by namespace and name.
 * Methods without a connection argument take one from XSSessionCredential and wrap session
 * failures in XSRuntimeException.
 */
package oracle.security.xs.admin;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.xml.namespace.QName;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.internal.OracleConnection;
import oracle.security.xs.XSRuntimeException;
import oracle.security.xs.XSSessionException;
import oracle.xdb.XMLType;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Extends XSObject, from which the unqualified title, description and otherData fields and the XML
 * helpers used below come.
 */
public final class XSSecurityClass extends XSObject {
    protected static final String
                               NAME = "name";
    private static final String SECURITY_CLASS = "securityClass";
    private static final String TARGET_NAMESPACE = "targetNamespace";
    private static final String INHERITS_FROM = "inherits-from";
    protected static final String
                               PRIVILEGE = "privilege",
    AGGREGATE_PRIVILEGE = "aggregatePrivilege",
        PRIVILEGE_REF = "privilegeRef";
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String DEFAULT_ACL = "defaultAcl";
    private static final String XLINK_HREF = "xlink:href";
    private static final String XLINK_TYPE = "xlink:type";
    private static final String XLINK_VALUE = "simple";

    /**
     * createNewDocument gives every new class this parent: namespace URI "DAV:", with local part
     * and prefix both "dav". secClassHeader already binds the dav prefix to DAV:.
     */
    private static final QName DEFAULT_PARENT = new QName("DAV:", "dav", "dav");

   /**
    * Parent class names read from, or last written to, the inherits-from elements, in document
    * order.
    */
   List<QName> parentList;

    /**
     * Holds plain privileges and XSAggregatePrivilege entries together, in the order their
     * elements appear under the root.
     */
    List<XSPrivilege> allPrivilegeList;
    List<String> defaultAcls;


    /**
     * Skeleton root element for new documents. It declares the xs default namespace, the dav
     * prefix and the schema location; the name and targetNamespace attributes are added
     * afterwards.
     */
    private static String secClassHeader =
              "<"+SECURITY_CLASS+" xmlns=\"http://xmlns.oracle.com/xs\" xmlns:dav=\"DAV:\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"  xsi:schemaLocation=\"http://xmlns.oracle.com/xs http://xmlns.oracle.com/xs/securityclass.xsd\"> "
              +"</"+SECURITY_CLASS +">";

    // Inner Data
    private XMLDocument doc;

    /**
     * True only for objects fetched with forUpdate, whose row is locked by SELECT ... FOR UPDATE.
     */
    private boolean mutable = false;
    private QName scQName;
    /**
     * Repository path of the resource. It stays null until supplied, set by createDocument, or
     * found by getPath.
     */
    private String path;

    /**
     * Builds an in-memory class with only the root name attributes set. initXSSecurityClass is not
     * called, so parentList, allPrivilegeList and defaultAcls stay null, and no database work
     * happens.
     */
    public XSSecurityClass(QName scQName) {
        super();
        if (scQName == null)
            throw new XSNodeValueRequiredException("Security Class name must have a non-null value");
        this.scQName = scQName;
        doc = initXMLDocument(secClassHeader);

        XMLElement top = (XMLElement) doc.getDocumentElement();
        top.setAttribute("targetNamespace", scQName.getNamespaceURI());
        top.setAttribute("name", scQName.getLocalPart());

    }

    /**
     * The class name is taken from the root attributes of the given XML, not from an argument.
     */
    public XSSecurityClass(XMLType secClassXML) throws SQLException {
        super();
        doc = (XMLDocument) secClassXML.getDocument();
        initXSSecurityClass();
    }

    private XSSecurityClass(QName scQName, XMLDocument doc,
                            boolean mutable) {
        super();
        
        if (scQName == null)
            throw new XSNodeValueRequiredException("Security Class name must have a non-null value");
        
        this.doc = doc;
        this.scQName = scQName;
        this.mutable = mutable;
        // scQName is only checked for null here, because initXSSecurityClass replaces it with the
        // name read from the root's targetNamespace and name attributes.
        initXSSecurityClass();
    }

    private XSSecurityClass(QName scQName, String path, XMLDocument doc,
                            boolean mutable) {
        super();
        this.doc = doc;
        if (scQName == null)
            throw new XSNodeValueRequiredException("Security Class name must have a non-null value");

        // createNewDocument depends on this check to reject a null path before any XML is stored.
        if (path == null)
            throw new XSRuntimeException("Invalid path");

        this.scQName = scQName;
        this.path = path;
        this.mutable = mutable;
        initXSSecurityClass();
    }


    /**
     * Rebuilds every cached field from doc. inherits-from and defaultAcl elements are found
     * anywhere in the document, but privileges are read only from direct children of the root.
     * lastElement ends as the last element handled, in this loop order: inherits-from, defaultAcl,
     * then root children. For example, with two defaultAcl elements and no privileges it is the
     * second defaultAcl, and the siblings after it become otherData.
     */
    private void initXSSecurityClass() {
        String nsURI;
        XMLElement lastElement = null;
        XMLElement top = (XMLElement) doc.getDocumentElement();
        nsURI = top.getAttribute(TARGET_NAMESPACE);
        allPrivilegeList = new Vector<XSPrivilege>();
        scQName = new QName(nsURI, top.getAttribute(NAME));
        title = getChildTitle(top);
        description = getChildDescription(top);
        // first get parent Nodes and initialize
        // parentList
        // defaultACLList
        NodeList elementList = doc.getElementsByTagName(INHERITS_FROM);
        parentList = new Vector<QName>();
        for (int i = 0; i < elementList.getLength(); i++) {
            XMLElement eleNode = (XMLElement) elementList.item(i);
            // The first child is taken as the text of a prefixed name such as dav:dav. getQName
            // gets eleNode and doc so that it can resolve the prefix.
            String parentStr =
                ((XMLNode) eleNode.getFirstChild()).getNodeValue();
            QName safeParent = getQName(parentStr, eleNode, doc);
            parentList.add(safeParent);
            lastElement = eleNode;
        }

        elementList = doc.getElementsByTagName(DEFAULT_ACL);
        defaultAcls = new ArrayList<String>();
        for (int i = 0; i < elementList.getLength(); i++) {
            XMLElement defAcl = (XMLElement) elementList.item(i);
             Node temp = defAcl.getAttributes().getNamedItem(XLINK_HREF);
        
            // A defaultAcl without xlink:href stops parsing, so no object is built from such a
            // document.
            if(temp==null)
                throw new XSNodeValueRequiredException("Missing xlink:href for defaultAcl");

            defaultAcls.add(temp.getNodeValue());
            
            lastElement=defAcl;
        }
        


        NodeList unionChildList = top.getChildNodes();

        for (int i = 0; i < unionChildList.getLength(); i++) {

            Node unionChild = unionChildList.item(i);
            
            // Text and comment nodes between root children are skipped.
            if(unionChild.getNodeType()==XMLElement.ELEMENT_NODE){
                XMLElement unionChild1 = (XMLElement)unionChild;
                if(unionChild1.getNodeName().equals(PRIVILEGE)){
                    String privName=unionChild1.getAttribute(NAME);
                    // A privilege's name attribute has no prefix, so the name always takes the
                    // class's target namespace.
                    QName prevQName=new QName(nsURI,privName);
                    NodeList descList=unionChild1.getChildrenByTagName(DESCRIPTION);
                    Node lastOD=null;
                    // The anchor for a privilege's extra data is its last description, else its
                    // last title, else its first child. getSiblingOtherData reads the siblings
                    // that follow that anchor.
                    if(descList.getLength()==0){
                        descList=unionChild1.getChildrenByTagName(TITLE);
                    }
                    if(descList.getLength()>0){
                        lastOD=descList.item(descList.getLength()-1);
                    }
                    if(lastOD==null)
                        lastOD=unionChild1.getFirstChild();
                    allPrivilegeList.add(new XSPrivilege(prevQName, getChildTitle(unionChild1), getChildDescription(unionChild1), getSiblingOtherData(lastOD) ));
                    lastElement=unionChild1;
                }

                if(unionChild1.getNodeName().equals(AGGREGATE_PRIVILEGE)){
                    String prevname=unionChild1.getAttribute(NAME);
                    QName prevQName=new QName(nsURI,prevname);
                    NodeList privRefNodes=unionChild1.getChildrenByTagName(PRIVILEGE_REF);
                              List<XSPrivilege> refs=new Vector<XSPrivilege>();
                    for (int j = 0; j < privRefNodes.getLength(); j++) {
                        XMLElement privRef=(XMLElement)privRefNodes.item(j);
                        // Unlike privilege names, a privilegeRef name goes through getQName, with
                        // its attribute node as the context for resolving a prefix.
                        QName safeRef=getQName(privRef.getAttribute(NAME), privRef.getAttributeNode(NAME), doc);
                        refs.add(new XSPrivilege(safeRef));
                                
                    }
                    // An aggregate's extra data starts after its last privilegeRef child.
                    XSAggregatePrivilege aggPriv=new XSAggregatePrivilege(prevQName,refs,getChildTitle(unionChild1),getChildDescription(unionChild1), getSiblingOtherData(privRefNodes.item(privRefNodes.getLength()-1)));
                    allPrivilegeList.add(aggPriv);
                    lastElement=unionChild1;
                }
            }
        }   
        // Root-level data after the last recognised element. lastElement is null when the document
        // has none of these elements.
        otherData =   getSiblingOtherData(lastElement);
    };



    /**
     * Loads one class by namespace and local name. With forUpdate, the FOR UPDATE clause locks the
     * row for the caller's transaction and the object is marked mutable. A missing row and any
     * SQLException both surface as XSDocumentNotFound.
     */
    public static XSSecurityClass fetchDocument(QName scQName, boolean forUpdate, OracleConnection conn) throws XSDocumentNotFound {
        String nsURI=scQName.getNamespaceURI();
        String name=scQName.getLocalPart();
        if(nsURI==null||name==null)
            throw new XSRuntimeException("NamespaceURI or Localname missing for QName: "+scQName );
            
        OraclePreparedStatement stmt=null;
        XMLDocument doc=null;
        try{

            if(forUpdate) {
                stmt = (OraclePreparedStatement)conn.prepareStatement("select p.object_value.getClobVal() from XDB.XS$securityclass p where extractValue(object_value, '/securityClass/@targetNamespace')= ? and extractValue(object_value, '/securityClass/@name')= ? for update");
            }
            else {
                stmt = (OraclePreparedStatement)conn.prepareStatement("select p.object_value.getClobVal() from XDB.XS$securityclass p where extractValue(object_value, '/securityClass/@targetNamespace')= ? and extractValue(object_value, '/securityClass/@name')= ? ");
            }
                              
            stmt.setString(1,nsURI);
            stmt.setString(2,name);
            ResultSet res= stmt.executeQuery();
            OracleResultSet ores= (OracleResultSet)res;

            if(!ores.next()) {
                stmt.close();
                res.close();
                throw new XSDocumentNotFound();
            }

            // The CLOB becomes an XMLType on the same connection so that a parsed DOM can be taken
            // from it.
            XMLType xmlObj = XMLType.createXML(conn, ores.getCLOB(1));
            doc = (XMLDocument)xmlObj.getDocument();

            stmt.close();
            res.close();
        } catch (SQLException se) {
            throw new XSDocumentNotFound(se);
        }

        XSSecurityClass secClassObj = new XSSecurityClass(scQName, doc, forUpdate);
        return secClassObj;
    }

    /**
     * Same lookup on the session connection. A missing session surfaces as XSRuntimeException
     * rather than XSDocumentNotFound.
     */
    public static XSSecurityClass fetchDocument(QName scQName, boolean forUpdate) throws XSDocumentNotFound {
        OracleConnection conn=null;
        try{
             conn = XSSessionCredential.getConnection();
        } catch(XSSessionException se){
            throw new XSRuntimeException(se);
        }
        return fetchDocument(scQName, forUpdate, conn);
    }




    /**
     * Builds, stores and commits a new class in one call. The steps run in this order: validate,
     * build the skeleton, set the DAV parent, add the privileges, create the resource at path,
     * commit. A privilege from another namespace becomes XSInvalidDocument, and a false result
     * from createResource becomes XSKeyNotUnique. The returned object has mutable set to false.
     */
    public static XSSecurityClass createNewDocument(QName scQName, String path, List<XSPrivilege> privileges) throws XSDocumentExists,
                                                                                                                    XSKeyNotUnique,
                                                                                                                    XSInvalidDocument {
        if(scQName.getNamespaceURI()==null||scQName.getLocalPart()==null)
            throw new XSRuntimeException("NamespaceURI or Localname missing for QName: "+scQName );
            
        // An empty list is rejected before any XML is built; a null list throws
        // NullPointerException at this call.
        if(privileges.size()==0)
            throw new XSInvalidDocument("At least one privilege must be specified to create a security class");

        XMLDocument doc = initXMLDocument(secClassHeader);
        XMLElement top = (XMLElement) doc.getDocumentElement();
        top.setAttribute("targetNamespace", scQName.getNamespaceURI());
        top.setAttribute("name", scQName.getLocalPart());

        XSSecurityClass secClassObj = new XSSecurityClass(scQName, path, doc, false);

        List<QName> rootQNames = new Vector<QName>();

        // Every class created here has the DAV parent as its only parent.
        rootQNames.add(DEFAULT_PARENT);
        try {
            secClassObj.setParents(rootQNames);
        } catch (XSPrefixAlreadyInUse e) {
            throw new XSRuntimeException("Internal Error", e);
        }

        try {
            secClassObj.setPrivileges(privileges);
        } catch (XSNameSpaceMismatch e) {
            throw new XSInvalidDocument(e);
        } catch (XSPrefixAlreadyInUse e) {
            throw new XSInvalidDocument(e);
        }
        OracleConnection conn;
        try {
            conn = XSSessionCredential.getConnection();
        } catch (XSSessionException e) {
            throw new XSRuntimeException(e);
        }
        // The document is serialized after the parents and privileges are written, so the stored
        // resource contains them.
        if (!createResource(conn, path, secClassObj.xmlToString())) {
            throw (new XSKeyNotUnique(scQName.toString()));
        }

        try {
            // The commit makes the new resource visible to other sessions. A failed commit is
            // wrapped as XSRuntimeException.
            conn.commit();
        } catch (SQLException e) {
            throw new XSRuntimeException(e);
        }

        return secClassObj;
    }


    /**
     * Stores the current XML at path, using the session connection.
     */
    public void createDocument(String path) throws XSDocumentExists,
                                                   XSKeyNotUnique,
                                                   XSInvalidDocument {
        OracleConnection conn;
        try {
            conn = XSSessionCredential.getConnection();
        } catch (XSSessionException e) {
            throw new XSRuntimeException(e);
        }
        createDocument(path, conn);
    }

    /**
     * Does not commit; the caller's transaction decides. The path field is set only after
     * createResource reports success.
     */
    public void createDocument(String path,
                               OracleConnection conn) throws XSDocumentExists,
                                                             XSKeyNotUnique,
                                                             XSInvalidDocument {
        if (path == null)
            throw new XSRuntimeException("Invalid path");

        if (!XSObject.createResource(conn, path, xmlToString())) {
            throw (new XSKeyNotUnique(scQName.toString()));
        }
        this.path = path;
    }


    //  getters and setters
    public QName getName() {
        return scQName;
    }

    /**
     * With no cached path, getPath(conn) fills the field as a side effect, and that field is then
     * returned.
     */
    public String getPath() {
        if (path == null) {
            OracleConnection conn;
            try {
                conn = XSSessionCredential.getConnection();
            } catch (XSSessionException e) {
                throw new XSRuntimeException(e);
            }
            getPath(conn);
        }
        return path;
    }

    /**
     * Finds the resource whose contents are a securityClass with this namespace and name, and
     * caches its ANY_PATH with whitespace trimmed. If no resource matches, path stays null and
     * every later call runs the query again.
     */
    public String getPath(OracleConnection conn) {
        if (path == null) {

            OraclePreparedStatement st=null;
            ResultSet rs=null;
            try {
                st =(OraclePreparedStatement)conn.prepareStatement("select  ANY_PATH from RESOURCE_VIEW r where  extractValue(r.RES,  '/r:Resource/r:Contents/s:securityClass/@s:targetNamespace', 'xmlns:r=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\"  xmlns:s=\"http://xmlns.oracle.com/xs\"') = ? and  extractValue(r.RES,  '/r:Resource/r:Contents/s:securityClass/@s:name', 'xmlns:r=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\"  xmlns:s=\"http://xmlns.oracle.com/xs\"') = ? ");
                String nsURI = scQName.getNamespaceURI();
                String scname = scQName.getLocalPart();
                st.setString(1,nsURI);
                st.setString(2,scname);
                rs=st.executeQuery();
                OracleResultSet ors=(OracleResultSet)rs;
                if(ors.next())
                    path=ors.getString(1).trim();
                st.close();
                rs.close();
            } catch (SQLException e) {
                throw new XSRuntimeException(e);
            }

        }
        return path;
    }

    /**
     * True only when the object was fetched with forUpdate.
     */
    public boolean isMutable() {
        return mutable;
    }

    public List<String> getDefaultAcls() {
        return defaultAcls;
    }


    /**
     * Replaces both the field and every defaultAcl element. The caller's list reference is stored
     * directly, not copied.
     */
    public void setDefaultAcls(List<String> defAcls) {
        this.defaultAcls = defAcls;
        // remove current defaultAcl
        NodeList defACLNodeList = doc.getElementsByTagName("defaultAcl");
        if (defACLNodeList.getLength() > 0) {
            // Removal runs from the last index down, so the indexes still to visit stay valid if
            // the NodeList shrinks as nodes leave the tree.
            for (int i = defACLNodeList.getLength() - 1; i >= 0; i--) {
                XMLElement pardefaultACLE = (XMLElement)defACLNodeList.item(i);
                Node pardefaultACLP = pardefaultACLE.getParentNode();
                pardefaultACLP.removeChild(pardefaultACLE);
            }
        }

        // decide insertion point
        Node insertPoint = getInsertBeforeNode(new String[]{ INHERITS_FROM,DESCRIPTION, TITLE }, doc);
        // create new defaultACLs
        Node parent = doc.getDocumentElement();
        // Walks the list backwards and inserts each new element before the one inserted just
        // before it, so document order matches list order. For example, [a, b] puts b at
        // insertPoint, then a before b.
        ListIterator<String> it = this.defaultAcls.listIterator(this.defaultAcls.size());
        while (it.hasPrevious()) {
            String acl = it.previous();
            XMLElement def =
                (XMLElement)doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),
                                            "defaultAcl");
            // xlink:type is set to simple, and xlink:href holds the ACL reference that
            // initXSSecurityClass reads back.
            def.setAttribute(XLINK_TYPE, XLINK_VALUE);
            def.setAttribute(XLINK_HREF, acl);
            parent.insertBefore(def, insertPoint);
            insertPoint = def;

        }
    }


    public List<QName> getParents() {
        return parentList;
    }


    /**
     * Replaces the inherits-from elements with the given parents and
     * declares their namespace prefixes on the root element.
     * 
     * @param parents             
     * @throws XSPrefixAlreadyInUse             
     */
    public void setParents(List<QName> parents) throws XSPrefixAlreadyInUse {

        // The caller's list becomes parentList directly. Its elements are then written with the
        // same backwards insertion used for default ACLs, so document order matches list order.
        this.parentList = parents;
        // remove current parent nodes
        NodeList parNodeList = doc.getElementsByTagName("inherits-from");

        if (parNodeList.getLength() > 0) {
            for (int i = parNodeList.getLength() - 1; i >= 0; i--) {
                XMLElement parE = (XMLElement)parNodeList.item(i);
                Node parP = parE.getParentNode();
                parP.removeChild(parE);
            }
        }

        Node insertPoint =
            getInsertBeforeNode(new String[]{ DESCRIPTION, TITLE }, doc);
        Node parent = doc.getDocumentElement();

        ListIterator<QName> it = parents.listIterator(parents.size());
        while (it.hasPrevious()) {
            QName rootQN = it.previous();
            // The parent's prefix is declared on the root before its element is written, so the
            // prefix:localPart text can be resolved when the document is parsed again.
            // setRootNamespacePrefix may throw XSPrefixAlreadyInUse.
            setRootNamespacePrefix(doc, rootQN);

            String rootQNLP=rootQN.getLocalPart();
            String rootQNPrefix=rootQN.getPrefix();

            XMLElement pe =
                (XMLElement)doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),
                                            "inherits-from");
            // The text is prefix:localPart, for example dav:dav for DEFAULT_PARENT, which is the
            // form initXSSecurityClass passes to getQName.
            Text val = doc.createTextNode(rootQNPrefix+":"+rootQNLP);
            pe.appendChild(val);
            parent.insertBefore(pe, insertPoint);
            insertPoint = pe;

        }


    }

    public List<XSPrivilege> getPrivileges(){
        return allPrivilegeList;
    }

    /**
     * Replaces all privilege and aggregatePrivilege children of the root with the elements built
     * by each entry's getElement. Backwards insertion keeps list order, and the insertion point is
     * derived from the defaultAcl, inherits-from, description and title names.
     */
    public void setPrivileges(List<XSPrivilege> pl )throws XSNameSpaceMismatch,XSPrefixAlreadyInUse  {

        this.allPrivilegeList=pl;

        XMLElement top = (XMLElement)doc.getFirstChild();

        NodeList privList=top.getChildrenByTagName(PRIVILEGE);
        for (int i = 0; i < privList.getLength(); i++) {
            XMLElement xmlElem=(XMLElement)privList.item(i);
            top.removeChild(xmlElem);
        }

        NodeList aPrivList=top.getChildrenByTagName(AGGREGATE_PRIVILEGE);
        for (int i = 0; i < aPrivList.getLength(); i++) {
            XMLElement xmlElem=(XMLElement)aPrivList.item(i);
            top.removeChild(xmlElem);
        }

        Node psfR = doc.getDocumentElement();

        String[] nodesNotOK={DEFAULT_ACL,INHERITS_FROM, DESCRIPTION, TITLE };
        Node insertPoint = getInsertBeforeNode(nodesNotOK, doc);
        ListIterator<XSPrivilege> it = pl.listIterator(pl.size());
        while (it.hasPrevious()) {
            XSPrivilege privE = it.previous();
            // Every privilege must share the class's target namespace, because initXSSecurityClass
            // rebuilds privilege names from targetNamespace plus an unprefixed name. The check
            // runs inside the backwards loop, so entries later in the list are already inserted
            // when a mismatch throws.
            if(!privE.getName().getNamespaceURI().equals(this.getName().getNamespaceURI()))
              throw new XSNameSpaceMismatch("Namespace for this privilege must be same as the namespace of its security class "+this.getName().getNamespaceURI());

            XMLElement priv=privE.getElement(doc);
            psfR.insertBefore(priv, insertPoint);
            insertPoint = priv;
        }



    }



    /**
     * update serializes the document returned here through toXMLType.
     */
    public Document getXML() {

        return doc.getDocument();
    }


    // update with CONNECTION
    public void update(OracleConnection conn) {

        // Overwrites the stored XML of the row that matches this object's namespace and name. No
        // commit is issued, and zero matching rows is not reported.
        OraclePreparedStatement ps=null;
        try {
            ps = (OraclePreparedStatement)conn.prepareStatement("update xdb.xs$securityclass  set OBJECT_VALUE = ?  where  extractValue(object_value, '/securityClass/@targetNamespace')=? and extractValue(object_value, '/securityClass/@name')=? ");
            ps.setObject(1, toXMLType(this.getXML(),conn));
            ps.setObject(2,this.scQName.getNamespaceURI());
            ps.setObject(3,this.scQName.getLocalPart());
            ps.execute();
            ps.close();

        } catch (SQLException se){
            throw(new XSRuntimeException(se));
        }

    }

    public void update() {
        OracleConnection conn;
        try {
            conn = XSSessionCredential.getConnection();
        } catch (XSSessionException e) {
            throw new XSRuntimeException(e);
        }

        update(conn);
    }

    /**
     * Deletes the resource at the given path. That path is passed in and is not read from this
     * object's path field.
     */
    public void deleteDocument(String path) {
        OracleConnection conn;
        try {
            conn = XSSessionCredential.getConnection();
        } catch (XSSessionException e) {
            throw new XSRuntimeException(e);
        }
        deleteDocument(path, conn);
    }

    public void deleteDocument(String path, OracleConnection conn) {
        deleteResource(path,conn);
    }


    protected String xmlToString() {
        return xmlToString(doc);
    }


    /**
     * Replaces trailing custom content. It finds the last privilege or aggregatePrivilege child of
     * the root and removes every element after it, keeping non-element nodes such as text. It then
     * hands the root and the cursor to insertOtherDataBefore.
     */
    @Override
    public void setOtherData(List<Node> otherDataList) {
        this.otherData=otherDataList;
        XMLElement lastPrivilege=null;
        Node insertAfter=null;
        Node psfR= doc.getDocumentElement();

        XMLElement top = (XMLElement)doc.getDocumentElement();
        NodeList unionChildList = top.getChildNodes();

        for (int i = 0; i < unionChildList.getLength(); i++) {

            Node unionChild = unionChildList.item(i);

            if(unionChild.getNodeType()==XMLElement.ELEMENT_NODE){
                XMLElement unionChild1 = (XMLElement)unionChild;
                if(unionChild1.getNodeName().equals(PRIVILEGE))
                    lastPrivilege=unionChild1;
                if(unionChild1.getNodeName().equals(AGGREGATE_PRIVILEGE))
                    lastPrivilege=unionChild1;
            }
        }

        // With no privilege elements, the scan starts from the node getInsertBeforeNode returns
        // for the defaultAcl, inherits-from, description and title names.
        if(lastPrivilege!=null)
            insertAfter=lastPrivilege.getNextSibling();
        else

            insertAfter=getInsertBeforeNode(new String[]{DEFAULT_ACL,INHERITS_FROM, DESCRIPTION, TITLE }, doc);


        // The next sibling is read before removal, because a removed node no longer links to its
        // siblings. The loop runs until insertAfter is null, so null is what reaches
        // insertOtherDataBefore.
        while(insertAfter!=null){
            Node oldInsertAfter=insertAfter;
            insertAfter=insertAfter.getNextSibling();
            if(oldInsertAfter.getNodeType()==XMLNode.ELEMENT_NODE)
                oldInsertAfter.getParentNode().removeChild(oldInsertAfter);
        }

        insertOtherDataBefore( psfR,insertAfter);

    }

    /**
     * Declares a namespace prefix on this document's root element; XSPrefixAlreadyInUse comes from
     * the shared XSObject helper.
     */
    public void setRootNamespacePrefix(String prefix,
                                       String prefixValue) throws XSPrefixAlreadyInUse {
        XSObject.setRootNamespacePrefix(doc, prefix, prefixValue);
    }

    /**
     * Removes only the first description child of the root, then inserts the new description at
     * the node getInsertBeforeNode gives for the title name.
     */
    @Override
    public void setDescription(TranslatedString descriptions) {
        this.description = descriptions;

        XMLElement top = (XMLElement) doc.getDocumentElement();
        NodeList descNodeList=top.getChildrenByTagName(DESCRIPTION);
        // assumes there is only 1 description element
        if(descNodeList.getLength()>0){
            Node descNode=descNodeList.item(0);
           Node parent = descNode.getParentNode();
            parent.removeChild(descNode);
        }
        Node insertBefore=getInsertBeforeNode(new String[]{ TITLE}, doc);
        insertDescriptionBefore(insertBefore,doc);        

    }

    /**
     * Same replacement for title. The empty name array leaves the choice of insertion point
     * entirely to getInsertBeforeNode.
     */
    @Override
    public void setTitle(TranslatedString titles) {
        this.title =titles;
        XMLElement top = (XMLElement) doc.getDocumentElement();
        NodeList descNodeList=top.getChildrenByTagName(TITLE);
        // assumes there is only 1 title element
        if(descNodeList.getLength()>0){
            Node descNode=descNodeList.item(0);
            Node parent = descNode.getParentNode();
            parent.removeChild(descNode);
        }
        Node insertBefore=getInsertBeforeNode(new String[]{  }, doc);
        insertTitleBefore(insertBefore,doc);        
        

    }
}
