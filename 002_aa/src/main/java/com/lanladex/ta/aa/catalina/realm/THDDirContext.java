/*
 * Wraps a caller-supplied DirContext so that it can be passed anywhere a DirContext is expected,
 * while also carrying a Data record of connection and realm setup values that the inner context
 * does not expose. Every public DirContext and Context method forwards its arguments unchanged to
 * innerContext and returns that context's result or exception without adding any logic. The only
 * extra state is the Data reference, which is set once in the constructor and read back through
 * getData by this class or its subclasses. Data is a plain holder of strings, MessageFormat
 * objects and flags with getters and setters, and it does no validation.
 */
package com.lanladex.ta.aa.catalina.realm;

import java.text.MessageFormat;
import java.util.Hashtable;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Wrapper class for a DirContext, to be made useable for Realms that need access to the internal
 * vars in the context implementations.
 * 
 */
public class THDDirContext implements DirContext {
	/**
	 * The inner context to which most activity is delegated
	 */
	protected DirContext innerContext;

	/**
	 * A data store class to make past data in the inner context available.
	 */
	protected Data data;

	/**
	 * Constructor; requires the inner DirContext to proceed.
	 */
	public THDDirContext(DirContext context, Data data) {
		// The inner context is the only required argument, so it is checked before either field is
		// assigned; a wrapper therefore never exists with a null delegate, and none of the
		// forwarding methods below has to test for null.
		if (context == null) {
			throw new NullPointerException(
					"Missing DirContext, cannot be null");
		}

		this.innerContext = context;
		// Data is not checked, so a wrapper built with null data is valid and getData then returns
		// null; callers that read setup values must allow for that.
		this.data = data;
	}

	/**
	 * Returns the Data object associated with setup data from all the
	 * 'quasi-inner' members.
	 */
	protected Data getData() {
		// Returns the same Data instance that was passed in, not a copy, so changes made through
		// its setters are seen by every holder of this wrapper.
		return this.data;
	}

	// below is all the code to delegate to the member 'innerContext'
	// -------------------------------------------------------------------

	public void bind(Name name, Object obj, Attributes attrs) throws NamingException {
		// Each overload for Name and String forwards to the matching overload of the inner
		// context, so name parsing, attribute handling and failures are those of the inner
		// implementation.
		innerContext.bind(name, obj, attrs);
	}

	public void bind(String name, Object obj, Attributes attrs) throws NamingException {
		innerContext.bind(name, obj, attrs);
	}

	public DirContext createSubcontext(Name name, Attributes attrs) throws NamingException {
		// The subcontext returned is the inner context's own object, not a new wrapper, so it
		// carries no Data and getData cannot be reached from it.
		return innerContext.createSubcontext(name, attrs);
	}

	public DirContext createSubcontext(String name, Attributes attrs) throws NamingException {
		return innerContext.createSubcontext(name, attrs);
	}

	public Attributes getAttributes(Name name) throws NamingException {
		return innerContext.getAttributes(name);
	}

	public Attributes getAttributes(String name) throws NamingException {
		return innerContext.getAttributes(name);
	}

	public Attributes getAttributes(Name name, String[] attrIds) throws NamingException {
		return innerContext.getAttributes(name, attrIds);
	}

	public Attributes getAttributes(String name, String[] attrIds) throws NamingException {
		return innerContext.getAttributes(name, attrIds);
	}

	public DirContext getSchema(Name name) throws NamingException {
		return innerContext.getSchema(name);
	}

	public DirContext getSchema(String name) throws NamingException {
		return innerContext.getSchema(name);
	}

	public DirContext getSchemaClassDefinition(Name name) throws NamingException {
		return innerContext.getSchemaClassDefinition(name);
	}

	public DirContext getSchemaClassDefinition(String name) throws NamingException {
		return innerContext.getSchemaClassDefinition(name);
	}

	public void modifyAttributes(Name name, ModificationItem[] mods) throws NamingException {
		// Applies the modification items through the inner context; the order of the array and
		// whether the whole set is applied atomically are governed by the DirContext contract and
		// the inner implementation.
		innerContext.modifyAttributes(name, mods);
	}

	public void modifyAttributes(String name, ModificationItem[] mods) throws NamingException {
		innerContext.modifyAttributes(name, mods);
	}

	public void modifyAttributes(Name name, int modOp, Attributes attrs) throws NamingException {
		innerContext.modifyAttributes(name, modOp, attrs);
	}

	public void modifyAttributes(String name, int modOp, Attributes attrs) throws NamingException {
		innerContext.modifyAttributes(name, modOp, attrs);
	}

	public void rebind(Name name, Object obj, Attributes attrs) throws NamingException {
		innerContext.rebind(name, obj, attrs);
	}

	public void rebind(String name, Object obj, Attributes attrs) throws NamingException {
		innerContext.rebind(name, obj, attrs);
	}

	public NamingEnumeration search(Name name, Attributes matchingAttributes) throws NamingException {
		// Unlike the other search overloads, this one declares a raw NamingEnumeration, so callers
		// receive elements typed only as Object and must cast them.
		return innerContext.search(name, matchingAttributes);
	}

	public NamingEnumeration<SearchResult> search(String name, Attributes matchingAttributes) throws NamingException {
		return innerContext.search(name, matchingAttributes);
	}

	public NamingEnumeration<SearchResult> search(Name name, Attributes matchingAttributes, String[] attributesToReturn) throws NamingException {
		return innerContext.search(name, matchingAttributes, attributesToReturn);
	}

	public NamingEnumeration<SearchResult> search(String name, Attributes matchingAttributes, String[] attributesToReturn) throws NamingException {
		return innerContext.search(name, matchingAttributes, attributesToReturn);
	}

	public NamingEnumeration<SearchResult> search(Name name, String filterExpr, SearchControls cons) throws NamingException {
		return innerContext.search(name, filterExpr, cons);
	}

	public NamingEnumeration<SearchResult> search(String name, String filterExpr, SearchControls cons) throws NamingException {
		return innerContext.search(name, filterExpr, cons);
	}

	public NamingEnumeration<SearchResult> search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException {
		// By the JNDI contract, the inner context fills the {n} placeholders in filterExpr from
		// filterArgs, so a filter such as (uid={0}) with filterArgs {"alice"} is matched as
		// (uid=alice) without the caller escaping the value.
		return innerContext.search(name, filterExpr, filterArgs, cons);
	}

	public NamingEnumeration<SearchResult> search(String name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException {
		return innerContext.search(name, filterExpr, filterArgs, cons);
	}

	public Object addToEnvironment(String propName, Object propVal) throws NamingException {
		// The property is added to the inner context's environment; the wrapper keeps no
		// environment of its own, so the change is visible through getEnvironment below.
		return innerContext.addToEnvironment(propName, propVal);
	}

	public void bind(Name name, Object obj) throws NamingException {
		innerContext.bind(name, obj);
	}

	public void bind(String name, Object obj) throws NamingException {
		innerContext.bind(name, obj);
	}

	public void close() throws NamingException {
		// Closing the wrapper closes the inner context it was given, so any other code still
		// holding that inner context will find it closed.
		innerContext.close();
	}

	public Name composeName(Name name, Name prefix) throws NamingException {
		return innerContext.composeName(name, prefix);
	}

	public String composeName(String name, String prefix) throws NamingException {
		return innerContext.composeName(name, prefix);
	}

	public Context createSubcontext(Name name) throws NamingException {
		return innerContext.createSubcontext(name);
	}

	public Context createSubcontext(String name) throws NamingException {
		return innerContext.createSubcontext(name);
	}

	public void destroySubcontext(Name name) throws NamingException {
		innerContext.destroySubcontext(name);
	}

	public void destroySubcontext(String name) throws NamingException {
		innerContext.destroySubcontext(name);
	}

	public Hashtable<?, ?> getEnvironment() throws NamingException {
		// Returns whatever environment table the inner context reports; the wrapper neither adds
		// nor hides entries.
		return innerContext.getEnvironment();
	}

	public String getNameInNamespace() throws NamingException {
		// The wrapper adds no prefix of its own, so the full name reported is exactly the inner
		// context's.
		return innerContext.getNameInNamespace();
	}

	public NameParser getNameParser(Name name) throws NamingException {
		return innerContext.getNameParser(name);
	}

	public NameParser getNameParser(String name) throws NamingException {
		return innerContext.getNameParser(name);
	}

	public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
		return innerContext.list(name);
	}

	public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
		return innerContext.list(name);
	}

	public NamingEnumeration<Binding> listBindings(Name name) throws NamingException {
		return innerContext.listBindings(name);
	}

	public NamingEnumeration<Binding> listBindings(String name) throws NamingException {
		return innerContext.listBindings(name);
	}

	public Object lookup(Name name) throws NamingException {
		// The looked-up object comes straight from the inner context; if it is itself a context it
		// is not wrapped and has no Data.
		return innerContext.lookup(name);
	}

	public Object lookup(String name) throws NamingException {
		return innerContext.lookup(name);
	}

	public Object lookupLink(Name name) throws NamingException {
		return innerContext.lookupLink(name);
	}

	public Object lookupLink(String name) throws NamingException {
		return innerContext.lookupLink(name);
	}

	public void rebind(Name name, Object obj) throws NamingException {
		innerContext.rebind(name, obj);
	}

	public void rebind(String name, Object obj) throws NamingException {
		innerContext.rebind(name, obj);
	}

	public Object removeFromEnvironment(String propName) throws NamingException {
		// Removes the property from the inner context's environment and returns its previous value
		// as the inner context reports it.
		return innerContext.removeFromEnvironment(propName);
	}

	public void rename(Name oldName, Name newName) throws NamingException {
		innerContext.rename(oldName, newName);
	}

	public void rename(String oldName, String newName) throws NamingException {
		innerContext.rename(oldName, newName);
	}

	public void unbind(Name name) throws NamingException {
		innerContext.unbind(name);
	}

	public void unbind(String name) throws NamingException {
		innerContext.unbind(name);
	}

	// misc connection and realm setup data that isn't directly reachable
	// through the inner context, kept here for use by other code.

	protected static class Data {
		/**
		 * All string settings default to null until a setter is called, so readers must treat null
		 * as not configured.
		 */
		protected String authentication;
		protected String connectionName;
		protected String connectionPassword;
		protected String connectionURL;
		protected String contextFactory;
		protected String derefAliases;
		protected String protocol;
		protected String referrals;
		protected String userBase;
		protected String userSearch;
		/**
		 * Holds a prepared MessageFormat alongside the userSearch string; the two are set by
		 * separate setters and nothing here keeps them consistent with each other.
		 */
		protected MessageFormat userSearchFormat;
		/**
		 * A Java boolean defaulting to false until setUserSubtree is called, like roleSubtree
		 * below.
		 */
		protected boolean userSubtree;
		protected String userRoleName;
		protected String roleBase;
		protected String roleName;
		protected String roleSearch;
		/**
		 * Like userSearchFormat, this prepared format is stored independently of roleSearch and
		 * roleName.
		 */
		protected MessageFormat roleFormat;
		protected boolean roleSubtree;
		protected String userPassword;
		protected String userPattern;
		/**
		 * The pattern array and the format array below are set separately, so nothing here ties
		 * their lengths or contents to each other or to userPattern.
		 */
		protected String[] userPatternArray;
		protected MessageFormat[] userPatternFormatArray;

		protected String alternateURL;
		protected String storeConnectionURL;

		// booleans
		protected boolean allAuthRole = true;
		/**
		 * Starts false, so a secured login connection is not marked as required unless
		 * setSecuredLoginConnectionRequired(true) is called.
		 */
		protected boolean securedLoginConnectionRequired = false;
		/**
		 * Starts false until setInStore(true) is called.
		 */
		protected boolean inStore = false;

		/**
		 * Stored as given with no check against any list of allowed values.
		 */
		protected String digest;

		public String getDigest() {
			return digest;
		}

		public void setDigest(String digest) {
			this.digest = digest;
		}

		public String getAuthentication() {
			return authentication;
		}

		public void setAuthentication(String authentication) {
			this.authentication = authentication;
		}

		public String getConnectionName() {
			return connectionName;
		}

		public void setConnectionName(String connectionName) {
			this.connectionName = connectionName;
		}

		public String getConnectionPassword() {
			return connectionPassword;
		}

		public void setConnectionPassword(String connectionPassword) {
			this.connectionPassword = connectionPassword;
		}

		public String getConnectionURL() {
			return connectionURL;
		}

		public void setConnectionURL(String connectionURL) {
			this.connectionURL = connectionURL;
		}

		public String getContextFactory() {
			return contextFactory;
		}

		public void setContextFactory(String contextFactory) {
			this.contextFactory = contextFactory;
		}

		public String getDerefAliases() {
			return derefAliases;
		}

		public void setDerefAliases(String derefAliases) {
			this.derefAliases = derefAliases;
		}

		public String getProtocol() {
			return protocol;
		}

		public void setProtocol(String protocol) {
			this.protocol = protocol;
		}

		public String getReferrals() {
			return referrals;
		}

		public void setReferrals(String referrals) {
			this.referrals = referrals;
		}

		public String getUserBase() {
			return userBase;
		}

		public void setUserBase(String userBase) {
			this.userBase = userBase;
		}

		public String getUserSearch() {
			return userSearch;
		}

		public void setUserSearch(String userSearch) {
			this.userSearch = userSearch;
		}

		public MessageFormat getUserSearchFormat() {
			return userSearchFormat;
		}

		public void setUserSearchFormat(MessageFormat userSearchFormat) {
			this.userSearchFormat = userSearchFormat;
		}

		public boolean isUserSubtree() {
			return userSubtree;
		}

		public void setUserSubtree(boolean userSubtree) {
			this.userSubtree = userSubtree;
		}

		public String getUserRoleName() {
			return userRoleName;
		}

		public void setUserRoleName(String userRoleName) {
			this.userRoleName = userRoleName;
		}

		public String getRoleBase() {
			return roleBase;
		}

		public void setRoleBase(String roleBase) {
			this.roleBase = roleBase;
		}

		public String getRoleName() {
			return roleName;
		}

		public void setRoleName(String roleName) {
			this.roleName = roleName;
		}

		public String getRoleSearch() {
			return roleSearch;
		}

		public void setRoleSearch(String roleSearch) {
			this.roleSearch = roleSearch;
		}

		public MessageFormat getRoleFormat() {
			return roleFormat;
		}

		public void setRoleFormat(MessageFormat roleFormat) {
			this.roleFormat = roleFormat;
		}

		public boolean isRoleSubtree() {
			return roleSubtree;
		}

		public void setRoleSubtree(boolean roleSubtree) {
			this.roleSubtree = roleSubtree;
		}

		public String getUserPassword() {
			return userPassword;
		}

		public void setUserPassword(String userPassword) {
			this.userPassword = userPassword;
		}

		public String getUserPattern() {
			return userPattern;
		}

		public void setUserPattern(String userPattern) {
			this.userPattern = userPattern;
		}

		public String[] getUserPatternArray() {
			return userPatternArray;
		}

		public void setUserPatternArray(String[] userPatternArray) {
			// Keeps the array reference passed in without copying it, so later changes to that
			// array by the caller show up here.
			this.userPatternArray = userPatternArray;
		}

		public MessageFormat[] getUserPatternFormatArray() {
			return userPatternFormatArray;
		}

		public void setUserPatternFormatArray(MessageFormat[] userPatternFormatArray) {
			// Like setUserPatternArray, the array reference is stored directly, so its elements
			// can still be replaced by whoever supplied it.
			this.userPatternFormatArray = userPatternFormatArray;
		}

		public String getAlternateURL() {
			return alternateURL;
		}

		public void setAlternateURL(String alternateURL) {
			this.alternateURL = alternateURL;
		}

		public String getStoreConnectionURL() {
			return storeConnectionURL;
		}

		public void setStoreConnectionURL(String storeConnectionURL) {
			this.storeConnectionURL = storeConnectionURL;
		}

		public boolean isAllAuthRole() {
			return allAuthRole;
		}

		public void setAllAuthRole(boolean allAuthRole) {
			// The field starts as true, so isAllAuthRole returns true until this setter is called
			// with false.
			this.allAuthRole = allAuthRole;
		}

		public boolean isSecuredLoginConnectionRequired() {
			return securedLoginConnectionRequired;
		}

		public void setSecuredLoginConnectionRequired(boolean securedLoginConnectionRequired) {
			this.securedLoginConnectionRequired = securedLoginConnectionRequired;
		}

		public boolean isInStore() {
			return inStore;
		}

		public void setInStore(boolean inStore) {
			// Each setter in Data simply overwrites its field, and later calls replace earlier
			// values without notice.
			this.inStore = inStore;
		}
	}
}
